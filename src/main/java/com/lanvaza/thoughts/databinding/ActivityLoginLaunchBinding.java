/*
 * Holds the ten views of the login launch page as public final fields so that screen code can
 * reach them directly without any lookups. The abstract class declares no variables. Its only work
 * is storing the views that a subclass hands to the protected constructor, in a fixed parameter
 * order, after ViewDataBinding has been set up with the root and the observed-field count.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Base binding for the login launch page (activity_login_launch). The parameters follow the order
 * of the ids (icon_login_center_move_iv, icon_login_move_iv, icon_login_welcome_iv,
 * login_launch_bg_iv, login_launch_login_rl, login_launch_login_tv, login_launch_page_big_iv,
 * login_launch_page_ll, privacy_policy_tv, server_tv), which LoginLaunchBindingImpl passes.
 */
public abstract class ActivityLoginLaunchBinding extends ViewDataBinding {
    /** Where the moving image ends up (icon_login_center_move_iv). */
    @NonNull
    public final ImageView finalImage;
    /** The image that moves to finalImage (icon_login_move_iv). */
    @NonNull
    public final ImageView moveImage;
    /** icon_login_welcome_iv */
    @NonNull
    public final ImageView titleView;
    /** login_launch_bg_iv */
    @NonNull
    public final ImageView backgroundImage;
    /** login_launch_login_rl */
    @NonNull
    public final RelativeLayout loginButton;
    /** login_launch_login_tv, the label inside loginButton */
    @NonNull
    public final TextView loginText;
    /** login_launch_page_big_iv */
    @NonNull
    public final ImageView fadeView;
    /** login_launch_page_ll */
    @NonNull
    public final LinearLayout bottomPanel;
    /** privacy_policy_tv */
    @NonNull
    public final TextView privacyRuleText;
    /** server_tv */
    @NonNull
    public final TextView configServerButton;

    /**
     * The ImageView parameters sit next to each other and share a type, so two swapped arguments
     * in the subclass would still compile and would only show up as the wrong image being moved or
     * faded.
     */
    protected ActivityLoginLaunchBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageView finalImage
        , ImageView moveImage
        , ImageView titleView
        , ImageView backgroundImage
        , RelativeLayout loginButton
        , TextView loginText
        , ImageView fadeView
        , LinearLayout bottomPanel
        , TextView privacyRuleText
        , TextView configServerButton
        ) {
        // The local field count tells ViewDataBinding how many observable slots to reserve, and
        // the subclass picks it.
        super(_bindingComponent, _root, _localFieldCount);
        // The fields are final, so each one refers to the same view for the whole life of the
        // binding.
        this.finalImage = finalImage;
        this.moveImage = moveImage;
        this.titleView = titleView;
        this.backgroundImage = backgroundImage;
        this.loginButton = loginButton;
        this.loginText = loginText;
        this.fadeView = fadeView;
        this.bottomPanel = bottomPanel;
        this.privacyRuleText = privacyRuleText;
        this.configServerButton = configServerButton;
    }
}
