/*
 * Linear layout that, on its first hardware-accelerated draw, records the canvas's maximum bitmap
 * width and height in the static TextureLimits fields.
 */
package com.ixlerel.dev886739.app1079122;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout {
  public MaxTextureSizeLinearLayout(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    // Layouts skip onDraw by default; clearing this flag is what lets the limits be captured.
    setWillNotDraw(false);
  }

  public MaxTextureSizeLinearLayout(final Context context, final AttributeSet attrs, final int defStyle) {
    super(context, attrs, defStyle);
    setWillNotDraw(false);
  }

  @Override
  public void onDraw(final Canvas canvas) {
    super.onDraw(canvas);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
        && canvas.isHardwareAccelerated()) {
      TextureLimits.maxWidth = canvas.getMaximumBitmapWidth();
      TextureLimits.maxHeight = canvas.getMaximumBitmapHeight();
      // The limits only need reading once, so drawing is switched off again after the capture.
      setWillNotDraw(true); // onDraw won't be called
    }
  }
}
