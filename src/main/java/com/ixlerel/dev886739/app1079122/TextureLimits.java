package com.ixlerel.dev886739.app1079122;

/**
 * The largest bitmap size to decode. MaxTextureSizeLinearLayout writes the hardware canvas's
 * limits here; until then the default suits any device.
 */
public final class TextureLimits {
    public static int maxWidth = 2048;
    public static int maxHeight = 2048;

    private TextureLimits() {
    }
}
