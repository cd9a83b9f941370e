/*
 * Recycler view that swaps its adapter out with swapAdapter(null, true) once it is detached from
 * its window, so it no longer holds the adapter while off screen.
 */
package com.ixlerel.dev886739.app1079122;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DetachingRecyclerView extends RecyclerView {
  public DetachingRecyclerView(final Context context) {
    super(context);
  }

  public DetachingRecyclerView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
  }

  public DetachingRecyclerView(final Context context, final AttributeSet attrs, final int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Passing true makes RecyclerView remove and recycle its existing child views as part of the
    // swap.
    swapAdapter(null, true);
  }
}
