package com.ixlerel.dev886739.app1079122;

import com.bumptech.glide.d.a;
import com.bumptech.glide.f_2;

/**
 * Glide module that sets the bitmap decode format for every image load.
 */
public class GlideConfiguration implements a {
  @Override
  public final void a(final f_2 builder) {
    // Decodes at full colour depth, using more memory than lower-quality formats.
    builder.g = com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888;
  }
}
