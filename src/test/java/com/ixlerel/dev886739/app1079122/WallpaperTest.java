/*
 * Tests setting a gallery photo as wallpaper. The photo is written under the public Pictures
 * folder in "free fire hd wallpaper" and inserted as a MediaStore row. It is then offered through
 * a chooser wrapping ACTION_ATTACH_DATA with read and write grants. Each gallery is covered from
 * the grid's long-press menu and from the viewer's options and long-press menus. Further tests
 * cover the permission rationale dialog, the runtime request with code 2 and its denial, and the
 * fallback to ACTION_SET_WALLPAPER when nothing takes the chooser. Saved files are numbered by
 * save: wallpaper.jpg first, then wallpaper1.jpg, wallpaper2.jpg and so on.
 */
package com.ixlerel.dev886739.app1079122;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    /**
     * The one permission granted, denied or requested here; it also serves as the expected
     * requestedPermissions array.
     */
    private static final String[] PERMISSION = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] FOLDERS = {
            "Photogallery_1608448869_c3504be9e8/gallery_0/",
            "Photogallery_1608449414_707107d947/gallery_1/",
            "Photogallery_1608453895_2a6fe2b8bd/gallery_2/"};

    /**
     * Path of a saved wallpaper, such as Pictures/free fire hd wallpaper/wallpaper3.jpg.
     */
    private static File saved(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "free fire hd wallpaper/" + name);
    }

    private static byte[] asset(String path) throws IOException {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(path)) {
            return in.readAllBytes();
        }
    }

    /** Picks the grid cell's long-press "wallpaper" entry. */
    private static void wallpaperFromGrid(Activity grid, int position) {
        RecyclerView recycler = (RecyclerView) grid.findViewById(R.id.recycler);
        // Entry 0 of the cell's long-press menu is the wallpaper entry.
        ContextMenuBuilder menu = Screens.longPress(recycler.findViewHolderForAdapterPosition(position).itemView);
        assertEquals(grid.getString(R.string.photo_context_menu_wallpaper), menu.getItem(0).getTitle().toString());
        grid.onContextItemSelected(menu.getItem(0));
    }

    /** Checks the set-as chooser that was started, and the file and MediaStore row behind it. */
    private static void assertChooserOn(Activity screen, String name, String assetPath) throws IOException {
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(screen.getString(R.string.set_as_chooser_title), chooser.getStringExtra(Intent.EXTRA_TITLE));
        // Masks out other flags, so only NEW_TASK being set is required.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, chooser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        int grants = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
        // Both grants must be set; any other flags are ignored.
        assertEquals(grants, attach.getFlags() & grants);
        // The file on disk must match the bundled asset byte for byte.
        assertArrayEquals(asset(assetPath), Files.readAllBytes(saved(name).toPath()));
        ShadowContentResolver resolver = shadowOf(screen.getContentResolver());
        // Insert statements pile up through a test, so the last one belongs to the save just
        // checked.
        ShadowContentResolver.InsertStatement row = resolver.getInsertStatements().get(resolver.getInsertStatements().size() - 1);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getUri());
        assertEquals(saved(name).getAbsolutePath(), row.getContentValues().getAsString(MediaStore.Images.Media.DATA));
        // Removing a trailing "/digits" must leave the external images URI; for example,
        // EXTERNAL_CONTENT_URI + "/5" passes, so the chooser points at the inserted row.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString(), attach.getData().toString().replaceFirst("/\\d+$", ""));
    }

    @Test
    public void eachGalleryWritesThePhotoAndOffersItToTheSetAsChooserFromGridAndViewer() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSION);
        for (int g = 0; g < 3; g++) {
            Activity grid = Screens.openGallery(g);
            wallpaperFromGrid(grid, 2);
            // The loop saves six times, grid before viewer, so gallery g's grid save is number 2g
            // (unnumbered when g is 0) and its viewer save is 2g+1; g=1 gives wallpaper2.jpg and
            // wallpaper3.jpg. Grid position 2 holds photo_3.jpg.
            assertChooserOn(grid, g == 0 ? "wallpaper.jpg" : "wallpaper" + (2 * g) + ".jpg", FOLDERS[g] + "photo_3.jpg");

            Activity viewer = Screens.openViewer(g, 1).get();
            shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
            // Viewer index 1 holds photo_2.jpg.
            assertChooserOn(viewer, "wallpaper" + (2 * g + 1) + ".jpg", FOLDERS[g] + "photo_2.jpg");
        }
        // The seventh save, from the viewer's long-press menu at index 0, so it is wallpaper6.jpg
        // with photo_1.jpg.
        Activity viewer = Screens.openViewer(2, 0).get();
        ContextMenuBuilder menu = Screens.longPress(Screens.currentPage(viewer).findViewById(R.id.photo));
        viewer.onContextItemSelected(menu.getItem(0));
        assertChooserOn(viewer, "wallpaper6.jpg", FOLDERS[2] + "photo_1.jpg");
    }

    /** Asks for the wallpaper from the grid's first cell or from the viewer's menu. */
    private static void requestWallpaper(Activity screen) {
        // The three gallery classes are the grid screens; any other screen is treated as a viewer
        // and uses its options menu.
        if (screen instanceof Photogallery_1608448869_c3504be9e8 || screen instanceof Photogallery_1608449414_707107d947
                || screen instanceof Photogallery_1608453895_2a6fe2b8bd) {
            wallpaperFromGrid(screen, 0);
        } else {
            shadowOf(screen).clickMenuItem(R.id.set_as_wallpaper);
        }
    }

    @Test
    public void theRationaleDialogsOkRequestsThePermissionAndCancelDropsTheAction() {
        // With a rationale due, asking for the wallpaper shows the explanation dialog instead of
        // requesting the permission straight away.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        for (int g = 0; g < 3; g++) {
            for (Activity screen : new Activity[]{Screens.openGallery(g), Screens.openViewer(g, 0).get()}) {
                // Cancel runs first, so no request may exist yet; OK runs second and must leave a
                // request behind.
                for (int button : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
                    requestWallpaper(screen);
                    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
                    assertEquals(screen.getString(R.string.file_save_permission_request),
                            ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
                    dialog.getButton(button).performClick();
                    // Runs work the button click posted to the main looper before the request is
                    // checked.
                    shadowOf(Looper.getMainLooper()).idle();
                    if (button == DialogInterface.BUTTON_NEGATIVE) {
                        assertNull(shadowOf(screen).getLastRequestedPermission());
                    }
                }
                // After OK, the permission was requested with request code 2.
                assertEquals(2, shadowOf(screen).getLastRequestedPermission().requestCode);
                // No file was written, since the permission was never granted.
                assertFalse(saved("wallpaper.jpg").exists());
            }
        }
    }

    @Test
    public void withoutThePermissionItIsRequestedAndADenialWritesNothing() throws IOException {
        for (int g = 0; g < 3; g++) {
            for (Activity screen : new Activity[]{Screens.openGallery(g), Screens.openViewer(g, 0).get()}) {
                requestWallpaper(screen);
                assertArrayEquals(PERMISSION, shadowOf(screen).getLastRequestedPermission().requestedPermissions);
                assertEquals(2, shadowOf(screen).getLastRequestedPermission().requestCode);
                // Clears the queue so the check after the denials sees only what they started.
                shadowOf(screen).getNextStartedActivity(); // the system's permission prompt
                screen.onRequestPermissionsResult(2, PERMISSION, new int[]{PackageManager.PERMISSION_DENIED});
                // An empty result array, as a dismissed prompt gives, must also write nothing.
                screen.onRequestPermissionsResult(2, PERMISSION, new int[0]);
                assertFalse(saved("wallpaper.jpg").exists());
                assertNull(shadowOf(screen).getNextStartedActivity());

                // The permission is granted before the granted result arrives, so the pending
                // request then saves photo_1.jpg from index 0 as wallpaper.jpg.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSION);
                screen.onRequestPermissionsResult(2, PERMISSION, new int[]{PackageManager.PERMISSION_GRANTED});
                assertChooserOn(screen, "wallpaper.jpg", FOLDERS[g] + "photo_1.jpg");
                // Deleting the file and denying again lets the next screen start over with no
                // permission and reuse the name wallpaper.jpg.
                saved("wallpaper.jpg").delete();
                shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PERMISSION);
            }
        }
    }

    @Test
    public void whenNothingTakesTheChooserTheSystemWallpaperPickerOpens() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSION);
        // With checkActivities on, the chooser cannot start because nothing resolves it; only the
        // ACTION_SET_WALLPAPER picker is registered.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "android";
        picker.activityInfo.name = "WallpaperPicker";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SET_WALLPAPER), picker);
        for (int g = 0; g < 3; g++) {
            for (Activity screen : new Activity[]{Screens.openGallery(g), Screens.openViewer(g, 0).get()}) {
                requestWallpaper(screen);
                // The started activity must be the system picker intent, not the set-as chooser.
                assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(screen).getNextStartedActivity().getAction());
            }
        }
    }
}
