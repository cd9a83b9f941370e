package com.ixlerel.dev886739.app1079122;

/**
 * Receives an int result, such as the position of a tapped grid cell.
 */
public interface IntCallback {
    void onIntResult(int value);
}
