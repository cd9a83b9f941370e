/*
 * Glide module that asks Glide to decode images as ARGB_8888 where it can, which gives full colour
 * and alpha at more memory per pixel; it registers no extra components.
 */
package com.ixlerel.dev886739.app1079122;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.GlideModule;

public class GlideConfiguration implements GlideModule {
  @Override
  public final void applyOptions(final Context context, final GlideBuilder builder) {
    builder.setDecodeFormat(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888);
  }

  @Override
  public void registerComponents(final Context context, final Glide glide) {
  }
}
