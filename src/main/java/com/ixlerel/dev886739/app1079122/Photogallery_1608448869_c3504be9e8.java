/*
 * Shows a grid of photo thumbnails loaded from bundled assets. Tapping a photo opens a detail
 * screen for it, and a long press offers to set it as wallpaper or to share it. onCreate sizes the
 * thumbnails from the display and attaches PhotoAdapter. Its view holders report taps back through
 * onIntResult and build the context menu that onContextItemSelected handles. For wallpaper, the
 * position is kept in pendingPosition while storage permission is requested. The photo is then
 * copied into a public Pictures folder and handed to a chooser, or streamed straight into
 * WallpaperManager. When set directly, wallpaperPending lets the registered receiver confirm the
 * change with a toast.
 */
package com.ixlerel.dev886739.app1079122;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.support.v7.app.AlertDialog;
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

/**
 * Implements IntCallback so the adapter's view holders can send a tapped adapter position back to
 * this activity through onIntResult.
 */
public class Photogallery_1608448869_c3504be9e8 extends AndromoActivity implements IntCallback {
	protected RecyclerView.LayoutManager layoutManager;
	protected RecyclerView recyclerView;
    int themeId = -1;
	PhotoAdapter adapter;
	/**
	 * Set to 2 before a rationale dialog requests permission, matching the only request code that
	 * onRequestPermissionsResult handles itself.
	 */
	int permissionRequestCode;
	/**
	 * Keeps the chosen adapter position across the asynchronous permission request, so the grant
	 * callback knows which photo to use.
	 */
	private int pendingPosition;
    /**
     * Static so the nested static PhotoViewHolder can read it when deciding whether to offer a
     * context menu and which entries to add.
     */
    private static boolean wallpaperEnabled = !AppFeatures.isWallpaperDisabled();
    private static boolean shareEnabled = true;
    private static AndromoActivity.NavigationHelper navigationHelper = new AndromoActivity.NavigationHelper();
	private int lastIndex = -1;
    //--- Background wallpaper setting (compat)
    private boolean wallpaperPending = false;
    /**
     * Registered in onCreate for ACTION_WALLPAPER_CHANGED and unregistered in onDestroy.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Only a change this activity started (wallpaperPending true) produces the toast;
            // clearing the flag keeps later wallpaper changes from other sources silent.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully,
                        Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }
	//--- Grid layout stuff
    private int thumbnailSize = 0;
    private int columnCount = 0;
	/**
	 * 1 selects a GridLayoutManager with spacing decoration; 0 or any other value gives a plain
	 * vertical list.
	 */
	private int layoutType = 1;

