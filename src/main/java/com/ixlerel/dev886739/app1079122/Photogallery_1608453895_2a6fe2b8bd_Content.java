/*
 * Shows the photos of one gallery, stored as app assets, as swipeable full-screen pages, with file
 * names, titles and captions taken from three parallel string-array resources and turned into
 * PhotoViewerFragment pages by the inner PhotoPagerAdapter. The options menu and the context menu
 * lead to the same three actions: share, set as wallpaper and caption toggling. Share copies the
 * asset into app-private storage and sends a content URI through a chooser. Set as wallpaper first
 * checks the storage permission, then either streams the asset into WallpaperManager or exports it
 * to the public Pictures folder and offers it to other apps through ACTION_ATTACH_DATA. The
 * caption flag is pushed to every live fragment and survives recreation under the "CaptionState"
 * key, and a wallpaper-change receiver is registered in onCreate and unregistered in onDestroy.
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
 * Full-screen photo viewer that pages through the gallery's asset images and offers share,
 * set-as-wallpaper and caption toggling; it implements the pager's page-change callbacks
 * itself.
 */
public class Photogallery_1608453895_2a6fe2b8bd_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {
    /**
     * Created in onCreate; its fragmentRefs map is also read directly by the caption toggle in
     * onOptionsItemSelected.
     */
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager pager;
    /**
     * Nothing here sets this to false, so onCreate applies any "index_position" extra.
     */
    private boolean restorePosition = true;
    /**
     * Read once, when the activity is constructed; when false, the wallpaper menu entries are not
     * added and both wallpaper methods return at once.
     */
    private boolean wallpaperEnabled = !AppFeatures.isWallpaperDisabled();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;
    /**
     * Set to 2 just before asking for storage access, which matches the only case handled in
     * onRequestPermissionsResult.
     */
    private int permissionRequestCode;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    /**
     * Set to true just before a direct WallpaperManager set and cleared on failure or by the
     * receiver, so the success toast only follows a set this activity started.
     */
    private boolean wallpaperSetPending = false;
    /**
     * Overwritten in onCreate from saved state; this initial value only matters for code that runs
     * before that.
     */
    private boolean captionsVisible = captionsEnabled;
    private ImageLoader imageLoader = null;
    /**
     * Static, so one helper is shared by every instance of this activity.
     */
    private static AndromoActivity.NavigationHelper sharedHelper = new AndromoActivity.NavigationHelper();
    int selectedPosition = -1;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 2 is the storage request from checkStoragePermissionAndSet; a grant resumes the
        // wallpaper set for the page shown now, and a denial does nothing.
        switch (requestCode) {
            case 2:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaperFromAsset(pager.getCurrentItem());
                }
                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private Uri exportPhoto(int position, boolean asWallpaper) {
        // Get the asset file name
        String assetPath = getPhotoPath(position);
        File destinationFile = null;

        // An empty path is how getPhotoPath reports that there is no photo at this position.
        if (!"".equals(assetPath)) {
            // Get the URI of the asset
            Uri assetUri = Uri.parse(assetPath);
            if (null != assetUri) {
                // Get the last segment of the asset URI (the filename)
                String assetName = assetUri.getLastPathSegment();
                // For example, "a.png" gives ".png"; a name with no "." gets ".jpg".
                String assetExt = assetName.lastIndexOf(".") < 0 ? ".jpg" : assetName.substring(assetName.lastIndexOf("."));
                String fileName = assetName;
                if (asWallpaper) {
                    fileName = "wallpaper";
                    if (null == assetName || "".equals(assetName)) {
                        assetExt = ".jpg";
                    } else {
                        assetExt = assetName.lastIndexOf(".") < 0 ? ".jpg" : assetName.substring(assetName.lastIndexOf("."));
                    }
                } else {
                    if (null == assetName || "".equals(assetName)) {
                        fileName = "image";
                        assetExt = ".jpg";
                    }
                }

                // Get the path of the gallery folder inside the external storage 'Pictures' folder
                File extStorageDirectoryFile;
                // From API 8 the public Pictures directory is asked for directly; older releases
                // build the same path from the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    extStorageDirectoryFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "free fire hd wallpaper");
                } else {
                    extStorageDirectoryFile = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "free fire hd wallpaper");
                }
                if (!extStorageDirectoryFile.exists()) {
                    // The result of mkdirs is ignored. If creation fails, the copy below throws
                    // and null is returned.
                    extStorageDirectoryFile.mkdirs();
                }
                String extStorageDirectory = extStorageDirectoryFile.getAbsolutePath();

                if (null != extStorageDirectory) {
                    // Build a unique file URL in that folder
                    // from the chosen file name and extension
                    String destinationPath = makeUniqueFileUrl(extStorageDirectory, fileName, assetExt);
                    Uri destinationUri = null;
                    if (null != destinationPath) {
                        destinationUri = Uri.parse(destinationPath);
                        if (null != destinationUri) {
                            destinationFile = new File(destinationUri.getPath());
                        }
                    }

                    if (null != destinationFile) {
                        try {
                            // Copy the asset to the location defined by the unique URI
                            AssetFileDescriptor afd = getResources().getAssets().openFd(assetPath);
                            copyAssetToFile(afd, destinationFile);

                            // Let the media store index the new file
                            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destinationUri);
                            sendBroadcast(scanIntent);
                        } catch (IOException e) {
                            // A failed copy is deleted and gives null, not the Uri of a
                            // missing or partial file.
                            e.printStackTrace();
                            destinationFile.delete();
                            return null;
                        }
                        return destinationUri;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Finds the MediaStore images row whose DATA column equals this file's absolute path and
     * returns its content Uri, built as the external images base Uri plus "/" plus the row id. If
     * there is no row and the file exists, it inserts a row holding only DATA and returns what
     * insert gives; a missing file gives null. The cursor is closed on both branches.
     */
    private static Uri findMediaUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        ContentResolver contentResolver = context.getContentResolver();
        String[] projection = new String[]{MediaStore.Images.Media._ID};
        String selection = MediaStore.Images.Media.DATA + "=? ";
        String[] selectionArgs = new String[]{filePath};

        Cursor c = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
        if (null != c && c.moveToFirst()) {
            int imageId = c.getInt(c.getColumnIndex(MediaStore.Images.Media._ID));
            c.close();
            Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            return Uri.withAppendedPath(baseUri, String.valueOf(imageId));
        } else {
            // add image to media store
            if (c != null) c.close();
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    private static String makeUniqueFileUrl(String dirPath, String name, String ext) {
        String fileName = name + ext;
        File file = new File(dirPath, fileName);
        int i = 0;
        while (file.exists()) {
            fileName = name + (++i) + ext;
            file = new File(dirPath, fileName);
        }
        return "file://" + dirPath + File.separator + fileName;
    }

    /**
     * If storage write access is already granted, the wallpaper is set for the current page
     * straight away. Otherwise it shows a rationale dialog (which asks for access only on OK) or
     * asks at once. Either way the answer arrives in onRequestPermissionsResult with code 2, which
     * continues the set.
     */
    private void checkStoragePermissionAndSet() {
        permissionRequestCode = 2;
        if (android.support.v4.content.ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showPermissionRationale(
                        getString(R.string.file_save_permission_request),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancel calls this same listener with BUTTON_NEGATIVE, so the
                                // check on which keeps a cancel from asking for permission.
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    ActivityCompat.requestPermissions(Photogallery_1608453895_2a6fe2b8bd_Content.this,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            permissionRequestCode);
                                }
                            }
                        });
            } else {
                // No permission yet, so request it from the user
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2);
            }
        } else {
            // Permission already granted, proceed as usual
            setWallpaperFromAsset(pager.getCurrentItem());
        }
    }

    /**
     * Both buttons share one listener, so the listener must tell them apart by the button
     * argument.
     */
    private void showPermissionRationale(String message, DialogInterface.OnClickListener listener) {
        android.support.v7.app.AlertDialog.Builder builder =
                new android.support.v7.app.AlertDialog.Builder(this);
        builder.setMessage(message)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener);
        android.support.v7.app.AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Streams the asset into the file in 8 KB chunks and closes both streams in finally. Errors
     * are logged and rethrown, so exportPhoto can delete the partial file and return null.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFileDescriptor, File destinationFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new BufferedInputStream(assetFileDescriptor.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(destinationFile));
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null)
                    in.close();
                if (out != null)
                    out.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Copies the asset into the app's private files directory under a name made from the current
     * time in milliseconds plus the asset extension; at millis 123 a ".png" asset becomes
     * "123.png". It then wraps that file in a content URI from FileProviderWrapper with the
     * authority package name + ".provider". It returns null when sharing is off, there is no
     * photo, or any step throws.
     */
    private Intent buildShareIntent(int position) {
        if (!shareEnabled)
            return null;
        // Create a share intent for the photo at this position
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");

        // Try to get the photo asset path
        String assetName = getPhotoPath(position);
        String assetExt;
        if (!"".equals(assetName)) {
            assetExt = assetName.lastIndexOf(".") < 0 ? ".jpg" : assetName.substring(assetName.lastIndexOf("."));
        } else {
            return null;
        }

        // Copy the asset into the app's files folder and get a content URI for it
        String fileName = System.currentTimeMillis() + assetExt;
        File outFile = new File(getFilesDir(), fileName);
        Uri uri = null;

        try (InputStream inStream = getAssets().open(assetName);
                FileOutputStream outputStream = new FileOutputStream(outFile)) {
            byte[] buffer = new byte[1024];
            int read;
            // Stops on a read of 0 as well as -1. Both streams are closed if an exception is
            // thrown part-way.
            while ((read = inStream.read(buffer, 0, 1024)) > 0) {
                outputStream.write(buffer, 0, read);
            }
            outputStream.close();
            inStream.close();

            // A content URI is needed because the file lies in private storage, which the
            // receiving app cannot read by path.
            uri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", outFile);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // The read grant lets the app picked in the chooser open the content URI.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        return shareIntent;
    }

    /**
     * Wraps the share intent in a chooser titled by share_using; a null from buildShareIntent
     * passes through, so callers must check for it.
     */
    private Intent createShareChooser(int position) {
        if (!shareEnabled)
            return null;
        Intent shareIntent = buildShareIntent(position);
        if (null != shareIntent) {
            // Create a chooser dialog
            return Intent.createChooser(shareIntent, getString(R.string.share_using));
        }
        return null;
    }

    /**
     * The group ids match those added in onCreateContextMenu: 1 is wallpaper and 3 is share, while
     * 2 is consumed with no action. Every action uses the pager's current item, not the view that
     * was pressed.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int position = pager.getCurrentItem();
        if (position == -1) {
            return super.onContextItemSelected(item);
        }

        switch (item.getGroupId()) {
            case 1:
                if (wallpaperEnabled) {
                    checkStoragePermissionAndSet();
                }
                return true;
            case 2:
                return true;
            case 3:
                if (shareEnabled) {
                    Intent shareIntent = createShareChooser(position);
                    if (null != shareIntent) {
                        startActivity(shareIntent);
                    }
                }
                return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Maps a page index to the asset path, for example entry "a.jpg" at index 0 becomes the
     * gallery_2 asset folder path followed by "/a.jpg". The array is read from resources on each
     * call.
     */
    private String getPhotoPath(int position) {
        String photoPath;
        String[] fileNames = getResources().getStringArray(R.array.Photogallery_1608453895_2a6fe2b8bd_photo_files);

        // An out-of-range or empty entry yields "", which callers treat as no photo.
        if (position < 0 || position >= fileNames.length || "".equals(fileNames[position])) {
            photoPath = "";
        } else {
            photoPath = "Photogallery_1608453895_2a6fe2b8bd/gallery_2/" + fileNames[position];
        }
        return photoPath;
    }

    /**
     * Below API 9, and when WallpaperHelper says not to use a chooser, the asset is streamed
     * straight into WallpaperManager. Success is then reported later by the receiver through
     * wallpaperSetPending, and an IOException clears the flag and shows a failure toast. In all
     * other cases setAsWallpaper does the work through another app.
     */
    private void setWallpaperFromAsset(int position) {
        if (!wallpaperEnabled)
            return;
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.shouldUseChooser()) {
            String assetPath = getPhotoPath(position);
            if ("".equals(assetPath))
                return;
            InputStream inputStream;
            try {
                wallpaperSetPending = true;
                inputStream = getResources().getAssets().open(assetPath);
                try {
                    WallpaperManager.getInstance(this).setStream(inputStream);
                } finally {
                    // Closing in finally releases the asset stream even when setStream throws.
                    inputStream.close();
                }
                getActivityTitleForAnalytics();
            } catch (IOException e) {
                wallpaperSetPending = false;
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
        } else {
            setAsWallpaper(position);
        }
    }

    /**
     * Exports the asset to a public file, resolves its MediaStore content Uri and offers it
     * through an ACTION_ATTACH_DATA chooser so another app can set it. If no activity can take the
     * chooser, it falls back to WallpaperHelper's handler or to a direct WallpaperManager set, as
     * in setWallpaperFromAsset. A null media Uri ends the call silently.
     */
    private void setAsWallpaper(int position) {
        if (!wallpaperEnabled)
            return;

        String assetPath = getPhotoPath(position);
        if ("".equals(assetPath)) {
            return;
        }

        InputStream inputStream;
        // wallpaperEnabled is always true at this point, so the export always uses the "wallpaper"
        // base name. If exportPhoto returns null, the copy failed and the failure is shown.
        Uri uri = exportPhoto(position, wallpaperEnabled);
        if (uri == null) {
            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            return;
        }
        Uri imageUri = findMediaUri(this, new File(uri.getPath()));
        if (null == imageUri) {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.setDataAndType(imageUri, "image/*");
        intent.putExtra("mimeType", "image/*");
        // Handler apps get read and write access to the content Uri for the life of the request.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        String chooserTitle = getString(R.string.set_as_chooser_title);
        Intent chooser = Intent.createChooser(intent, chooserTitle);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivityTitleForAnalytics();
        try {
            startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            // Reached only when the system finds no activity for the chooser itself.
            if (WallpaperHelper.hasFallbackHandler()) {
                WallpaperHelper.openFallbackHandler(this);
            } else {
                try {
                    if (!"".equals(assetPath)) {
                        try {
                            wallpaperSetPending = true;
                            inputStream = getResources().getAssets().open(assetPath);
                            try {
                                WallpaperManager.getInstance(this).setStream(inputStream);
                            } finally {
                                inputStream.close();
                            }
                            getActivityTitleForAnalytics();
                        } catch (IOException ex) {
                            wallpaperSetPending = false;
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (NullPointerException ex) {
                    return;
                }
            }
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1608453895_2a6fe2b8bd_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    /**
     * Swaps the two unpinned detail styles for their pinned counterparts; every other style from
     * the superclass is returned unchanged.
     */
    @Override
    protected int getDetailOverridesResId() {
        int resId = super.getDetailOverridesResId();

        if (resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            resId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (resId == R.style.DetailOverrides_UnpinnedNoImage) {
            resId = R.style.DetailOverrides_PinnedNoImage;
        }

        return resId;
    }

    /**
     * Group ids 1 (wallpaper) and 3 (share) are the values onContextItemSelected switches on;
     * every item id is 0, so the id carries no meaning there.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled)
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        if (shareEnabled)
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
    }

    /**
     * Fires on every wallpaper change, including changes made by other apps, but toasts only while
     * a set from this activity is pending, and then clears the flag so each set gives one toast.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperSetPending = false;
            }
        }
    }

    @Override
    protected boolean isParentReachable() {
        return sharedHelper.isParentReachable(this, "material");
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

    /**
     * The caption flag is restored before the adapter exists, so the first fragments from getItem
     * get the right state. The adapter is set before setCurrentItem so that a start index can be
     * applied, and the receiver registered here is unregistered in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Photogallery_1608453895_2a6fe2b8bd_activity_title);
        captionsVisible = savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) : captionsEnabled;
        imageLoader = ImageLoader.getInstance(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = findViewById(R.id.pager);
        //noinspection ResourceType
        int marginSpacingPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        pager.setPageMargin(marginSpacingPx);
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);

        if (restorePosition) {
            Bundle extras = getIntent().getExtras();
            // A missing extra or -1 leaves the pager on page 0.
            int indexPosition = extras != null ? extras.getInt("index_position", -1) : -1;
            if (indexPosition != -1) {
                pager.setCurrentItem(indexPosition, false);
            }
        }

        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
    }

    /**
     * The captions and wallpaper items come from the XML menu and are removed when disabled, while
     * the share item is added in code and always shown in the action bar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null) {
            if (!captionsEnabled)
                menu.removeItem(R.id.captions);
            if (!wallpaperEnabled)
                menu.removeItem(R.id.set_as_wallpaper);
        }

        if (shareEnabled) {
            MenuItem menuItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (menuItem != null) {
                menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                menuItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Reads the same key that onCreate already read, so both paths end with the saved value.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (null != savedInstanceState) {
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != outState) {
            // Save the current caption visibility
            outState.putBoolean("CaptionState", captionsVisible);
        }
    }

    /**
     * During a swipe both the current page and the next one are visible, so both get the caption
     * flag without animation to keep them matching. This runs on every scroll frame.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        refreshPageFragment(position, captionsVisible, false);
        refreshPageFragment(position + 1, captionsVisible, false);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageSelected(int position) {
        pager.d = null;
        // Makes the newly selected page show the current caption state.
        refreshPageFragment(position, captionsVisible, false);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
    }

    /**
     * Out-of-range page numbers, such as position + 1 on the last page, are ignored.
     * instantiateItem returns the fragment the pager already holds, or creates one, and the
     * adapter's override records it in fragmentRefs.
     */
    private void refreshPageFragment(int pageNumber, boolean captionVisible, boolean animate) {
        if (pageNumber >= 0 && pageNumber < pagerAdapter.getCount()) {
            // Get the fragment at this position
            PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, pageNumber);
            if (null != fragment) {
                // Refresh its views then return
                fragment.setCaptionsVisible(captionVisible, animate);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent shareIntent;
        int itemId = item.getItemId();
        if (itemId == R.id.share) {
            shareIntent = createShareChooser(pager.getCurrentItem());
            if (shareIntent != null) {
                startActivity(shareIntent);
            }
            return true;
        } else if (itemId == R.id.set_as_wallpaper) {
            checkStoragePermissionAndSet();
            return true;
        } else if (itemId == R.id.captions) {
            // The current page is refreshed with animation and the rest without, so only the
            // visible change animates.
            captionsVisible = !captionsVisible;

            int selectedPage = pager.getCurrentItem();
            refreshPageFragment(selectedPage, captionsVisible, true);

            // Refresh all of the other pages
            for (int index = 0; index < pagerAdapter.getCount(); ++index) {
                Fragment registered = null;
                WeakReference<Fragment> fragmentRef = pagerAdapter.fragmentRefs.get(index);
                if (fragmentRef != null) {
                    registered = fragmentRef.get();
                }
                PhotoViewerFragment fragment = (PhotoViewerFragment) registered;
                if (index != selectedPage && null != fragment) {
                    fragment.setCaptionsVisible(captionsVisible, false);
                }
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Builds one PhotoViewerFragment per entry of the files array and keeps a
     * position-to-weak-reference map of live fragments. The map is refreshed in instantiateItem
     * and cleared in destroyItem so the caption toggle reaches only pages that exist; weak
     * references keep the map from holding fragments alive.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);
            if (null != fragmentRef) {
                fragmentRef.clear();
            }
        }

        @Override
        public final Fragment getItem(int position) {
            Resources res = getResources();
            if (res != null) {
                // Titles and captions are indexed by the same position as files, so each needs at
                // least as many entries as files.
                String[] files = res.getStringArray(R.array.Photogallery_1608453895_2a6fe2b8bd_photo_files);
                String[] titles = res.getStringArray(R.array.Photogallery_1608453895_2a6fe2b8bd_photo_titles);
                String[] captions = res.getStringArray(R.array.Photogallery_1608453895_2a6fe2b8bd_photo_captions);

                if (null != files && null != titles && null != captions) {
                    // The current captionsVisible is passed in, so newly built pages match the
                    // caption state at creation time.
                    return PhotoViewerFragment.newInstance("Photogallery_1608453895_2a6fe2b8bd/gallery_2/" + files[position], titles[position], captions[position], captionsVisible, imageLoader);
                }
            }
            return null;
        }

        @Override
        public final int getCount() {
            // The page count is the length of the files array, read again on each call.
            return getResources().getStringArray(R.array.Photogallery_1608453895_2a6fe2b8bd_photo_files).length;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            Object obj = super.instantiateItem(container, position);
            if (obj != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment) obj;
                WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);
                // Any older reference for this position is cleared before it is replaced.
                if (null != fragmentRef) {
                    fragmentRef.clear();
                }
                fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
            }
            return obj;
        }
    }
}
