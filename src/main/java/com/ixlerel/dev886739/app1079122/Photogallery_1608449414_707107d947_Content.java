/*
 * Shows a full-screen, swipeable gallery of images bundled as app assets, one page per entry in a
 * string-array resource of file names, with matching title and caption arrays. The pager adapter
 * builds each page's fragment and keeps weak references by position, so the activity can switch
 * caption visibility on pages that are alive. Setting a wallpaper first checks external-storage
 * write permission, then copies the asset into a public pictures folder, registers it with the
 * media store and offers it through a system chooser, with a direct WallpaperManager write as the
 * fallback. Sharing copies the asset into private storage and exposes it through a file provider
 * URI.
 */
package com.ixlerel.dev886739.app1079122;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Detail activity for one photo gallery. captionsVisible is the one caption state that every page
 * fragment reads, and it is kept across configuration changes under the key CaptionState.
 */
public class Photogallery_1608449414_707107d947_Content extends AndromoActivity implements
        ViewPager.OnPageChangeListener {

    /**
     * Shared by all instances; isParentReachable asks it whether the parent screen can be reached.
     */
    private static AndromoActivity.NavigationHelper parentChecker = new AndromoActivity.NavigationHelper();

    /**
     * Read once at construction. When false, the wallpaper menu and context entries are not
     * offered, and both wallpaper paths return without doing anything.
     */
    private boolean wallpaperSupported = !AppFeatures.isWallpaperDisabled();
    private boolean shareSupported = true;
    private boolean captionsSupported = true;

    /**
     * Controls whether onCreate moves the pager to the index_position extra of the launching
     * intent.
     */
    private boolean readIntentIndex = true;
    /**
     * Set just before a direct WallpaperManager write, so the receiver shows its success toast
     * only for that write. It is cleared on failure or once the toast has been shown.
     */
    private boolean isSettingWallpaper = false;
    private boolean captionsVisible = captionsSupported;
    /**
     * Passed to requestPermissions from the rationale dialog. It is set to 2 so the result reaches
     * the wallpaper branch of onRequestPermissionsResult.
     */
    private int permissionRequestCode;

    private ImageLoader imageLoader = null;
    /**
     * Registered in onCreate for ACTION_WALLPAPER_CHANGED and unregistered in onDestroy.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();

    PhotoViewPager viewPager;
    int defaultIndex = -1;
    PhotoPagerAdapter adapter;

    /**
     * Turns the system wallpaper-changed broadcast into a success toast, but only while a direct
     * write from this activity is pending.
     */
    final class WallpaperSetReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (Photogallery_1608449414_707107d947_Content.this.isSettingWallpaper) {
                Toast.makeText(context, R.string.wallpaper_set_successfully,
                        Toast.LENGTH_LONG).show();
                // Reset so that later wallpaper changes made elsewhere do not show the toast
                // again.
                isSettingWallpaper = false;
            }
        }
    }

    private Uri copyToPicturesFolder(int index, boolean wallpaper) {
        String assetPath = getAssetPath(index);
        if ("".equals(assetPath)) {
            return null;
        }
        Uri assetFile = Uri.parse(assetPath);
        if (assetFile == null) {
            return null;
        }
        String name = null;
        String extension = null;
        String filename = assetFile.getLastPathSegment();
        // A name with no dot gets the .jpg default, as a missing name does.
        extension = filename.lastIndexOf(".") < 0 ? ".jpg" : filename.substring(filename.lastIndexOf("."));
        if (wallpaper) {
            if ((filename != null) && !("".equals(filename))) {
                name = "wallpaper";
                extension = filename.lastIndexOf(".") < 0 ? ".jpg" : filename.substring(filename.lastIndexOf("."));
            } else {
                name = "wallpaper";
                extension = ".jpg";
            }
        } else {
            if ((filename != null) && !("".equals(filename))) {
                name = filename;
            } else {
                name = "image";
                extension = ".jpg";
            }
        }
        final File pictures;
        // API 8 added getExternalStoragePublicDirectory; older devices build the same Pictures
        // path by hand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            pictures = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    File.separator + "free fire hd wallpaper");
        } else {
            pictures = new File(Environment.getExternalStorageDirectory() + File.separator
                    + "Pictures" + File.separator + "free fire hd wallpaper");
        }
        // mkdirs creates any missing parent folders too; its result is not checked.
        if (!pictures.exists()) pictures.mkdirs();
        String path = pictures.getAbsolutePath();
        if (path != null) {
            // Picks a name not yet on disk, so earlier copies are never overwritten.
            path = uniqueFileUri(path, name, extension);
        }
        File file = null;
        Uri uri = null;
        if (path != null) {
            uri = Uri.parse(path);
            if (uri != null) { 
                file = new File(uri.getPath());
            }
        }
        if (file != null) {
            try {
                AssetManager am = getResources().getAssets();
                // openFd works only on assets stored uncompressed in the package; otherwise it
                // throws an IOException, and the catch below drops the copy and returns null.
                copyAssetToFile(am.openFd(assetPath), file);
                // Asks the media scanner to index the new file so that it appears in gallery apps.
                Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                sendBroadcast(scanIntent);
            } catch (IOException e) {
                e.printStackTrace();
                file.delete();
                return null;
            }
        }
        return uri;
    }

    /**
     * Returns a content URI for the image file in the external media store. If a row's DATA column
     * equals the file's absolute path, that row is used; otherwise a new row is inserted if the
     * file exists, and null is returned if it does not. launchSetAsWallpaper hands this content
     * URI, not the file path, to the chooser.
     */
    private static Uri findOrInsertMediaUri(final Context context, final File wallpaperFile) {
        ContentResolver cr = context.getContentResolver();
        String path = wallpaperFile.getAbsolutePath();
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        final String[] projection = { MediaStore.Images.Media._ID };
        final String selection = MediaStore.Images.Media.DATA + "=? ";
        final String[] selectionArgs = new String[] { path };
        final Cursor cursor = cr.query(uri, projection, selection, selectionArgs, null);
        // Only the first matching row is used; other rows for the same path are ignored.
        if (cursor != null && cursor.moveToFirst()) {
            final int idIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            final int id = cursor.getInt(idIndex);
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    String.valueOf(id));
        }
        if (cursor != null) cursor.close();
        if (wallpaperFile.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, path);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return null;
    }

    // Appends a counter starting at 1 to the name until no file with that name exists.
    private static String uniqueFileUri(String path, String name, String extension) {
        String fullName = name + extension;
        File dest = new File(path, fullName);
        for (int i = 1; dest.exists(); i++) {
            fullName = name + i + extension;
            dest = new File(path, fullName);
        }
        return "file://" + path + File.separator + fullName;
    }

    /**
     * Shared entry point for the wallpaper menu item and the context menu. Wallpaper work writes
     * to external storage, so it runs at once only if write permission is held. Otherwise it
     * requests permission with code 2, first showing a rationale dialog when the system asks for
     * one, and onRequestPermissionsResult continues from there.
     */
    private void startSetWallpaper() {
        permissionRequestCode = 2;
        int permissionCheck =
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat
                    .shouldShowRequestPermissionRationale(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String rationale = getString(R.string.file_save_permission_request);
                showRationaleDialog(rationale, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        // Any other button closes the dialog without a request, so the wallpaper
                        // flow stops here.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(
                                    Photogallery_1608449414_707107d947_Content.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                        }
                    }
                });
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        } else {
            // Always acts on the page shown now, not on a stored index.
            setWallpaper(viewPager.getCurrentItem());
        }
    }

    /**
     * Sets caption visibility on the page at position. Positions outside 0 to count minus 1 are
     * ignored, such as the position + 1 passed while on the last page. instantiateItem returns the
     * existing fragment for a live page, so this reaches it and also records it in the adapter's
     * weak map.
     */
    private void applyCaptions(final int position, final boolean visible, final boolean animate) {
        if (position >= 0 && position < this.adapter.getCount()) {
            final PhotoViewerFragment fragment = ((PhotoViewerFragment)adapter.instantiateItem(viewPager, position));
            if (fragment != null) {
                fragment.setCaptionsVisible(visible, animate);
            }
        }
    }
    
    /**
     * Streams the asset into destFile in 8 KB chunks. Both streams are closed in finally, and an
     * IOException during the copy or the close is logged and then thrown on to the caller.
     */
    private static void copyAssetToFile(AssetFileDescriptor asset, File destFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new BufferedInputStream(asset.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(destFile));
            int read;
            byte[] buffer = new byte[8192];
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }
    
    /**
     * Builds and shows a dialog with the rationale text, passing listener to the builder twice.
     * startSetWallpaper's listener acts only on BUTTON_POSITIVE.
     */
    private void showRationaleDialog(final String rationale, final DialogInterface.OnClickListener listener) {
        new android.support.v7.app.AlertDialog.Builder(this)
                .setMessage(rationale)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener)
                .create()
                .show();
    }
    
    /**
     * Copies the asset at index into the app's private files directory under a timestamp name,
     * such as <millis>.jpg for a .jpg asset. It then returns an ACTION_SEND intent that carries a
     * file provider URI and grants read access. It returns null when sharing is off, when the
     * index has no asset, or when any step throws.
     */
    private Intent buildShareIntent(int index) {
        if (shareSupported) {
            final Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            String path = getAssetPath(index);
            if (!"".equals(path)) {
                String extension = path.lastIndexOf(".") < 0 ? ".jpg" : path.substring(path.lastIndexOf("."));
                // The current-time name gives each share its own file; earlier copies are not
                // deleted here.
                String shareFilename = System.currentTimeMillis() + extension;
                File file = new File(getFilesDir(), shareFilename);
                try (InputStream inputStream = getAssets().open(path);
                        FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                    int nRead = 0;
                    byte[] data = new byte[1024];
                    while ((nRead = inputStream.read(data, 0, data.length)) > 0) {
                        fileOutputStream.write(data, 0, nRead);
                    }
                    fileOutputStream.close();
                    inputStream.close();
                    String fileProviderAuthority =
                            getApplicationContext().getPackageName() + ".provider";
                    Uri uri =
                            FileProviderWrapper.getUriForFile(getApplicationContext(),
                                    fileProviderAuthority, file);
                    // Lets the receiving app read the content URI without holding any storage
                    // permission of its own.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    return shareIntent;
                } catch (Exception e) {
                    // Sharing is skipped when the image cannot be copied.
                    e.printStackTrace();
                }
                return null;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Wraps the share intent in a chooser titled from share_using, and returns null when there is
     * nothing to share.
     */
    private Intent createShareChooser(int index) {
        if (shareSupported) {
            final Intent intent = buildShareIntent(index);
            final String chooserTitle = getString(R.string.share_using);
            if (intent != null) {
                return Intent.createChooser(intent, chooserTitle);
            }
        }
        return null;
    }
    
    /**
     * Maps a gallery index to its asset path; for example, index 0 with file a.jpg gives
     * Photogallery_1608449414_707107d947/gallery_1/a.jpg. An out-of-range index gives an empty
     * string, which every caller treats as no image.
     */
    private String getAssetPath(int index) {
        final String[] files = getResources().getStringArray(R.array.Photogallery_1608449414_707107d947_photo_files);
        String assetPath = "";
        if (index >= 0 && index < files.length) {
            if (!"".equals(files[index])) {
                assetPath = "Photogallery_1608449414_707107d947/gallery_1/" + files[index];
            }
        }
        return assetPath;
    }

    /**
     * On API 9 and later, or whenever WallpaperHelper asks for a chooser, the image is offered to
     * other apps through launchSetAsWallpaper. Only older devices write the asset directly through
     * WallpaperManager here.
     */
    private void setWallpaper(int index) {
        if (wallpaperSupported) {
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || (WallpaperHelper.shouldUseChooser())) {
                launchSetAsWallpaper(index);
            } else {
                String assetPath = getAssetPath(index);
                if (!"".equals(assetPath)) { 
                    try {
                        // Set before the write so that the receiver's toast responds to the
                        // wallpaper-changed broadcast this write causes.
                        isSettingWallpaper = true;
                        Resources res = getResources();
                        try (InputStream istream = res.getAssets().open(assetPath)) {
                            WallpaperManager wpm = WallpaperManager.getInstance(this);
                            wpm.setStream(istream);
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        isSettingWallpaper = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Copies the asset to the public pictures folder, gets a media-store URI for the copy, and
     * launches an ACTION_ATTACH_DATA chooser so the user picks the app that applies the image. If
     * no activity can handle the chooser, WallpaperHelper's fallback opens when one exists.
     * Otherwise the asset is written through WallpaperManager, the same way as in setWallpaper.
     */
    private void launchSetAsWallpaper(int index) {
        if (wallpaperSupported) {
            String assetPath = getAssetPath(index);
            if (!"".equals(assetPath)) {
                Uri copiedUri = copyToPicturesFolder(index, wallpaperSupported);
                if (copiedUri == null) {
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                }
                File wallpaperFile = new File(copiedUri.getPath());
                Uri wallpaperUri = findOrInsertMediaUri(this, wallpaperFile);
                if (wallpaperUri != null) {
                    Intent attachmentIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    attachmentIntent.setDataAndType(wallpaperUri, "image/*");
                    attachmentIntent.putExtra("mimeType", "image/*");
                    // Gives the chosen app read and write access to the content URI for this
                    // request only.
                    attachmentIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooserIntent = Intent.createChooser(attachmentIntent,
                            getString(R.string.set_as_chooser_title));
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooserIntent);
                        return;
                    } catch (ActivityNotFoundException e) {
                        // Reached only when startActivity throws ActivityNotFoundException.
                        if (WallpaperHelper.hasFallbackHandler()) {
                            WallpaperHelper.openFallbackHandler(this);
                            return;
                        } else {
                            try {
                                if (!"".equals(assetPath)) {
                                    try {
                                        isSettingWallpaper = true;
                                        Resources res = getResources();
                                        try (InputStream istream = res.getAssets().open(assetPath)) {
                                            WallpaperManager wpm = WallpaperManager.getInstance(this);
                                            wpm.setStream(istream);
                                        }
                                        getActivityTitleForAnalytics();
                                    } catch (IOException ex) {
                                        isSettingWallpaper = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                                Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException e2) {
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        // Uses the gallery's activity title string as the analytics title.
        return getString(R.string.Photogallery_1608449414_707107d947_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        // Fixed type label reported for analytics.
        return "Photo";
    }

    @Override
    protected int getDetailOverridesResId() {
        // Changes the two unpinned detail styles from the base class into their pinned versions.
        // Any other style id is returned unchanged.
        int resId = super.getDetailOverridesResId();
        if (resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            resId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (resId == R.style.DetailOverrides_UnpinnedNoImage) {
            resId = R.style.DetailOverrides_PinnedNoImage;
        }
        return resId;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the photo menu, removes the captions and wallpaper entries when they are not
        // supported, and then adds a share action that always shows in the toolbar with its icon.
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!captionsSupported) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperSupported) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (shareSupported) {
            final MenuItem item =
                    menu.add(Menu.NONE, R.id.share, 0,
                            R.string.options_menu_share);
            if (item != null) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                item.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.captions:
                // The toggle is shared state. The current page animates the change, other live
                // pages change at once, and pages built later read captionsVisible in
                // buildFragment.
                captionsVisible = !captionsVisible;
                int currentIndex = viewPager.getCurrentItem();
                applyCaptions(currentIndex, captionsVisible, true);
                for (int j = 0; j < this.adapter.getCount(); j++) {
                    Fragment fragment = null;
                    // Pages that were destroyed or garbage-collected have a missing or cleared
                    // reference and are skipped.
                    WeakReference<Fragment> fragRef = this.adapter.fragments.get(j);
                    if (fragRef != null) {
                        fragment = fragRef.get();
                    }
                    if ((j != currentIndex) && (fragment != null)) {
                        ((PhotoViewerFragment)fragment)
                                .setCaptionsVisible(captionsVisible, false);
                    }
                }
                return true;
            case R.id.set_as_wallpaper:
                startSetWallpaper();
                return true;
            case R.id.share:
                Intent shareChooser = createShareChooser(viewPager.getCurrentItem());
                if (shareChooser != null) {
                    startActivity(shareChooser);
                }
                return true;
            default:
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Chooses the action by menu group id, as set in onCreateContextMenu: group 1 is wallpaper and
     * group 3 is share. Group 2 is consumed with no action.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int index = viewPager.getCurrentItem();
        if (index != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperSupported) {
                        startSetWallpaper();
                    }
                    return true;
                case 3:
                    if (shareSupported) {
                        Intent shareChooser = createShareChooser(index);
                        if (shareChooser != null) {
                            startActivity(shareChooser);
                        }
                    }
                    return true;
                case 2:
                    return true;
            }
        }
        return super.onContextItemSelected(item);
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        // Asks the shared checker whether the parent activity is reachable, passing the key
        // material.
        return parentChecker.isParentReachable(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray() {
        // Possible parent activities come from the activity_000_classes string array.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onDelayedAdLoad() {
        // Loads the content-placement ad into contentAdLayout after the base class's delayed load;
        // onCreate also loads the same placement.
        super.onDelayedAdLoad();
        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout),
                AdSettings.Placement.CONTENT);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Caption state defaults to visible when the key is absent.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Saves the caption toggle under CaptionState so that onCreate and
            // onRestoreInstanceState can read it back.
            savedInstanceState.putBoolean("CaptionState", captionsVisible);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The caption state is set before the adapter is created, because buildFragment passes
        // captionsVisible to each new fragment. The receiver registered here is the one that
        // onDestroy unregisters.
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Photogallery_1608449414_707107d947_activity_title);
        captionsVisible =
                savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) :
                        captionsSupported;
        imageLoader = ImageLoader.getInstance(this);
        final IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, wallpaperFilter);
        adapter = new PhotoPagerAdapter(getSupportFragmentManager());
        viewPager = findViewById(R.id.pager);
        // A 16 dp gap between pages converted to pixels; for example, 32 px at a display density
        // of 2.0.
        viewPager.setPageMargin((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics()));
        viewPager.setAdapter(adapter);
        // Registers this activity as the pager's listener through the interface it implements.
        viewPager.setOnPageChangeListener(this);
        int index = -1;
        if (readIntentIndex) {
            Bundle intentExtras = getIntent().getExtras();
            if (intentExtras != null) {
                // A missing extra stays -1, and then the call below is skipped.
                index = intentExtras.getInt("index_position", -1);
            }
            if (index != -1) {
                viewPager.setCurrentItem(index, false);
            }
        }
        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout),
                AdSettings.Placement.CONTENT);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperSupported) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareSupported) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate; a receiver left registered would outlive the
        // activity.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        // Handles only request code 2, the write permission for the wallpaper. When it is granted,
        // setWallpaper continues on the current page; a denial does nothing. Other codes go to the
        // base class.
        switch (requestCode) {
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(viewPager.getCurrentItem());
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void setContentView() {
        // Uses the photo_main layout, which supplies the pager and the contentAdLayout container.
        setContentView(R.layout.photo_main);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    /**
     * Refreshes captions on the page at position and the one after it without animation, so both
     * match captionsVisible. applyCaptions ignores the one after when it is past the last page.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        applyCaptions(position, captionsVisible, false);
        applyCaptions(position + 1, captionsVisible, false);
    }

    @Override
    public final void onPageSelected(int position) {
        // Clears viewPager.d, then refreshes captions on the selected page without animation.
        viewPager.d = null;
        applyCaptions(position, captionsVisible, false);
    }

    /**
     * Supplies one PhotoViewerFragment for each entry in the photo files array and tracks live
     * fragments by position.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        
        /**
         * Holds weak references, so this map never keeps a fragment alive. Entries are cleared in
         * destroyItem, but their keys stay in the map.
         */
        Map<Integer, WeakReference<Fragment>> fragments = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Builds the fragment for the position from the files, titles and captions arrays at the
         * same index, with the current caption setting. The titles and captions arrays must be at
         * least as long as files, or the lookup throws here.
         */
        private Fragment buildFragment(int position) {
            final Resources r = getResources();
            if (r != null) {
                String[] files = r.getStringArray(R.array.Photogallery_1608449414_707107d947_photo_files);
                String[] titles = r.getStringArray(R.array.Photogallery_1608449414_707107d947_photo_titles);
                String[] captions = r.getStringArray(R.array.Photogallery_1608449414_707107d947_photo_captions);
                if ((files != null) && (titles != null) && (captions != null)) {
                    return PhotoViewerFragment.newInstance("Photogallery_1608449414_707107d947/gallery_1/" + files[position], titles[position], captions[position], captionsVisible, imageLoader);
                }
            }
            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The base class returns the fragment it already holds for this position, or builds
            // one through getItem.
            Object obj = super.instantiateItem(container, position);
            if (obj != null) {
                PhotoViewerFragment f = (PhotoViewerFragment)obj;
                WeakReference<Fragment> fragRef = fragments.get(position);
                if (fragRef != null) {
                    // The old reference is cleared before the new one replaces it.
                    fragRef.clear();
                }
                fragments.put(position, new WeakReference<Fragment>(f));
            }
            return obj;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);

            // Once the base class has removed the fragment, the weak reference is cleared so the
            // caption loop skips this position.
            WeakReference<Fragment> fragRef = fragments.get(position);
            if (fragRef != null) {
                fragRef.clear();
            }
        }

        @Override
        public int getCount() {
            // The length of the files array is the page count, and the resource is read again on
            // each call.
            return getResources().getStringArray(R.array.Photogallery_1608449414_707107d947_photo_files).length;
        }

        @Override
        public Fragment getItem(int position) {
            return buildFragment(position);
        }
    }
}
