package com.ixlerel.dev886739.app1079122;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * Prefix for asset-provider URIs: appending an asset-relative path, such as FOLDERS[0] +
     * "photo_2.jpg", gives the URI the grid is expected to share.
     */
    private static final String ASSETS = "content://com.ixlerel.dev886739.app1079122.provider.FileAssetProvider/";
    /**
     * Entry g is the asset folder of gallery g as opened by Screens.openGallery(g); the trailing
     * slash lets a file name be appended directly.
     */
    private static final String[] FOLDERS = {
            "Photogallery_1608448869_c3504be9e8/gallery_0/",
            "Photogallery_1608449414_707107d947/gallery_1/",
            "Photogallery_1608453895_2a6fe2b8bd/gallery_2/"};

    /**
     * Closes the given stream once it is read, so callers can pass a freshly opened stream inline.
     */
    private static byte[] read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    private static byte[] asset(String path) throws IOException {
        return read(RuntimeEnvironment.getApplication().getAssets().open(path));
    }

    /** The ACTION_SEND inside the share chooser that was started. */
    private static Intent sent(Activity screen) {
        // Each call takes the next recorded started activity, so calling sent twice checks that
        // two separate shares were started.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(screen.getString(R.string.share_using), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    @Test
    public void eachGallerySharesThePhotoFromGridAndViewerAsReadableContent() throws IOException {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        for (int g = 0; g < 3; g++) {
            Activity grid = Screens.openGallery(g);
            RecyclerView recycler = (RecyclerView) grid.findViewById(R.id.recycler);
            // Adapter position 1 is the second cell, and photos are numbered from 1, so this cell
            // shares photo_2.jpg.
            ContextMenuBuilder menu = Screens.longPress(recycler.findViewHolderForAdapterPosition(1).itemView);
            // Entry 1 of the long-press menu is share; entry 0 is the wallpaper entry.
            assertEquals(grid.getString(R.string.photo_context_menu_share), menu.getItem(1).getTitle().toString());
            grid.onContextItemSelected(menu.getItem(1));
            Intent send = sent(grid);
            assertEquals("image/jpeg", send.getType());
            Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals(ASSETS + FOLDERS[g] + "photo_2.jpg", stream.toString());
            // Reading through the resolver proves the provider serves exactly the asset's bytes,
            // not just a well-formed URI.
            assertArrayEquals(asset(FOLDERS[g] + "photo_2.jpg"), read(resolver.openInputStream(stream)));

            // Index 2 in the viewer is photo_3.jpg, the same one-based offset as the grid.
            Activity viewer = Screens.openViewer(g, 2).get();
            shadowOf(viewer).clickMenuItem(R.id.share);
            ContextMenuBuilder viewerMenu = Screens.longPress(Screens.currentPage(viewer).findViewById(R.id.photo));
            // Together with the menu click above, this should have started two choosers, which the
            // loop below takes one by one.
            viewer.onContextItemSelected(viewerMenu.getItem(1));
            for (Intent shared : new Intent[]{sent(viewer), sent(viewer)}) {
                assertEquals("image/*", shared.getType());
                assertTrue((shared.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
                Uri file = shared.getParcelableExtra(Intent.EXTRA_STREAM);
                assertEquals("com.ixlerel.dev886739.app1079122.provider", file.getAuthority());
                // Matches a purely numeric name such as "17.jpg"; the asset's own name
                // "photo_3.jpg" would fail, so this shows a copy was shared.
                assertTrue(file.getLastPathSegment().matches("\\d+\\.jpg"));
                assertArrayEquals(asset(FOLDERS[g] + "photo_3.jpg"), read(resolver.openInputStream(file)));
            }
        }
    }

    @Test
    public void whenThePhotoCannotBeCopiedTheViewersShareStartsNothing() throws IOException {
        // A file where the private files folder belongs, so the copy for sharing fails.
        File files = RuntimeEnvironment.getApplication().getFilesDir();
        // Puts a plain file where the files folder was; createNewFile only runs if delete
        // succeeded, so a leftover folder fails the test here.
        assertTrue(files.delete() && files.createNewFile());
        for (int g = 0; g < 3; g++) {
            Activity viewer = Screens.openViewer(g, 0).get();
            shadowOf(viewer).clickMenuItem(R.id.share);
            // Null means no chooser or other activity was started for the failed copy.
            assertNull(shadowOf(viewer).getNextStartedActivity());
        }
    }

    @Test
    public void theAssetProviderReportsNameSizeAndTypeAndRefusesUnknownPaths() throws IOException {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri photo = Uri.parse(ASSETS + FOLDERS[1] + "photo_1.jpg");
        // A null projection still yields the display-name, size and MIME-type columns read below.
        try (Cursor cursor = resolver.query(photo, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("photo_1.jpg", cursor.getString(cursor.getColumnIndex("_display_name")));
            // The reported size must equal the asset's byte length.
            assertEquals(asset(FOLDERS[1] + "photo_1.jpg").length, cursor.getLong(cursor.getColumnIndex("_size")));
            assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex("mime_type")));
        }
        // For an unknown path the query still gives a row, but without a _size column, so
        // getColumnIndex returns -1.
        try (Cursor cursor = resolver.query(Uri.parse(ASSETS + "missing.jpg"), null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(-1, cursor.getColumnIndex("_size"));
        }
        Uri missing = Uri.parse(ASSETS + "missing.jpg");
        try {
            resolver.openInputStream(missing);
            fail("opened a path that is no asset");
        } catch (FileNotFoundException e) {
            // The exception message is the unable_to_open_file string formatted with the requested
            // URI.
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.unable_to_open_file, missing), e.getMessage());
        }
    }
}
