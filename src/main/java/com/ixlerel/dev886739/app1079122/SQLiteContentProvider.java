/*
 * Abstract content provider base that keeps only a per-thread transaction flag.
 */
package com.ixlerel.dev886739.app1079122;

import android.content.ContentProvider;

public abstract class SQLiteContentProvider extends ContentProvider {
    private final ThreadLocal<Boolean> inTransaction = new ThreadLocal<Boolean>();

}
