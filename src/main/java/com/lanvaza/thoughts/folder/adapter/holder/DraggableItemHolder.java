/*
 * Base holder for rows that can be drag targets. It splits a row vertically into thirds, reports
 * whether a drag point falls in the top or bottom third, and shows the matching top or bottom
 * indicator view. Subclasses supply their bound Node through getNode.
 */
package com.lanvaza.thoughts.folder.adapter.holder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.DragEvent;
import android.view.View;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.model.Node;

public abstract class DraggableItemHolder extends RecyclerView.ViewHolder {
  @NonNull
  private View topIndicator;

  @NonNull
  private View bottomIndicator;

  @NonNull
  public abstract Node getNode();

  public DraggableItemHolder(View itemView) {
    super(itemView);
    // Every layout used by a subclass must contain both indicator ids, because the setters call
    // setVisibility on these views without a null check.
    topIndicator = itemView.findViewById(R.id.top_drag_indicator);
    bottomIndicator = itemView.findViewById(R.id.bottom_drag_indicator);
  }

  /**
   * The offset is dragEvent.getY() minus itemView.getY(), so the event Y is read in the item's
   * parent coordinates. Example, height 90 at y 300: an event at 310 gives offset 10, which is
   * outside the middle band (above 30 and below 60) and under 45, so ADJACENT_ABOVE. An event at
   * 340 gives UNKNOWN, and one at 380 gives ADJACENT_BELOW.
   */
  @NonNull
  public RelativeDragPosition getDragPosition(DragEvent dragEvent) {
    if (isOutsideItem(dragEvent) || isInMiddleArea(dragEvent)) {
      return RelativeDragPosition.UNKNOWN;
    } else if ((dragEvent.getY() - itemView.getY()) < (itemView.getHeight() / 2)) {
      return RelativeDragPosition.ADJACENT_ABOVE;
    } else {
      return RelativeDragPosition.ADJACENT_BELOW;
    }
  }

  public void clearDragIndicators() {
    setTopIndicatorVisible(false);
    setBottomIndicatorVisible(false);
  }

  /**
   * Leaves at most one indicator visible. UNKNOWN hides both.
   */
  public void updateDragIndicator(DragEvent dragEvent) {
    switch (getDragPosition(dragEvent)) {
      case ADJACENT_ABOVE:
        setTopIndicatorVisible(true);
        setBottomIndicatorVisible(false);
        break;
      case ADJACENT_BELOW:
        setTopIndicatorVisible(false);
        setBottomIndicatorVisible(true);
        break;
      case UNKNOWN:
        setTopIndicatorVisible(false);
        setBottomIndicatorVisible(false);
        break;
    }
  }

  /**
   * Offsets of exactly 0 or exactly the full height still count as inside.
   */
  private boolean isOutsideItem(DragEvent dragEvent) {
    return (dragEvent.getY() - itemView.getY()) < 0
        || (dragEvent.getY() - itemView.getY()) > itemView.getHeight();
  }

  // True when the drag is in the middle third of the item.
  private boolean isInMiddleArea(DragEvent dragEvent) {
    // Uses integer division: height 100 gives the bounds 33 and 66, both exclusive, so offsets of
    // 33 and 66 fall into the top and bottom thirds.
    return (dragEvent.getY() - itemView.getY()) > (itemView.getHeight() / 3)
        && (dragEvent.getY() - itemView.getY()) < ((itemView.getHeight() / 3) * 2);
  }

  /**
   * Uses GONE rather than INVISIBLE, so a hidden indicator takes no space in the row.
   */
  private void setTopIndicatorVisible(boolean visible) {
    if (visible) {
      topIndicator.setVisibility(View.VISIBLE);
    } else {
      topIndicator.setVisibility(View.GONE);
    }
  }

  private void setBottomIndicatorVisible(boolean visible) {
    if (visible) {
      bottomIndicator.setVisibility(View.VISIBLE);
    } else {
      bottomIndicator.setVisibility(View.GONE);
    }
  }

  public enum RelativeDragPosition {
    ADJACENT_ABOVE,
    ADJACENT_BELOW,
    UNKNOWN
  }
}
