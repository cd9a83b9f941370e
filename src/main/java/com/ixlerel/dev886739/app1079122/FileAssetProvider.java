/*
 * Content provider that serves files from the app's bundled assets, using the URI path without its
 * leading slash as the asset name. onCreate caches the AssetManager that both open methods and
 * query use; the open methods hand back an asset descriptor, and query describes the file in a
 * one-row cursor. Insert, update and delete change nothing.
 */
package com.ixlerel.dev886739.app1079122;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
  private AssetManager assetManager;

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    return 0;
  }

  @Override
  public String getType(Uri uri) {
    // Every URI is typed as JPEG whatever the asset holds, which matches the mime_type value that
    // query reports.
    return "image/jpeg";
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    return null;
  }

  @Override
  public boolean onCreate() {
    assetManager = getContext().getAssets();
    return true;
  }

  @Override
  public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
    // A URI path of /img/a.jpg names the asset img/a.jpg.
    String filename = uri.getPath().substring(1);
    if (filename == null) {
      throw new FileNotFoundException(unableToOpenFileMessage(uri));
    }
    try {
      return assetManager.openFd(filename);
    } catch (IOException e) {
      // A missing asset comes out of openFd as an IOException and is rethrown as the
      // FileNotFoundException this method declares.
      throw new FileNotFoundException(unableToOpenFileMessage(uri));
    }
  }

  @Override
  public ParcelFileDescriptor openFile(Uri uri, String mode) {
    return null;
  }

  @Override
  public AssetFileDescriptor openTypedAssetFile(Uri uri, String mode, Bundle opts) throws FileNotFoundException {
    String filename = uri.getPath().substring(1);
    if (filename == null) {
      throw new FileNotFoundException(unableToOpenFileMessage(uri));
    }
    try {
      return assetManager.openFd(filename);
    } catch (IOException e) {
      throw new FileNotFoundException(unableToOpenFileMessage(uri));
    }
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    String filename = uri.getPath().substring(1);
    // Zero stands for unknown, so a failed open and an empty asset both give the cursor without a
    // _size column.
    long size = 0;
    if (filename != null) {
      AssetFileDescriptor afd = null;
      try {
        afd = assetManager.openFd(filename);
        if (afd != null) {
          size = afd.getLength();
        }
      } catch (IOException e) {
        // size stays 0, so the size column is left out
      } finally {
        try {
          if (afd != null) {
            afd.close();
          }
        } catch (IOException e) {
          // a failed close does not affect the reported size
        }
      }
    }

    // A readable 2048-byte asset gives four columns with _size 2048; otherwise the cursor has
    // three columns.
    MatrixCursor cursor = new MatrixCursor((size == 0L)
        ? new String[]{"_display_name", "mime_type", "_data"}
        : new String[]{"_display_name", "_size", "mime_type", "_data"});
    // The last path segment fills both the display name and _data.
    cursor.addRow((size == 0L)
        ? new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()}
        : new Object[]{uri.getLastPathSegment(), size, "image/jpeg", uri.getLastPathSegment()});
    return cursor;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    return 0;
  }

  private static String unableToOpenFileMessage(Uri uri) {
    // Builds the message from the localized resource text, with the URI filled in.
    return AndromoApplication.getInstance().getString(R.string.unable_to_open_file, uri);
  }
}
