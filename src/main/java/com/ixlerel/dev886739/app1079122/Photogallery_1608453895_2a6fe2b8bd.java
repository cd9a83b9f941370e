/*
 * Shows a grid of photo thumbnails stored as app assets and lets the user open, share or set any
 * photo as wallpaper. onCreate sizes square thumbnails from the screen and fills a RecyclerView
 * through PhotoAdapter. A tap comes back through onIntResult, and a long press builds a context
 * menu whose item id is the adapter position. The wallpaper action checks storage write permission
 * first and may resume in onRequestPermissionsResult through selectedPosition. It copies the asset
 * into the public pictures folder and offers a "set as" chooser on its MediaStore URI, falling
 * back to WallpaperManager; wallpaperSetPending is shared with WallpaperReceiver, which shows the
 * success toast.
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

public class Photogallery_1608453895_2a6fe2b8bd extends AndromoActivity implements IntCallback {

    /**
     * Computed once when the class loads; it hides the wallpaper menu entry and makes every
     * wallpaper path return early when false.
     */
    private static boolean wallpaperEnabled = !AppFeatures.isWallpaperDisabled();
    /**
     * Read by the view holder to decide whether to attach a context menu and whether to add the
     * share entry.
     */
    private static boolean shareEnabled = true;

    private static NavigationHelper navigation = new NavigationHelper();

    private Uri savePhotoToGallery(int pos, boolean isWallpaper) {
        String assetFile = getPhotoPath(pos);
        Uri imageUri = null;
        File imageFile = null;
        if (!"".equals(assetFile)) {
            Uri assetUri = Uri.parse(assetFile);
            if (assetUri != null) {
                String assetName = assetUri.getLastPathSegment();
                // The extension keeps its leading dot, so for "a.png" it is ".png"; a name with no
                // dot gets ".jpg".
                String assetExt = assetName.lastIndexOf(".") < 0 ? ".jpg" : assetName.substring(assetName.lastIndexOf("."));

                if (isWallpaper) {
                    if (assetName == null || "".equals(assetName)) {
                        assetName = "wallpaper";
                        assetExt = ".jpg";
                    } else {
                        assetExt = assetName.lastIndexOf(".") < 0 ? ".jpg" : assetName.substring(assetName.lastIndexOf("."));
                        assetName = "wallpaper";
                    }
                } else {
                    if (assetName == null || "".equals(assetName)) {
                        assetName = "image";
                        assetExt = ".jpg";
                    }
                }

                File outFolder;
                // FROYO and later use the platform's public pictures directory; older builds
                // assemble the same Pictures path under the external storage root by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    outFolder = new File(picturesDir, File.separator + "free fire hd wallpaper");
                } else {
                    outFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures"
                            + File.separator + "free fire hd wallpaper");
                }

                // The mkdirs result is not checked; if the folder cannot be made, opening the
                // output file throws and the catch below returns null.
                if (!outFolder.exists()) {
                    outFolder.mkdirs();
                }

                String imageUrl = outFolder.getAbsolutePath();
                if (imageUrl != null) {
                    imageUrl = makeUniqueFileUrl(imageUrl, assetName, assetExt);
                }

                if (imageUrl != null) {
                    imageUri = Uri.parse(imageUrl);
                    if (imageUri != null) {
                        imageFile = new File(imageUri.getPath());
                    }
                }

                if (imageFile != null) {
                    Resources resources = getResources();
                    try {
                        AssetFileDescriptor afd = resources.getAssets().openFd(assetFile);
                        copyAssetToFile(afd, imageFile);

                        // The scan broadcast lets gallery apps pick up the new file; findMediaUri
                        // covers the case where the scan has not finished yet.
                        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri);
                        sendBroadcast(scanIntent);

                    } catch (IOException e) {
                        // A failed copy is deleted and gives null, not the URI of a missing or
                        // partial file.
                        e.printStackTrace();
                        imageFile.delete();
                        return null;
                    }
                }
            }
        }

        return imageUri;
    }

    /**
     * Returns a MediaStore content URI for a file. It first looks for an image row whose DATA
     * column equals the absolute path; a match with _ID 42 gives EXTERNAL_CONTENT_URI with "42"
     * appended. With no match it inserts a row holding only the path, but only when the file
     * exists; otherwise it returns null. The cursor is closed on both branches.
     */
    private static Uri findMediaUri(Context context, File mediaFile) {
        String filePath = mediaFile.getAbsolutePath();

        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ",
                new String[] { filePath }, null);

        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) cursor.close();
            if (mediaFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);

                return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    private static String makeUniqueFileUrl(String dirPath, String name, String ext) {
        String fileName = name + ext;
        File file = new File(dirPath, fileName);

        for (int i = 0; file.exists(); i++) {
            fileName = name + (i + 1) + ext;
            file = new File(dirPath, fileName);
        }

        return "file://" + dirPath + File.separator + fileName;
    }

    /**
     * Streams the asset into dest in 8 KB chunks and rethrows any IOException after logging it.
     * The output is buffered, so its final bytes are written by close in the finally block, and an
     * error there also reaches the caller.
     */
    private static void copyAssetToFile(AssetFileDescriptor afd, File dest) throws IOException {
        InputStream is = null;
        OutputStream os = null;

        try {
            byte[] buf = new byte[8192];
            is = new BufferedInputStream(afd.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(dest));

            int len;
            while ((len = is.read(buf)) != -1) {
                os.write(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (is != null) is.close();
                if (os != null) os.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        return navigation.isParentReachable(this, "material");
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1608453895_2a6fe2b8bd_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        // Fixed type label reported to analytics, next to the localized title above.
        return "Photo Index";
    }

    protected RecyclerView recycler;
    protected RecyclerView.LayoutManager layoutManager;

    /**
     * -1 means not yet resolved; onCreate resolves it once.
     */
    int themeId = -1;
    PhotoAdapter adapter;

    /**
     * thumbSize and columnCount stay 0 until onCreate finds the recycler and derives them from the
     * display.
     */
    private int thumbSize = 0;
    private int columnCount = 0;
    /**
     * 1 selects a grid and 0 a single-column list; no code here changes it from 1.
     */
    private int layout = 1;

    /**
     * Set to 2 before a permission request so the dialog listener asks with the code that
     * onRequestPermissionsResult handles in case 2.
     */
    int permissionRequestCode;
    /**
     * Keeps the long-pressed position across the asynchronous permission request.
     */
    private int selectedPosition;
    private int lastIndex = -1;
    /**
     * True only while a direct WallpaperManager call from this activity is in progress or awaiting
     * its broadcast; cleared by a failure or by WallpaperReceiver.
     */
    private boolean wallpaperSetPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    /**
     * Maps a position to an asset path: an entry "p1.jpg" becomes the gallery_2 subfolder path
     * ending in "p1.jpg", and an empty entry gives "", which every caller checks. Positions come
     * from the adapter, which reads a separate thumbnail array, so pos must also be a valid index
     * here.
     */
    private String getPhotoPath(int pos) {
        String[] array = getResources().getStringArray(R.array.Photogallery_1608453895_2a6fe2b8bd_photo_files);
        String result = "";
        if (!"".equals(array[pos])) {
            result = "Photogallery_1608453895_2a6fe2b8bd/gallery_2/" + array[pos];
        }
        return result;
    }

    /**
     * The chooser is used on GINGERBREAD and later or when WallpaperHelper asks for it, so the
     * direct WallpaperManager path below only runs on older builds.
     */
    private void setAsWallpaper(int pos) {
        if (!wallpaperEnabled) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.shouldUseChooser()) {
            setWallpaperViaChooser(pos);
            return;
        }

        String photoPath = getPhotoPath(pos);
        if (!"".equals(photoPath)) {
            try {
                // The flag is raised before setStream so the wallpaper-changed broadcast that
                // follows can show the success toast; try-with-resources closes the asset stream
                // either way.
                wallpaperSetPending = true;
                try (InputStream photoStream = getResources().getAssets().open(photoPath)) {
                    WallpaperManager.getInstance(this).setStream(photoStream);
                }
                getActivityTitleForAnalytics();

            } catch (IOException e) {
                wallpaperSetPending = false;
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Saves a gallery copy, resolves its MediaStore URI and offers it to any app accepting
     * ACTION_ATTACH_DATA. If no app can take it, it uses WallpaperHelper's fallback handler when
     * there is one, and otherwise sets the wallpaper directly from the asset.
     */
    private void setWallpaperViaChooser(int pos) {
        if (!wallpaperEnabled) {
            return;
        }
        String photoPath = getPhotoPath(pos);
        if (!"".equals(photoPath)) {
            // wallpaperEnabled is always true here because of the early return, so the copy is
            // saved under the "wallpaper" base name.
            Uri tempPhotoUri = savePhotoToGallery(pos, wallpaperEnabled);
            if (tempPhotoUri == null) {
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                return;
            }

            Uri tempMediaUri = findMediaUri(this, new File(tempPhotoUri.getPath()));
            if (tempMediaUri != null) {
                Intent actionIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                actionIntent.setDataAndType(tempMediaUri, "image/*");
                actionIntent.putExtra("mimeType", "image/*");
                actionIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                Intent chooserIntent = Intent.createChooser(actionIntent, getString(R.string.set_as_chooser_title));
                // NEW_TASK is added to the chooser intent that is passed to startActivity.
                chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                getActivityTitleForAnalytics();

                try {
                    startActivity(chooserIntent);
                } catch (ActivityNotFoundException e1) {
                    if (WallpaperHelper.hasFallbackHandler()) {
                        WallpaperHelper.openFallbackHandler(this);
                    } else {
                        // No app handles "set as"; set the wallpaper directly instead
                        try {
                            if (!"".equals(photoPath)) {
                                try {
                                    wallpaperSetPending = true;
                                    try (InputStream photoStream = getResources().getAssets().open(photoPath)) {
                                        WallpaperManager.getInstance(this).setStream(photoStream);
                                    }
                                    getActivityTitleForAnalytics();
                                } catch (IOException e2) {
                                    wallpaperSetPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (NullPointerException ignored) {}
                    }
                }
            }
        }
    }

    @Override
    public final void onIntResult(int index) {
        // Opens the detail screen by class name through reflection, passing the tapped index as
        // "index_position". CLEAR_TOP reuses an instance already on the stack; if the class is not
        // found, the tap does nothing.
        final String viewClassName = "com.ixlerel.dev886739.app1079122.Photogallery_1608453895_2a6fe2b8bd_Content";
        try {
            Class<?> viewClass = Class.forName(viewClassName);
            Intent intent = new Intent(this, viewClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", index);
            ActivityLauncher.start(this, intent);
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    /**
     * The receiver registered here is unregistered in onDestroy, so every created instance
     * registers it exactly once.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, wallpaperFilter);

        if (themeId == -1) {
            themeId = ThemeResolver.resolveThemeId(this);
        }

        setToolbarTitle(R.string.Photogallery_1608453895_2a6fe2b8bd_activity_title);
        recycler = findViewById(R.id.recycler);

        if (recycler != null) {
            // Square thumbnails, at least three per row, filling the screen width
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            // Example at 1080x1920: min(360, 640) = 360, 1080/360 gives 3 columns with no
            // remainder, thumbSize 360. At 1000 wide: 333 px, 1000/333 = 3 but 3.003 > 3, so 4
            // columns and thumbSize 250. Rounding up keeps thumbnails no larger than the first
            // estimate.
            thumbSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / thumbSize;
            if (columnCount < (display.getWidth() / (double) thumbSize)) {
                columnCount += 1;
            }
            thumbSize = display.getWidth() / columnCount;

            recycler.setHasFixedSize(true);

            // layout is 1 here, so a grid with columnCount columns is used; 0 or any other value
            // falls back to a vertical list.
            switch (layout) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }

            recycler.setLayoutManager(layoutManager);

            adapter = new PhotoAdapter(this, thumbSize, this);
            if (layout == 1) {
                // Spacing is only added between grid cells, not in list mode.
                recycler.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }

            recycler.setAdapter(adapter);
        }

        // The content ad is requested here and requested again by onDelayedAdLoad.
        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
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
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    /**
     * The item id carries the adapter position and the group id picks the action: 1 sets the
     * wallpaper, 3 shares, and 2 is consumed doing nothing. Other groups and NO_POSITION go to the
     * superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int pos = item.getItemId();
        if (pos != RecyclerView.NO_POSITION) {
            switch (item.getGroupId()) {
                case 1:
                    if (!wallpaperEnabled) {
                        return true;
                    }
                    permissionRequestCode = 2;
                    selectedPosition = pos;
                    // If write permission is already granted the wallpaper is set at once.
                    // Otherwise a rationale dialog or a direct request is shown, and the work
                    // continues in onRequestPermissionsResult with selectedPosition.
                    int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            String requestRationale = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int which) {
                                    // One listener serves both buttons, and only the positive
                                    // button starts the request; cancel leaves the wallpaper
                                    // unset.
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        ActivityCompat.requestPermissions(Photogallery_1608453895_2a6fe2b8bd.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                    }
                                }
                            };
                            new android.support.v7.app.AlertDialog.Builder(this)
                                    .setMessage(requestRationale)
                                    .setPositiveButton(android.R.string.ok, listener)
                                    .setNegativeButton(android.R.string.cancel, listener)
                                    .create().show();

                        } else {
                            // Literal 2 is the same code that permissionRequestCode holds and that
                            // onRequestPermissionsResult handles.
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                        }
                        return true;
                    }
                    setAsWallpaper(selectedPosition);
                    return true;
                case 2:
                    return true;
                case 3:
                    if (!shareEnabled) {
                        return true;
                    }
                    Intent shareIntent = null;
                    if (shareEnabled) {
                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        sendIntent.setType("image/jpeg");
                        String photoPath = getPhotoPath(pos);
                        if (!"".equals(photoPath)) {
                            // The stream is a content URI under the app's FileAssetProvider
                            // authority with the asset path appended, so the receiving app reads
                            // it through that provider and no copy is written.
                            sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.ixlerel.dev886739.app1079122.provider.FileAssetProvider/" + photoPath));

                            shareIntent = Intent.createChooser(sendIntent, getString(R.string.share_using));
                        }
                    }
                    if (shareIntent != null) {
                        startActivity(shareIntent);
                    }
                    return true;
            }
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2:
                // An empty result array, as on a cancelled request, counts as a denial and nothing
                // happens.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(selectedPosition);
                }
                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
        }
    }

    /**
     * Shows the success toast only for wallpaper changes this activity started; while
     * wallpaperSetPending is false, broadcasts are ignored.
     */
    final class WallpaperReceiver extends BroadcastReceiver {
        private WallpaperReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperSetPending = false;
            }
        }
    }

    /**
     * Static nested class, so it holds no reference to the activity except through the listener
     * passed in. It lists the thumbnail asset array and hands every tap to the IntCallback given
     * by the activity.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {

        private ImageLoader imageLoader = null;

        private final LayoutInflater inflater;
        private int thumbSize;

        Resources resources;
        String[] photoFiles;
        private IntCallback listener;

        int thumbnailArrayId = R.array.Photogallery_1608453895_2a6fe2b8bd_photo_index_files;

        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

            private IntCallback listener;
            ImageView thumbnail = null;

            public PhotoViewHolder(View itemView, int thumbSize, IntCallback listener) {
                super(itemView);
                this.listener = listener;
                itemView.setOnClickListener(this);
                // A context menu is attached only when at least one of its actions is enabled.
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Forces each thumbnail to a thumbSize square, the width computed in onCreate
                    // for one column.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
                }
            }

            @Override
            public final void onClick(View v) {
                if (listener != null) {
                    // getAdapterPosition gives the item's current position at tap time rather than
                    // the position it had when it was bound.
                    int pos = getAdapterPosition();
                    listener.onIntResult(pos);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu contextMenu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                int pos = getAdapterPosition();
                contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    // ContextMenu.add takes group, item id, order and title, so the position
                    // travels as the item id and the action as the group.
                    contextMenu.add(1, pos, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    contextMenu.add(3, pos, 0, R.string.photo_context_menu_share);
                }
            }
        }

        public PhotoAdapter(Context context, int thumbSize, IntCallback listener) {
            this.inflater = LayoutInflater.from(context);
            this.imageLoader = ImageLoader.getInstance(context);
            this.resources = context.getResources();
            this.photoFiles = resources.getStringArray(thumbnailArrayId);
            this.thumbSize = thumbSize;
            this.listener = listener;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(itemView, thumbSize, listener);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
            if (viewHolder != null && viewHolder.thumbnail != null) {
                String photoFile = "Photogallery_1608453895_2a6fe2b8bd/gallery_2/" + photoFiles[position];

                ImageCallback imageCallback = new ImageCallback(viewHolder.thumbnail, photoFile);
                // The tag records which asset this view is waiting for. When loadDrawable returns
                // a drawable, it is shown at once and the tag cleared; a null result leaves the
                // tag in place with the callback built for this view and path.
                viewHolder.thumbnail.setTag(photoFile);

                BitmapDrawable bitmap = imageLoader.loadDrawable(photoFile, imageCallback);
                if (bitmap != null) {
                    viewHolder.thumbnail.setImageDrawable(bitmap);
                    viewHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final int getItemCount() {
            // The count comes from the thumbnail array, and getPhotoPath uses its positions to
            // index the full-size array.
            return photoFiles.length;
        }
    }
}