    private Uri savePhotoToGallery(int position, boolean isWallpaper) {
        String assetFileName = getPhotoAssetPath(position);
        Uri fileUri = null;
        // A blank photo_files entry yields "" from getPhotoAssetPath, so nothing is saved and
        // fileUri stays null.
        if (!"".equals(assetFileName)) {
            Uri assetUri = Uri.parse(assetFileName);
            if (assetUri != null) {
                String filename = assetUri.getLastPathSegment();
                // The extension keeps its dot, so "a.png" gives ".png"; a name with no dot gets ".jpg".
                String extension = filename.lastIndexOf(".") < 0 ? ".jpg" : filename.substring(filename.lastIndexOf("."));
                if (isWallpaper) {
                    if (filename == null || "".equals(filename)) {
                        filename = "wallpaper";
                        extension = ".jpg";
                    } else {
                        extension = filename.lastIndexOf(".") < 0 ? ".jpg" : filename.substring(filename.lastIndexOf("."));
                        filename = "wallpaper";
                    }
                } else {
                    if (filename == null || "".equals(filename)) {
                        filename = "image";
                        extension = ".jpg";
                    }
                }
                File sdCard;
                // From API 8 the public Pictures directory comes from the platform; older builds
                // assemble the same path under external storage by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    sdCard = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "free fire hd wallpaper");
                } else {
                    // noinspection deprecation
                    sdCard = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "free fire hd wallpaper");
                }
                // Creates the folder tree on the first save so the copy has a parent directory to
                // go into.
                if (!sdCard.exists()) {
                    sdCard.mkdirs();
                }
                String fileUriString = sdCard.getAbsolutePath();
                if (fileUriString != null) {
                    fileUriString = buildUniqueFileUri(fileUriString, filename, extension);
                }
                if (fileUriString != null) {
                    fileUri = Uri.parse(fileUriString);
                    if (fileUri != null) {
                        File outFile = new File(fileUri.getPath());
                        if (outFile != null) {
                            try {
                                // openFd gives a descriptor over the asset's bytes in the APK; any
                                // IOException it or the copy throws lands in the catch below.
                                AssetFileDescriptor assetFD = getResources().getAssets().openFd(assetFileName);
                                copyAssetToFile(assetFD, outFile);
                                // Scanning the new file makes it visible to gallery apps and gives
                                // it the MediaStore row that getMediaStoreUri later looks up.
                                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
                            } catch (IOException e) {
                                // A failed copy is deleted and gives null, not the Uri of a
                                // missing or partial file.
                                e.printStackTrace();
                                outFile.delete();
                                return null;
                            }
                        }
                    }
                }
            }
        }
        return fileUri;
    }

    /**
     * Turns a file path into a MediaStore content Uri. An existing row matched on the DATA column
     * gives the base images Uri plus its _ID, so id 42 becomes ".../images/media/42". With no row,
     * a new one holding only the path is inserted if the file exists; otherwise null. The cursor
     * is closed on both branches.
     */
    private static Uri getMediaStoreUri(Context context, File file) {
        String filePath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);

        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor
                    .getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            return Uri.withAppendedPath(baseUri, String.valueOf(id));
        } else {
            if (cursor != null) cursor.close();
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    private static String buildUniqueFileUri(String parentFolder, String filenameWithoutExtension, String extension) {
        String filename = filenameWithoutExtension + extension;
        File f = new File(parentFolder, filename);
        int i = 0;
        while (f.exists()) {
            filename = filenameWithoutExtension + (++i) + extension;
            f = new File(parentFolder, filename);
        }
        return "file://" + parentFolder + File.separator + filename;
    }

    /**
     * Streams the asset into outFile through an 8 KB buffer until read returns -1, then closes
     * both streams in finally. Errors are rethrown so the caller can delete a partial file.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFD, File outFile) throws IOException {
        byte[] buffer = new byte[8192];
        int length;
        BufferedInputStream in = null;
        BufferedOutputStream out = null;

        try {
            in = new BufferedInputStream(assetFD.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(outFile));
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }
    /**
     * Reads the photo_files array on every call. The adapter draws its thumbnails from
     * photo_index_files, so both arrays must keep the same order and length for a grid position to
     * name the right photo. A blank entry gives "", which every caller treats as no photo.
     */
    private String getPhotoAssetPath(int position) {
		String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1608448869_c3504be9e8_photo_files);
		return !"".equals(photoFiles[position])
			? "Photogallery_1608448869_c3504be9e8/gallery_0/" + photoFiles[position]
			: "";
	}
	@SuppressLint("NewApi")
	private void setAsWallpaper(int position) {
        if (!wallpaperEnabled) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.shouldUseChooser()) {
            setWallpaperViaChooser(position);
            return;
        }
        String filename = getPhotoAssetPath(position);
        if (!"".equals(filename)) {
			try {
				wallpaperPending = true;
				// try-with-resources closes the asset stream whether or not setStream succeeds.
				try (InputStream in = getResources().getAssets().open(filename)) {
					WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
					wallpaperManager.setStream(in);
				}
				getActivityTitleForAnalytics();
			} catch (IOException e) {
                wallpaperPending = false;
                Toast.makeText(this, R.string.failed_to_set_wallpaper,
                        Toast.LENGTH_LONG).show();
			}
		}
	}

    /**
     * Saves a copy of the photo, resolves it to a MediaStore content Uri and offers it to other
     * apps with ACTION_ATTACH_DATA through a chooser. If no activity can take it,
     * WallpaperHelper's fallback handler is used when one exists; otherwise the asset is streamed
     * into WallpaperManager. A failed save shows a toast, but a null MediaStore Uri returns
     * without any message.
     */
    private void setWallpaperViaChooser(int position) {
        if (!wallpaperEnabled) {
            return;
        }
        String originalFileName = getPhotoAssetPath(position);
        if ("".equals(originalFileName)) {
            return;
        }
        // wallpaperEnabled is always true past the guard above, so the copy is always named in
        // wallpaper mode.
        Uri uri = savePhotoToGallery(position, wallpaperEnabled);
        if (uri == null) {
            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            return;
        }
        // Receiving apps get a content Uri with read and write grants rather than the raw file
        // Uri.
        Uri mediaUri = getMediaStoreUri(this, new File(uri.getPath()));
        if (mediaUri == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.setDataAndType(mediaUri, "image/*");
        intent.putExtra("mimeType", "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivityTitleForAnalytics();
        try {
            startActivity(chooser);
        } catch (ActivityNotFoundException ex) {
            if (WallpaperHelper.hasFallbackHandler()) {
                WallpaperHelper.openFallbackHandler(this);
            } else {
                try {
                    // Fall back to setting the wallpaper directly from the asset (this might fail)
                    if (!"".equals(originalFileName)) {
                        try {
                            wallpaperPending = true;
                            try (InputStream in = getResources().getAssets().open(originalFileName)) {
                                WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                                wallpaperManager.setStream(in);
                            }
                            getActivityTitleForAnalytics();
                        } catch (IOException e) {
                            wallpaperPending = false;
                            Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (NullPointerException npe) {
                }
            }
        }
    }

	@Override
	public final void onIntResult(int value) {
		try {
			Class<?> c = Class.forName("com.ixlerel.dev886739.app1079122.Photogallery_1608448869_c3504be9e8_Content");
			Intent intent = new Intent(this, c);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", value);
			ActivityLauncher.start(this, intent);
		} catch (ClassNotFoundException e) {
		}
	}
	
	@Override
	protected String getActivityTitleForAnalytics() { 
		return getString(R.string.Photogallery_1608448869_c3504be9e8_activity_title);
	}

	@Override
    protected String getActivityTypeForAnalytics() {
		// Fixed type label this screen reports for analytics.
		return "Photo Index";
	}

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        // The parent activity class names come from a string-array resource.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

    @Override
    protected boolean isParentReachable() {
        return navigationHelper.isParentReachable(this, "material");
    }

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	/**
	 * The item id carries the adapter position and the group id picks the action. Groups 1
	 * (wallpaper) and 3 (share) must match the groups used in onCreateContextMenu. An id of NO_POSITION is
	 * left to the base class.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int index = item.getItemId();
		if (index == RecyclerView.NO_POSITION) {
			return super.onContextItemSelected(item);
		}
		switch (item.getGroupId()) {
			case 1:
                if (wallpaperEnabled) {
                    // Saving the wallpaper needs write access to external storage
                    permissionRequestCode = 2;
                    pendingPosition = index;
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // With a rationale due, a dialog explains the request first; only its OK
                        // button goes on to request permission, so Cancel sets no wallpaper.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            String message = getString(
                                    R.string.file_save_permission_request);
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int button) {
                                    if (button == DialogInterface.BUTTON_POSITIVE) {
                                        ActivityCompat.requestPermissions(
                                                Photogallery_1608448869_c3504be9e8.this,
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                permissionRequestCode);
                                    }
                                }
                            };
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                            alertDialogBuilder.setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener);
                            AlertDialog dialog = alertDialogBuilder.create();
                            dialog.show();
                        } else {
                            // Same request code as permissionRequestCode, written as a literal.
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    2);
                        }
                    } else {
                        // Permission is granted
                        setAsWallpaper(pendingPosition);
                    }
                }
				break;
			case 2:
				break;
			case 3:
				if (shareEnabled) {
					Intent intent = null;
					if (shareEnabled) {
						intent = new Intent(Intent.ACTION_SEND);
						intent.setType("image/jpeg");
						String filename = getPhotoAssetPath(index);
						if (!"".equals(filename)) {
							// Shares the asset through FileAssetProvider by appending its asset
							// path to the provider's content Uri, so no copy is written to
							// storage. The MIME type is always image/jpeg, whatever the file
							// extension.
							intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.ixlerel.dev886739.app1079122.provider.FileAssetProvider/".concat(filename)));
							intent = Intent.createChooser(intent, getString(R.string.share_using));
						} else {
							// A blank asset entry leaves intent null, so nothing is started.
							intent = null;
						}
					}
					if (intent != null) {
						startActivity(intent);
					}
				}
				break;
			default:
				return super.onContextItemSelected(item);
		}
		return true;
	}
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The wallpaper receiver is registered here and unregistered in onDestroy, so it is live
		// for the whole life of the activity.
		super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);
        if (themeId == -1) themeId = ThemeResolver.resolveThemeId(this);
		setToolbarTitle(R.string.Photogallery_1608448869_c3504be9e8_activity_title);
		recyclerView = findViewById(R.id.recycler);
		if (this.recyclerView != null) {
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Starts from a third of the shorter side, then rounds the column count up and divides
            // the width evenly. For a 1000x1920 display: min(333, 640) = 333, and 1000 / 333 = 3
            // but 1000 / 333.0 ≈ 3.003. That gives 4 columns and a final size of 1000 / 4 = 250
            // px. On a 1080x1920 display, 360 divides the width exactly, giving 3 columns of 360
            // px.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / thumbnailSize;
            if (columnCount < display.getWidth() / (double) thumbnailSize) columnCount++;
            thumbnailSize = display.getWidth() / columnCount;
			this.recyclerView.setHasFixedSize(true);
			switch (this.layoutType) {
				case 0:
					this.layoutManager = new LinearLayoutManager(this);
					break;
				case 1:
					this.layoutManager = new GridLayoutManager(this, this.columnCount);
					break;
				default:
					this.layoutManager = new LinearLayoutManager(this);
			}
			this.recyclerView.setLayoutManager(this.layoutManager);
			// The activity is passed as the IntCallback so taps on thumbnails reach onIntResult.
			adapter = new PhotoAdapter(this, thumbnailSize, this);
			if (this.layoutType == 1) {
				// Spacing is added only for the grid layout; the list layouts get none.
				this.recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
			}
			this.recyclerView.setAdapter(adapter);
		}
		final LinearLayout adBootstrapLayout = findViewById(R.id.contentAdLayout);
		// onDelayedAdLoad repeats the same content ad request into the same container.
		AdLoader.loadAd(this, adBootstrapLayout, AdSettings.Placement.CONTENT);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		final LinearLayout adBootstrapLayout = findViewById(R.id.contentAdLayout);
		AdLoader.loadAd(this, adBootstrapLayout, AdSettings.Placement.CONTENT);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperReceiver);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {
			// Handles only request code 2. A cancelled request delivers empty arrays, so the
			// length check comes before reading grantResults[0].
			case 2: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					setAsWallpaper(pendingPosition);
				}
				return;
			}
			default: {
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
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
		// This layout supplies the recycler and contentAdLayout views looked up in onCreate;
		// onCreate skips all grid setup when the recycler is absent.
		setContentView(R.layout.photo_index_main);
	}

    /**
     * One grid item for each entry of photo_index_files. Each thumbnail comes from the asset
     * folder through ImageLoader at the square size set by the activity.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        private int thumbnailSize;
        private ImageLoader imageLoader = null;
        Resources resources;
        int photoArrayId = R.array.Photogallery_1608448869_c3504be9e8_photo_index_files;
        String[] photoNames;
        private IntCallback listener;

        public PhotoAdapter(Context context, int thumbnailSize, IntCallback listener) {
            this.inflater = LayoutInflater.from(context);
            this.imageLoader = ImageLoader.getInstance(context);
            this.resources = context.getResources();
            this.photoNames = resources.getStringArray(this.photoArrayId);
            this.thumbnailSize = thumbnailSize;
            this.listener = listener;
        }

        @Override
        public final int getItemCount() {
            return photoNames.length;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Inflated against the parent for its layout parameters but not attached, as
            // RecyclerView adds the view itself.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.index_grid_entry, viewGroup, false); // Create a new view
            return new PhotoViewHolder(view, thumbnailSize, this.listener);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            final PhotoViewHolder thumbnailHolder = (PhotoViewHolder) viewHolder;
            if (thumbnailHolder != null && thumbnailHolder.thumbnail != null) {
                // Uses the same asset folder prefix as getPhotoAssetPath, but with the index
                // array's file names.
                String filename = "Photogallery_1608448869_c3504be9e8/gallery_0/" + this.photoNames[position];
                ImageCallback callback = new ImageCallback(thumbnailHolder.thumbnail, filename);
                // The tag records which file this view was last bound to. When loadDrawable
                // returns a drawable at once it is shown and the tag cleared; otherwise the view
                // keeps the tag while the callback is held by the loader.
                thumbnailHolder.thumbnail.setTag(filename);
                final BitmapDrawable drawable = this.imageLoader.loadDrawable(filename, callback);

                if (drawable != null) {
                    thumbnailHolder.thumbnail.setImageDrawable(drawable);
                    thumbnailHolder.thumbnail.setTag(null);
                }
            }
        }

        /**
         * Handles a tap on a thumbnail and builds the long-press menu for it.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            private IntCallback listener;
            ImageView thumbnail = null;

            public PhotoViewHolder(View view, int thumbnailSize, IntCallback listener) {
                super(view);
                this.listener = listener;
                view.setOnClickListener(this);
                // A long-press menu is attached only when at least one of its two actions is
                // enabled.
                if (wallpaperEnabled || shareEnabled) {
					view.setOnCreateContextMenuListener(this);
                }
                thumbnail = view.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Makes each thumbnail a square of the size computed in onCreate; LinearLayout
                    // params are used for the thumbnail's parent in index_grid_entry.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
                    thumbnail.setLayoutParams(params);
                }
            }

            @Override
            public final void onClick(View v) {
                if (this.listener != null) {
                    // The position can be NO_POSITION (-1) while the adapter is updating; it is
                    // passed on unchanged.
                    int pos = getAdapterPosition();
                    this.listener.onIntResult(pos);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The item id carries the adapter position and the group id (1 for wallpaper, 3
                // for share) selects the action in onContextItemSelected.
                int index = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (wallpaperEnabled) {
					menu.add(1, index, 0, R.string.photo_context_menu_wallpaper);
				}
				if (shareEnabled) {
					menu.add(3, index, 0, R.string.photo_context_menu_share);
				}
            }
        }
    }
}
