/*
 * Stand-in for the ad network's settings: only the placement the screens name. No ads are served
 * in this build.
 */
package com.ixlerel.dev886739.app1079122;

public final class AdSettings {
    private AdSettings() {
    }

    public enum Placement {
        CONTENT
    }
}
