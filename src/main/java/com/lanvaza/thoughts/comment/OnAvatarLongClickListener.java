/*
 * Callback for long-pressing a comment's avatar, given the row's adapter position.
 */
package com.lanvaza.thoughts.comment;

import android.view.View;

public interface OnAvatarLongClickListener {
    boolean onLongClickAvatar(View itemView, int position);
}
