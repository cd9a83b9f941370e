/*
 * Subclass of the support library FileProvider that adds no behaviour of its own.
 */
package com.ixlerel.dev886739.app1079122;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {
}
