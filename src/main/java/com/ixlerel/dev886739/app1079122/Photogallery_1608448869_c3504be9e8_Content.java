/*
 * Shows a gallery's bundled asset photos in a paging view, one fragment per page, and offers
 * sharing, setting a photo as wallpaper, and toggling captions. Photo file names, titles and
 * captions come from three parallel string arrays, and each page's asset path is a fixed gallery
 * folder plus the file name. Caption visibility is one activity-wide flag that is saved across
 * recreation and pushed to live fragments through the adapter's weak-reference map and
 * updateFragmentState. Wallpaper requests first check the write-storage permission. They then
 * either stream the asset straight into WallpaperManager, or copy it to public storage, register
 * it with MediaStore and open an attach-data chooser; a receiver toasts when a pending change is
 * reported. Sharing copies the asset into private files and hands it out through a file provider.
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
import android.view.MenuInflater;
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
 * Activity to display photos of the gallery.
 */
public class Photogallery_1608448869_c3504be9e8_Content extends AndromoActivity
		implements ViewPager.OnPageChangeListener {

	PhotoViewPager viewPager;
	PhotoPagerAdapter pagerAdapter;

	int initialIndex = -1;
	/**
	 * When true, onCreate reads the "index_position" intent extra to choose the first page shown.
	 */
	private boolean useIndexExtra = true;
	/**
	 * Read once when the activity is constructed; it gates the context-menu entry, the
	 * options-menu item and both wallpaper paths.
	 */
	private boolean wallpaperEnabled = !AppFeatures.isWallpaperDisabled();
	private boolean shareEnabled = true;
	private boolean captionsEnabled = true;
	/**
	 * Bundle key under which captionsVisible is saved and restored.
	 */
	private static final String CAPTION_STATE_TAG = "CaptionState";
	/**
	 * Request code matched in onRequestPermissionsResult; only this code leads on to setWallpaper.
	 */
	private static final int REQUEST_WRITE_STORAGE = 2;

	/**
	 * Registered in onCreate and unregistered in onDestroy, so it lives exactly as long as the
	 * activity.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();

	/**
	 * Set true just before a direct setStream call, so the receiver toasts only for changes this
	 * activity started; it is reset on failure or after the toast.
	 */
	private boolean wallpaperPending = false;
	/**
	 * Current caption visibility shared by every page; onCreate overwrites it from saved state
	 * when there is any.
	 */
	private boolean captionsVisible = captionsEnabled;

	/**
	 * Builds one PhotoViewerFragment per entry of the photo file array and keeps weak references
	 * by position, so the activity can reach fragments that are still alive without itself keeping
	 * them in memory.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
		// Weak references to the fragments currently in memory, by position
		Map<Integer, WeakReference<Fragment>> fragmentRefs;

		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
			this.fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();
		}

		@Override
		public Fragment getItem(int position) {
			// Reads all three arrays on every call and indexes them by the same position, so
			// titles and captions must be at least as long as the files array, which alone sets
			// getCount; returns null when resources are unavailable.
			Resources resources = getResources();
			if (null != resources) {
				String[] photoFiles = resources.getStringArray(R.array.Photogallery_1608448869_c3504be9e8_photo_files);
				String[] photoTitles = resources.getStringArray(R.array.Photogallery_1608448869_c3504be9e8_photo_titles);
				String[] photoCaptions = resources.getStringArray(R.array.Photogallery_1608448869_c3504be9e8_photo_captions);
				if (photoFiles != null && photoTitles != null && photoCaptions != null) {
					String photoPath = "Photogallery_1608448869_c3504be9e8/gallery_0/" + photoFiles[position];
					// Passes the current captionsVisible so that a newly built page already
					// matches the toggle state.
					return PhotoViewerFragment.newInstance(photoPath, photoTitles[position], photoCaptions[position], captionsVisible, imageLoader);
				}
			}
			return null;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The state adapter returns the fragment it already holds for this position or builds
			// one through getItem, so this is also how updateFragmentState reaches a page.
			Object o = super.instantiateItem(container, position);
			if (null != o) {
				PhotoViewerFragment pvFragment = (PhotoViewerFragment) o;
				// Any older reference for the same position is cleared before it is replaced, so
				// the map holds at most one entry per position.
				WeakReference<Fragment> fragRef = fragmentRefs.get(position);
				if (null != fragRef) fragRef.clear();
				fragmentRefs.put(position, new WeakReference<Fragment>(pvFragment));
			}
			return o;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			// The key stays in the map; later lookups get a cleared reference whose get() returns
			// null, and the caption loop skips such entries.
			WeakReference<Fragment> fragRef = fragmentRefs.get(position);
			if (null != fragRef) fragRef.clear();
		}

		@Override
		public int getCount() {
			// Page count is the file array's length, read fresh on each call.
			return getResources().getStringArray(R.array.Photogallery_1608448869_c3504be9e8_photo_files).length;
		}
	}

	/**
	 * Static and shared by all instances; isParentReachable passes it this activity and a fixed
	 * key.
	 */
	private static NavigationHelper navHelper = new NavigationHelper();
	/**
	 * Null until onCreate; every fragment built in getItem receives it, so it must be set before
	 * the adapter is attached.
	 */
	private ImageLoader imageLoader = null;

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_main);
	}

	@Override
	protected boolean isParentReachable() {
		return navHelper.isParentReachable(this, "material");
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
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
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setToolbarTitle(R.string.Photogallery_1608448869_c3504be9e8_activity_title);

		// Saved state wins over captionsEnabled; a missing key defaults to visible.
		if (savedInstanceState != null) {
			captionsVisible = savedInstanceState.getBoolean(CAPTION_STATE_TAG, true);
		} else {
			captionsVisible = captionsEnabled;
		}
		// Assigned before setAdapter because the adapter's getItem hands it to each fragment it
		// creates.
		imageLoader = ImageLoader.getInstance(this);

		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Must stay paired with the unregisterReceiver call in onDestroy; unregistering a receiver
		// that was never registered throws.
		registerReceiver(wallpaperReceiver, intentFilter);

		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

		// ViewPager and its adapter use support library
		// fragments, so use getSupportFragmentManager.
		viewPager = findViewById(R.id.pager);
		// Converts 16 dp to pixels for the screen density; for example, at a density of 2.0 the
		// gap is 32 px.
		final int pageMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
		viewPager.setPageMargin(pageMargin);
		viewPager.setAdapter(pagerAdapter);
		// Registers this activity; its page listener overrides below update caption state on the
		// positions they receive.
		viewPager.setOnPageChangeListener(Photogallery_1608448869_c3504be9e8_Content.this);

		if (useIndexExtra) {
			Bundle extras = getIntent().getExtras();
			// A missing extra or a value of -1 leaves the pager on its default page.
			int startIndex = extras != null ? extras.getInt("index_position", -1) : -1;
			if (startIndex != -1) {
				viewPager.setCurrentItem(startIndex, false);
			}
		}

		// Loads the content ad into contentAdLayout; onDelayedAdLoad repeats the same call.
		AdLoader.loadAd(this, findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle(R.string.photo_context_menu_title);
		if (wallpaperEnabled) {
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		}
		if (shareEnabled) {
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Acts on whichever page is showing when the item is picked; group 2 is a no-op that still
		// reports the event handled, and other groups go to super.
		int position = viewPager.getCurrentItem();
		if (position != -1) {
			switch (item.getGroupId()) {
				case 1:
					if (wallpaperEnabled) {
						requestWallpaperPermission();
					}
					break;
				case 2:
					break;
				case 3: {
					if (shareEnabled) {
						Intent chooser = createShareChooser(position);
						if (chooser != null) {
							startActivity(chooser);
						}
					}
					break;
				}
				default:
					return super.onContextItemSelected(item);
			}
		} else {
			return super.onContextItemSelected(item);
		}
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The captions and wallpaper items come from the XML menu and are removed when disabled;
		// the share item is added in code, always shown as an action with an icon.
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.photo_viewer_options_menu, menu);
		if (null != menu) {
			if (!captionsEnabled) {
				menu.removeItem(R.id.captions);
			}
			if (!wallpaperEnabled) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}
		if (shareEnabled) {
			MenuItem mi = menu.add(Menu.NONE, R.id.share, 0, R.string.options_menu_share);
			if (mi != null) {
				mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				mi.setIcon(R.drawable.ic_share_black_24dp);
			}
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();

		AdLoader.loadAd(this, findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Balances the registerReceiver call in onCreate.
		this.unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.set_as_wallpaper: {
				requestWallpaperPermission();
				return true;
			}
			case R.id.share: {
				Intent chooser = createShareChooser(viewPager.getCurrentItem());
				if (chooser != null) {
					startActivity(chooser);
				}
				return true;
			}
			case R.id.captions: {
				// Flips the flag, then animates the current page. For example, with five pages,
				// current page 2 and live fragments at 1, 2 and 3: page 2 animates, 1 and 3 switch
				// instantly, and pages built later take the flag from getItem.
				captionsVisible = !captionsVisible;
				int currentPosition = viewPager.getCurrentItem();
				// updateFragmentState may build the current page through instantiateItem, so the
				// current page is updated even if its weak reference has been cleared.
				updateFragmentState(currentPosition, captionsVisible, true);
				// update everything else, except current position
				for (int i = 0; i < pagerAdapter.getCount(); i++) {
					Fragment fragment = null;
					WeakReference<Fragment> fragRef = pagerAdapter.fragmentRefs.get(i);
					if (fragRef != null) {
						fragment = fragRef.get();
					}
					PhotoViewerFragment pvf = (PhotoViewerFragment) fragment;
					if (i != currentPosition && null != pvf) {
						pvf.setCaptionsVisible(captionsVisible, false);
					}
				}
				return true;
			}
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case REQUEST_WRITE_STORAGE: {
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					setWallpaper(viewPager.getCurrentItem());
				}
				break;
			}
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/**
	 * Written by requestWallpaperPermission and read later inside the rationale dialog's listener.
	 */
	private int permissionRequestCode;

	/**
	 * If already granted, sets the wallpaper at once. Otherwise it shows a rationale dialog when
	 * the platform asks for one and requests only on the positive button, or requests directly;
	 * the outcome returns through onRequestPermissionsResult.
	 */
	private void requestWallpaperPermission() {
		permissionRequestCode = REQUEST_WRITE_STORAGE;
		if (ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE)
				== PackageManager.PERMISSION_GRANTED) {
			setWallpaper(viewPager.getCurrentItem());
		} else {
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				showPermissionRationale(
						getString(R.string.file_save_permission_request),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								if (which == DialogInterface.BUTTON_POSITIVE) {
									ActivityCompat.requestPermissions(Photogallery_1608448869_c3504be9e8_Content.this,
											new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
								}
							}
						}
				);
			} else {
				ActivityCompat.requestPermissions(this,
						new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_STORAGE);
			}
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Reads the same key and default as onCreate, so the flag agrees whichever path restores
		// it.
		if (savedInstanceState != null) {
			captionsVisible = savedInstanceState.getBoolean(CAPTION_STATE_TAG, true);
		}

		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			// Saved under CAPTION_STATE_TAG so onCreate and onRestoreInstanceState can read it
			// back.
			savedInstanceState.putBoolean(CAPTION_STATE_TAG, captionsVisible);
		}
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
	public void onPageSelected(int position) {
		viewPager.d = null;
		updateFragmentState(position, captionsVisible, false);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		updateFragmentState(position, captionsVisible, false);
		updateFragmentState(position + 1, captionsVisible, false);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Photogallery_1608448869_c3504be9e8_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		// Fixed type label passed to the analytics layer of the base activity.
		return "Photo";
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	/**
	 * Retrieves the overrides resource id for this Detail activity,
	 * switching "unpinned" overrides to their "pinned" variants.
	 *
	 * @return An overrides resource Id
	 */
	@Override
	protected int getDetailOverridesResId() {
		// Any style id other than the two unpinned variants is returned unchanged.
		int result = super.getDetailOverridesResId();

		if (result == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			result = R.style.DetailOverrides_PinnedWithBackgroundImage;
		} else if (result == R.style.DetailOverrides_UnpinnedNoImage) {
			result = R.style.DetailOverrides_PinnedNoImage;
		}

		return result;
	}

	/**
	 * Listens for ACTION_WALLPAPER_CHANGED and toasts only while wallpaperPending is set, then
	 * clears it, so each direct set produces at most one toast.
	 */
	final class WallpaperSetReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	/**
	 * Positions outside 0 to getCount() - 1, such as -1 or the count itself, are ignored;
	 * instantiateItem also records a fresh weak reference. The captionsVisible parameter shadows
	 * the field of the same name.
	 */
	private void updateFragmentState(int position, boolean captionsVisible, boolean animate) {
		if (position >= 0 && position < pagerAdapter.getCount()) {
			PhotoViewerFragment pvf = (PhotoViewerFragment) pagerAdapter.instantiateItem(viewPager, position);
			if (null != pvf) {
				pvf.setCaptionsVisible(captionsVisible, animate);
			}
		}
	}

	/**
	 * Copies the asset into a subfolder of public pictures storage under a name not yet taken,
	 * asks the media scanner to index it, and returns the destination's file URI.
	 */
	private Uri prepareWallpaperUri(int position, boolean determineExtension) {
		Context context = Photogallery_1608448869_c3504be9e8_Content.this;
		String photoPath = getPhotoPath(position);
		if (!"".equals(photoPath)) {
			Uri assetUri = Uri.parse(photoPath);
			if (assetUri != null) {
				File dest = null;
				String lastPathSegment = assetUri.getLastPathSegment();
				// A name with no dot gets the .jpg default, as a missing name does.
				String ext = lastPathSegment.lastIndexOf(".") < 0 ? ".jpg" : lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
				final String suffix, prefix;
				// With determineExtension, the name becomes "wallpaper" plus the source extension,
				// so photo.png is saved as wallpaper.png, then wallpaper1.png if that name is
				// taken; otherwise the source file name itself serves as the prefix.
				if (determineExtension) {
					prefix = "wallpaper";
					if (lastPathSegment == null || "".equals(lastPathSegment)) {
						suffix = ".jpg";
					} else {
						suffix = lastPathSegment.lastIndexOf(".") < 0 ? ".jpg" : lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
					}
				} else if (lastPathSegment == null || "".equals(lastPathSegment)) {
					prefix = "image";
					suffix = ".jpg";
				} else {
					prefix = lastPathSegment;
					suffix = ext;
				}
				File file = null;
				// Froyo and later use the public pictures directory; older builds compose the same
				// path from the external storage root; both end in the same named subfolder.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					file = new File(Environment.getExternalStoragePublicDirectory(
													Environment.DIRECTORY_PICTURES), File.separator + "free fire hd wallpaper");
				} else {
					File sdCard = Environment.getExternalStorageDirectory();
					file = new File(sdCard + File.separator + "Pictures" + File.separator + "free fire hd wallpaper");
				}

				// Creates the folder on first use so the uniqueness check and the copy have a
				// target.
				if (!file.exists()) {
					file.mkdirs();
				}
				String destinationPath = file.getAbsolutePath();
				String destination = null;
				if (null != destinationPath) {
					destination = buildUniqueFileUri(destinationPath, prefix, suffix);
				}
				Uri destinationUri = null;
				if (destination != null) {
					destinationUri = Uri.parse(destination);
					if (destinationUri != null) {
						dest = new File(destinationUri.getPath());
					}
				}

				if (dest != null) { // save image to a file
					try {
						AssetManager assetManager = getResources().getAssets();
						AssetFileDescriptor fd = assetManager.openFd(photoPath);
						copyAssetToFile(fd, dest);
						// Tells the media scanner about the new file so gallery apps and
						// getMediaUri can see it.
						context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destinationUri));
					} catch (IOException e) {
						// A failed copy is deleted and gives null, not the Uri of a missing or
						// partial file.
						e.printStackTrace();
						dest.delete();
						return null;
					}
				}
				return destinationUri;
			}
		}
		return null;
	}

	/**
	 * Copies in 8 KB chunks until read returns -1, closes both streams in finally, and logs then
	 * rethrows any IOException.
	 */
	private static void copyAssetToFile(AssetFileDescriptor afd, File dest) throws IOException {
		InputStream is = null;
		OutputStream os = null;
		try {
			byte[] buffer = new byte[8192];
			is = new BufferedInputStream(afd.createInputStream());
			os = new BufferedOutputStream(new FileOutputStream(dest));
			int length;
			while ((length = is.read(buffer)) != -1) {
				os.write(buffer, 0, length);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (is != null) {
					is.close();
				}
				if (os != null) {
					os.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Looks for the MediaStore row whose DATA column equals the file's absolute path and builds a
	 * content URI from its id; for example, id 42 becomes EXTERNAL_CONTENT_URI/42. With no row but
	 * an existing file, it inserts a row; otherwise it returns null.
	 */
	private static Uri getMediaUri(Context context, File tempFile) {
		String phPath = tempFile.getAbsolutePath();
		Uri mediaUri = null;
		ContentResolver cr = context.getContentResolver();
		Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new
						String[]{phPath}, null);
		if (cursor != null && cursor.moveToFirst()) {
			int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
			mediaUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
		} else if (tempFile.exists()) {
			ContentValues value = new ContentValues();
			value.put(MediaStore.Images.Media.DATA, phPath);
			mediaUri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, value);
		}
		if (cursor != null) cursor.close();
		return mediaUri;
	}

	private static String buildUniqueFileUri(String path, String prefix, String suffix) {
		int i = 0;
		String name = prefix + suffix;
		File f = new File(path, name);
		while (f.exists()) {
			name = prefix + (++i) + suffix;
			f = new File(path, name);
		}
		return "file://" + path + File.separator + name;
	}

	/**
	 * Hands the same listener to both builder calls; the listener used in
	 * requestWallpaperPermission acts only on BUTTON_POSITIVE.
	 */
	private void showPermissionRationale(String message, DialogInterface.OnClickListener onClickListener) {
		new android.support.v7.app.AlertDialog.Builder(this)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, onClickListener)
				.setNegativeButton(android.R.string.cancel, onClickListener)
				.create().show();
	}

	/**
	 * Copies the asset into the app's private files under the current time in milliseconds plus
	 * its extension, then exposes it through the file provider with authority package name plus
	 * ".provider" and a read grant. Any exception yields null, so callers skip startActivity.
	 */
	private Intent createShareIntent(int position) {
		if (shareEnabled) {
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/*");
			String photoPath = getPhotoPath(position);
			if (!"".equals(photoPath)) {
				// copy the asset to a private file that can be shared through the provider
				String subpath = photoPath.lastIndexOf(".") < 0 ? ".jpg" : photoPath.substring(photoPath.lastIndexOf("."));
				File file = new File(getFilesDir(), System.currentTimeMillis() + subpath);
				try (InputStream is = getAssets().open(photoPath);
						FileOutputStream os = new FileOutputStream(file)) {
					byte[] buf = new byte[1024];
					int len;

					while ((len = is.read(buf, 0, buf.length)) > 0) {
						os.write(buf, 0, len);
					}

					os.close();
					is.close();
					Context context = getApplicationContext();
					Uri imageUri = FileProviderWrapper.getUriForFile(context, getPackageName() + ".provider", file);
					shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
					return shareIntent;
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}
		}
		return null;
	}

	/**
	 * Wraps the share intent in a chooser titled share_using; a null intent passes through as
	 * null.
	 */
	private Intent createShareChooser(int position) {
		if (shareEnabled) {
			Intent shareIntent = createShareIntent(position);
			if (null != shareIntent) {
				return Intent.createChooser(shareIntent, getString(R.string.share_using));
			}
		}
		return null;
	}

	/**
	 * Builds the same asset path as getItem and returns an empty string for an out-of-range
	 * position or an empty file entry.
	 */
	private String getPhotoPath(int position) {
		String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1608448869_c3504be9e8_photo_files);

		if (position >= 0 && position < photoFiles.length) {
			if (!"".equals(photoFiles[position])) {
				return "Photogallery_1608448869_c3504be9e8/gallery_0/" + photoFiles[position];
			}
		}
		return "";
	}

	/**
	 * Below Gingerbread, and when WallpaperHelper does not prefer a chooser, streams the asset
	 * straight into WallpaperManager and marks the change pending for the receiver; an IOException
	 * clears the flag and toasts the failure. All other cases go to setAsWallpaper.
	 */
	private void setWallpaper(int position) {
		if (wallpaperEnabled) {
			if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.GINGERBREAD
					&& !WallpaperHelper.shouldUseChooser()) {
				String photoPath = getPhotoPath(position);
				if (!"".equals(photoPath)) {
					try {
						wallpaperPending = true;
						try (InputStream is = getResources().getAssets().open(photoPath)) {
							WallpaperManager.getInstance(Photogallery_1608448869_c3504be9e8_Content.this).setStream(is);
						}
						getActivityTitleForAnalytics();
					} catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(Photogallery_1608448869_c3504be9e8_Content.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			} else {
				setAsWallpaper(position);
			}
		}
	}

	/**
	 * Copies the photo to public storage, gets its MediaStore URI and offers it through an
	 * ACTION_ATTACH_DATA chooser with read and write grants. If nothing handles the chooser, it
	 * opens WallpaperHelper's fallback when one exists, otherwise it sets the wallpaper directly
	 * as setWallpaper does; with no MediaStore URI, nothing happens.
	 */
	private void setAsWallpaper(int position) {
		if (wallpaperEnabled) {
			String photoPath = getPhotoPath(position);
			if (!"".equals(photoPath)) {
				Context context = Photogallery_1608448869_c3504be9e8_Content.this;
				Uri imageUri = prepareWallpaperUri(position, wallpaperEnabled);
				if (imageUri == null) {
					Toast.makeText(context, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					return;
				}
				File imageFile = new File(imageUri.getPath());
				Uri mediaUri = getMediaUri(context, imageFile);

				if (mediaUri != null) {
					Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
					intent.setDataAndType(mediaUri, "image/*");

					intent.putExtra("mimeType", "image/*");
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

					Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
					// The chooser is started in a new task.
					chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					getActivityTitleForAnalytics();

					try {
						startActivity(chooser);
						return;
					} catch (ActivityNotFoundException e) {
						if (WallpaperHelper.hasFallbackHandler()) {
							WallpaperHelper.openFallbackHandler(this);
							return;
						}
						// no activity handles the chooser: set the wallpaper directly
						try {
							if (!"".equals(photoPath)) {
								try {
									wallpaperPending = true;
									try (InputStream is = getResources().getAssets().open(photoPath)) {
										WallpaperManager.getInstance(Photogallery_1608448869_c3504be9e8_Content.this).setStream(is);
									}
									getActivityTitleForAnalytics();
								} catch (IOException ioe) {
									wallpaperPending = false;
									Toast.makeText(Photogallery_1608448869_c3504be9e8_Content.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
								}
							}
						} catch (NullPointerException npe) {
						}
					}
				}
			}
		}
	}
}
