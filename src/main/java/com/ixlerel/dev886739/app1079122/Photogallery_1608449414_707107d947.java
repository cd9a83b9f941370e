/*
 * Shows a grid of bundled photo assets and lets the user open one, share it, or set it as
 * wallpaper. onCreate sizes square thumbnails from the screen and builds a RecyclerView around
 * PhotoAdapter. Its view holders report taps to onIntResult, which opens a detail activity, and
 * they build long-press menus whose item ids are adapter positions. onContextItemSelected routes
 * those items: sharing sends a content URI for the asset, while wallpaper first needs storage
 * write permission. It then copies the asset into the pictures folder, registers it with
 * MediaStore and offers an attach-data chooser, or writes the stream straight to WallpaperManager.
 * A wallpaper-changed receiver shares the isSettingWallpaper flag with the direct paths so that
 * success is toasted.
 */
package com.ixlerel.dev886739.app1079122;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Photogallery_1608449414_707107d947 extends AndromoActivity implements IntCallback
{
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    PhotoAdapter adapter;

    /**
     * Evaluated once, when the class loads, and static so the nested view holder can read it. It
     * gates both the wallpaper menu entry and every wallpaper path.
     */
    private static boolean wallpaperSupported = !AppFeatures.isWallpaperDisabled();
    private static boolean shareSupported = true;

    /**
     * Static, so one helper is shared by every instance of this activity; isParentReachable
     * delegates to it.
     */
    private static AndromoActivity.NavigationHelper navigationHelper = new AndromoActivity.NavigationHelper();

    /**
     * -1 means not yet resolved; onCreate replaces it with the theme from ThemeResolver.
     */
    int themeId = -1;

    /**
     * Position saved by the wallpaper menu action, so that the asynchronous permission result can
     * still act on the photo the user chose.
     */
    private int selectedPosition;
    private int pendingIndex = -1;

    /**
     * Set only on the paths that call WallpaperManager.setStream directly, and cleared on failure
     * or by the receiver. The chooser path never sets it, so only a direct set produces the
     * success toast.
     */
    private boolean isSettingWallpaper = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    /**
     * Both fields stay 0 until onCreate computes them from the display; they are passed to the
     * adapter and the grid manager.
     */
    private int thumbnailSize = 0;
    private int spanCount = 0;

    // 0 = list, 1 = grid
    private int layoutType = 1;

    @Override
    protected void setContentView() {setContentView(R.layout.photo_index_main);}


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy; the two calls must stay paired, or
        // unregistering would throw or the receiver would leak.
        final IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, wallpaperFilter);

        if (themeId == -1)
        {
            themeId = ThemeResolver.resolveThemeId(this);
        }

        setToolbarTitle(R.string.Photogallery_1608449414_707107d947_activity_title);

        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null)
        {
            WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();

            // The cell starts at a third of the shorter side; the column count is rounded up and
            // the cell is then shrunk to fill the width exactly. Width 1080 and height 1920 give
            // min(360, 640) = 360, 3 columns and 360 px cells. Width 1000 and height 2000 give
            // 333, then 1000/333 = 3, which is below 3.003, so 4 columns of 1000/4 = 250 px.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            spanCount = display.getWidth() / thumbnailSize;
            if (spanCount < display.getWidth() / (double) thumbnailSize)
            {
                spanCount += 1;
            }
            thumbnailSize = display.getWidth() / spanCount;

            recyclerView.setHasFixedSize(true);
            // layoutType is fixed at 1, so the grid manager is used; any value other than 0 or 1
            // falls back to a list.
            switch (layoutType)
            {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
            }
            recyclerView.setLayoutManager(layoutManager);

            adapter = new PhotoAdapter(this, thumbnailSize, this);

            // Spacing is added only for the grid, where gaps sit between columns.
            if (layoutType == 1)
            {
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0f));
            }

            recyclerView.setAdapter(adapter);
        }

        // The same ad call is repeated in onDelayedAdLoad, so a later load fills the same
        // container.
        final LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, contentAdLayout, AdSettings.Placement.CONTENT);
    }

    @Override
    public void onDelayedAdLoad()
    {
        super.onDelayedAdLoad();

        final LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, contentAdLayout, AdSettings.Placement.CONTENT);
    }

    /**
     * Looks up the MediaStore images row whose DATA column equals the file's absolute path and
     * builds its id URI. If no row exists but the file does, it inserts a row holding only that
     * path and returns the inserted URI. It returns null when there is neither a row nor a file.
     * The cursor is closed on every path.
     */
    private static Uri findOrInsertMediaUri(Context context, File imageFile)
    {
        Uri uri = null;

        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);

        if (cursor != null && cursor.moveToFirst())
        {
            int idColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            int id = cursor.getInt(idColumnIndex);
            uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        }
        else if (imageFile.exists())
        {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        if (cursor != null) cursor.close();

        return uri;
    }


    @Override
    protected boolean getHandleCustomWindowColor()
    {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled()
    {
        return true;
    }

    @Override
    protected String getActivityTitleForAnalytics()
    {
        return getString(R.string.Photogallery_1608449414_707107d947_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics()
    {
        return "Photo Index";
    }

    @Override
    protected boolean isDetailActivity() {return false;}

    @Override
    protected boolean isParentReachable()
    {
        // The "material" argument is passed through unchanged to the shared navigation helper.
        return navigationHelper.isParentReachable(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray()
    {
        // Parent activity class names come from a string array resource, not from code.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        // The item id is the adapter position that PhotoViewHolder.onCreateContextMenu gave to
        // menu.add; the group id picks the action (1 wallpaper, 3 share).
        final int selectedItemId = item.getItemId();
        if (selectedItemId != RecyclerView.NO_POSITION)
        {
            switch (item.getGroupId())
            {
                case 1:
                    if (wallpaperSupported)
                    {
                        // Request code 2 is the one onRequestPermissionsResult matches to resume
                        // with selectedPosition.
                        permissionRequestCode = 2;
                        selectedPosition = selectedItemId;

                        final String permissionToCheck = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                        final Activity activity = this;

                        if (ContextCompat.checkSelfPermission(activity, permissionToCheck) != PackageManager.PERMISSION_GRANTED)
                        {
                            // When Android says a rationale should be shown, a dialog explains the
                            // request first. Only the positive button goes on to request the
                            // permission; cancel does nothing, and the menu item still counts as
                            // handled.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissionToCheck))
                            {
                                final String permissionRequestMessage = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener answerClick = new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        if (which == DialogInterface.BUTTON_POSITIVE)
                                        {
                                            ActivityCompat.requestPermissions(activity, new String[]{permissionToCheck}, permissionRequestCode);
                                        }
                                    }
                                };
                                new android.support.v7.app.AlertDialog.Builder(activity)
                                        .setMessage(permissionRequestMessage)
                                        .setPositiveButton(android.R.string.ok, answerClick)
                                        .setNegativeButton(android.R.string.cancel, answerClick)
                                        .create().show();
                            }
                            else
                            {
                                ActivityCompat.requestPermissions(activity, new String[]{permissionToCheck}, permissionRequestCode);
                            }
                        }
                        else
                        {
                            // Permission already granted, so the wallpaper flow starts at once
                            // with the menu position.
                            setWallpaper(selectedItemId);
                        }
                    }
                    return true;
                // Group 2 is consumed without action; onCreateContextMenu adds no items to it.
                case 2:
                    return true;
                case 3:
                    if (shareSupported)
                    {
                        final Intent shareIntent;
                        if (shareSupported)
                        {
                            Intent sendIntent = new Intent(Intent.ACTION_SEND);
                            sendIntent.setType("image/jpeg");
                            // An empty path means the photo_files entry at this position is blank.
                            // Then no chooser is built and nothing is started.
                            String strFile = getAssetPath(selectedItemId);
                            if (!"".equals(strFile))
                            {
                                // The asset-relative path is appended to a content URI on the
                                // app's own FileAssetProvider authority, so the receiving app
                                // reads the image through that provider.
                                sendIntent.putExtra(Intent.EXTRA_STREAM,
                                        Uri.parse("content://com.ixlerel.dev886739.app1079122.provider.FileAssetProvider/"
                                                .concat(strFile)));
                                shareIntent = Intent.createChooser(sendIntent, getString(R.string.share_using));
                            }
                            else
                            {
                                shareIntent = null;
                            }
                        }
                        else
                        {
                            shareIntent = null;
                        }
                        if (shareIntent != null)
                        {
                            startActivity(shareIntent);
                        }
                    }
                    return true;
                default:
                    return super.onContextItemSelected(item);
            }
        }

        return super.onContextItemSelected(item);

    }

    /**
     * Needs an asset path for the position, and callers reach it only after the storage permission
     * is granted. It takes the chooser route when the version check or WallpaperHelper allows it;
     * otherwise it streams the asset into WallpaperManager.
     */
    private void setWallpaper(int position)
    {
        if (wallpaperSupported)
        {
            if((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || WallpaperHelper.shouldUseChooser())
            {
                launchSetAsWallpaper(position);
            }
            else
            {
                String strFile = getAssetPath(position);
                if (!"".equals(strFile))
                {
                    try
                    {
                        // Set before setStream, so that the broadcast sent by the change finds the
                        // flag and shows the success toast.
                        isSettingWallpaper = true;

                        Resources resources = getResources();
                        AssetManager assetManager = resources.getAssets();
                        try (InputStream is = assetManager.open(strFile))
                        {
                            WallpaperManager.getInstance(this).setStream(is);
                        }

                        getActivityTitleForAnalytics();
                    }
                    catch (IOException e)
                    {
                        isSettingWallpaper = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    private Uri saveImageToGallery(int position, boolean isWallpaper)
    {
        String strFile = getAssetPath(position);
        if (!"".equals(strFile))
        {
            Uri assetUri = Uri.parse(strFile);
            if (assetUri != null)
            {
                String fileName = assetUri.getLastPathSegment();
                // The extension keeps its leading dot. For "a/b/photo.png" the file name is
                // "photo.png" and the extension is ".png"; a name with no dot gets ".jpg".
                String fileExtension = fileName.lastIndexOf('.') < 0 ? ".jpg" : fileName.substring(fileName.lastIndexOf('.'));
                if (isWallpaper)
                {
                    if (fileName != null && !"".equals(fileName))
                    {
                        fileExtension = fileName.lastIndexOf('.') < 0 ? ".jpg" : fileName.substring(fileName.lastIndexOf('.'));
                        fileName = "wallpaper";
                    }
                    else
                    {
                        fileName = "wallpaper";
                        fileExtension = ".jpg";
                    }
                }
                else if (fileName == null || "".equals(fileName))
                {
                    fileName = "image";
                    fileExtension = ".jpg";
                }
                File file;
                // The public Pictures directory is used where the API exists; older versions build
                // the same place by hand under external storage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
                    file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "free fire hd wallpaper");
                else {
                    file = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "free fire hd wallpaper");
                }

                // mkdirs creates any missing parents; its result is not checked, so a failure
                // shows up later as an IOException from the copy.
                if (!file.exists())
                {
                    file.mkdirs();
                }

                String storagePath = file.getAbsolutePath();
                if (storagePath != null)
                {
                    String uniqueFileName = uniqueFileUri(storagePath, fileName, fileExtension);
                    Uri wallpaperFile = uniqueFileName != null ? Uri.parse(uniqueFileName) : null;
                    File targetFile = wallpaperFile != null ? new File(wallpaperFile.getPath()) : null;

                    if(targetFile != null)
                    {
                        // openFd gives a descriptor for the asset, and copyAssetToFile reads it
                        // through createInputStream.
                        try {copyAssetToFile(getResources().getAssets().openFd(strFile), targetFile);
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, wallpaperFile));}
                        catch (IOException e) {e.printStackTrace(); targetFile.delete(); return null;}
                    }
                    // Reached after a complete copy; a failed copy is deleted and gives null, so
                    // no missing or partial file is handed on.
                    return wallpaperFile;
                }
            }
        }
        return null;
    }

    private static String uniqueFileUri(String directory, String fileName, String fileExtension)
    {
        String uniqueFileName = fileName + fileExtension;
        File file = new File(directory, uniqueFileName);

        for (int fileCounter = 1; file.exists(); ++fileCounter)
        {
            uniqueFileName = fileName + fileCounter + fileExtension;
            file = new File(directory, uniqueFileName);
        }

        return "file://" + directory + File.separator + uniqueFileName;
    }

    /**
     * Copies in 8 KB chunks until read returns -1. Closing the buffered output stream in finally
     * flushes the last chunk, so the file is complete only once this method returns. IOExceptions
     * are logged and rethrown, so the caller can delete the target.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFile, File targetFile) throws IOException
    {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try
        {
            byte[] buffer = new byte[8192];
            inputStream = new BufferedInputStream(assetFile.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(targetFile));
            int readCount = 0;
            while ((readCount = inputStream.read(buffer)) != -1)
            {
                outputStream.write(buffer, 0, readCount);
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
            throw e;
        }
        finally
        {
            try
            {
                if (inputStream != null)
                {
                    inputStream.close();
                }
                if (outputStream != null)
                {
                    outputStream.close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Saves the asset to the gallery, gets its MediaStore URI and offers apps that accept
     * ACTION_ATTACH_DATA, with read and write grants on that URI. A failed save is toasted and
     * ends the flow. If no activity can handle the chooser, WallpaperHelper's fallback is used
     * when it has one; otherwise the asset is streamed directly into WallpaperManager.
     */
    private void launchSetAsWallpaper(final int position)
    {
        if (wallpaperSupported)
        {
            String strFile = getAssetPath(position);

            if (!"".equals(strFile))
            {
                // wallpaperSupported is true inside this block, so the copy is always saved under
                // the "wallpaper" name.
                Uri wallpaperUri = saveImageToGallery(position, wallpaperSupported);
                if (wallpaperUri == null)
                {
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                }
                File file = new File(wallpaperUri.getPath());
                Uri wallpaperProviderUri = findOrInsertMediaUri(this, file);

                // A null MediaStore URI ends the flow silently, with no toast.
                if (wallpaperProviderUri != null)
                {
                    Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    wallpaperIntent.setDataAndType(wallpaperProviderUri, "image/*");
                    wallpaperIntent.putExtra("mimeType", "image/*");
                    wallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(wallpaperIntent, getString(R.string.set_as_chooser_title));
                    // NEW_TASK is set on the chooser intent, so the picked app starts in its own
                    // task.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    getActivityTitleForAnalytics();
                    try
                    {
                        startActivity(chooser);
                    }
                    catch (ActivityNotFoundException ex)
                    {
                        if (WallpaperHelper.hasFallbackHandler())
                        {
                            WallpaperHelper.openFallbackHandler(this);
                        }
                        else
                        {
                            // no chooser available: set the wallpaper directly from the asset
                            try
                            {
                                if (!"".equals(strFile))
                                {
                                    try
                                    {
                                        isSettingWallpaper = true;
                                        try (InputStream is = getResources().getAssets().open(strFile))
                                        {
                                            WallpaperManager.getInstance(this).setStream(is);
                                        }
                                        getActivityTitleForAnalytics();
                                    }
                                    catch (IOException e)
                                    {
                                        isSettingWallpaper = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                            catch (NullPointerException e)
                            {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps an adapter position to an asset path under the gallery_1 folder, using the photo_files
     * array. It returns "" when that entry is blank, and every caller tests for "". The position
     * must be a valid index into the array, which is a different array from the photo_index_files
     * one the adapter shows.
     */
    private String getAssetPath(int position)
    {
        String strFile = "";
        String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1608449414_707107d947_photo_files);
        if (!"".equals(photoFiles[position])) {strFile = "Photogallery_1608449414_707107d947/gallery_1/" + photoFiles[position];}
        return strFile;
    }

    @Override
    public void onIntResult(int result)
    {
        try {
            // The detail activity is looked up by name at run time. If the class is absent the
            // exception is swallowed and the tap does nothing.
            Class imageContentClass = Class.forName("com.ixlerel.dev886739.app1079122.Photogallery_1608449414_707107d947_Content");
            Intent intent = new Intent(this, imageContentClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The detail screen receives the tapped adapter position as "index_position";
            // CLEAR_TOP brings an existing instance forward instead of stacking another.
            intent.putExtra("index_position", result);
            ActivityLauncher.start(this, intent);
        }
        catch(ClassNotFoundException e) {}
    }

    /**
     * Set to 2 by the wallpaper menu action before any request, so the result callback can tell
     * this request apart from those the base class handles.
     */
    int permissionRequestCode;
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        switch (requestCode)
        {
            case 2:
                // Only a granted first result resumes the wallpaper flow; a denial or an empty
                // result, such as a cancelled request, ends it silently.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {setWallpaper(selectedPosition);}
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Must follow the registration in onCreate; unregistering a receiver that was never
        // registered throws.
        unregisterReceiver(wallpaperReceiver);
    }

    final class WallpaperReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any wallpaper change reaches this receiver, but it toasts only while a direct set
            // from this activity is pending, and then clears the flag so that one set gives one
            // toast.
            if (isSettingWallpaper)
            {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                isSettingWallpaper = false;
            }
        }
    }

    /**
     * Binds one entry of the photo_index_files array to each grid cell, loading thumbnails from
     * assets through ImageLoader. Cells are sized to the square thumbnailSize passed in by the
     * activity, and taps go to the IntCallback.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter
    {
        private final LayoutInflater inflater;
        private ImageLoader imageLoader = null;

        Resources resources;

        private int thumbnailSize = 0;
        private IntCallback clickListener;

        String[] photoFiles;

        int photoFilesArrayId = R.array.Photogallery_1608449414_707107d947_photo_index_files;

        public PhotoAdapter(final Context context, final int thumbnailSize, IntCallback listener)
        {
            this.inflater = LayoutInflater.from(context);
            imageLoader = ImageLoader.getInstance(context);

            resources = context.getResources();
            photoFiles = resources.getStringArray(photoFilesArrayId);

            this.thumbnailSize = thumbnailSize;
            this.clickListener = listener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(itemView, thumbnailSize, clickListener);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
            if (photoHolder != null && photoHolder.thumbnail != null)
            {
                // Thumbnails come from the same gallery_1 asset folder as getAssetPath, but are
                // named from the index array.
                String lowResPath = "Photogallery_1608449414_707107d947/gallery_1/" + photoFiles[position];
                ImageCallback imageCallback = new ImageCallback(photoHolder.thumbnail, lowResPath);
                // The view is tagged with the path before the load starts. If ImageLoader returns
                // a drawable at once, it is shown directly and the tag is cleared; otherwise
                // imageCallback receives the view and path for the later result.
                photoHolder.thumbnail.setTag(lowResPath);
                BitmapDrawable imageDrawable = imageLoader.loadDrawable(lowResPath, imageCallback);
                if (imageDrawable != null)
                {
                    photoHolder.thumbnail.setImageDrawable(imageDrawable);
                    photoHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public int getItemCount() {return photoFiles.length;}

        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener
        {
            private IntCallback clickListener;
            ImageView thumbnail = null;

            public PhotoViewHolder(final View itemView, int thumbnailSize, IntCallback listener)
            {
                super(itemView);
                clickListener = listener;
                itemView.setOnClickListener(this);
                // The long-press menu is attached only when at least one of its actions is
                // enabled, so with both off a long press shows no empty menu.
                if(wallpaperSupported || shareSupported) {itemView.setOnCreateContextMenuListener(this);}
                thumbnail = itemView.findViewById(R.id.thumbnail);
                if(thumbnail != null)
                {
                    // Forces the thumbnail to a square of thumbnailSize, so each cell fills
                    // exactly one grid column.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
                    thumbnail.setLayoutParams(params);
                }
            }

            @Override
            public void onClick(View v)
            {
                if (clickListener != null)
                {
                    // The current adapter position is read at tap time rather than stored at bind
                    // time, so it stays right after items move. It can be
                    // RecyclerView.NO_POSITION, which is passed on as is.
                    final int position = getAdapterPosition();
                    clickListener.onIntResult(position);
                }
            }

            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
            {
                final int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                // Group ids 1 and 3 and the position used as item id are what
                // onContextItemSelected decodes to choose the action and the photo.
                if (wallpaperSupported) {menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);}
                if (shareSupported) {menu.add(3, position, 0, R.string.photo_context_menu_share);}
            }
        }
    }
}
