package com.ixlerel.dev886739.app1079122;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;
import android.widget.ImageView;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Drives the app as a user does: launch, tap, wait for images.
 */
final class Screens {
    static final Class<?>[] GALLERIES = {
            Photogallery_1608448869_c3504be9e8.class,
            Photogallery_1608449414_707107d947.class,
            Photogallery_1608453895_2a6fe2b8bd.class};
    /** The colour of each gallery's three photos. */
    static final int[][] COLOURS = {
            {0xD32F2F, 0xF57C00, 0xFBC02D},
            {0x388E3C, 0x00796B, 0x0097A7},
            {0x1976D2, 0x303F9F, 0x7B1FA2}};
    static final int[] TITLES = {
            R.string.Photogallery_1608448869_c3504be9e8_activity_title,
            R.string.Photogallery_1608449414_707107d947_activity_title,
            R.string.Photogallery_1608453895_2a6fe2b8bd_activity_title};

    private Screens() {
    }

    /** Starts the activity the launcher starts, in a fresh app: no image cached yet. */
    static Activity launch() {
        try {
            java.lang.reflect.Field loader = ImageLoader.class.getDeclaredField("instance");
            loader.setAccessible(true);
            loader.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    /** Builds and shows the activity an intent names, as the system does for a started activity. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent intent) {
        return (T) controller(intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> controller(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps a start screen entry and returns the intent it started. */
    static Intent tapItem(Activity start, int position) {
        ListView list = (ListView) start.findViewById(R.id.list);
        list.performItemClick(list.getChildAt(position), position, position);
        return shadowOf(start).getNextStartedActivity();
    }

    /** Opens gallery n from the start screen. */
    static <T extends Activity> T openGallery(int n) {
        return start(tapItem(launch(), n));
    }

    /** Runs the main looper until the view shows an image, as loads finish off the main thread. */
    static void awaitImage(ImageView view) {
        long end = System.currentTimeMillis() + 10000;
        while (view.getDrawable() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("image shown", view.getDrawable() != null);
    }

    /** Opens gallery n's viewer from its grid by tapping the cell at position. */
    static ActivityController<Activity> openViewer(int n, int position) {
        Activity grid = openGallery(n);
        RecyclerView recycler = (RecyclerView) grid.findViewById(R.id.recycler);
        recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
        ActivityController<Activity> viewer = controller(shadowOf(grid).getNextStartedActivity());
        viewer.setup();
        return viewer;
    }

    /** The page the viewer shows. */
    static View currentPage(Activity viewer) {
        for (Fragment page : ((FragmentActivity) viewer).getSupportFragmentManager().getFragments()) {
            if (page.getUserVisibleHint()) {
                return page.getView();
            }
        }
        throw new AssertionError("no page shown");
    }

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Long-presses a view: builds the context menu as the platform does for it. */
    static ContextMenuBuilder longPress(View view) {
        ContextMenuBuilder menu = new ContextMenuBuilder(view.getContext());
        view.createContextMenu(menu);
        return menu;
    }

    /** The colour in the corner of the image a view shows. */
    static int cornerColour(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(2, 2) & 0xFFFFFF;
    }

    /** True when two colours differ by little, as JPEG keeps a solid colour. */
    static boolean near(int expected, int actual) {
        for (int shift = 0; shift < 24; shift += 8) {
            if (Math.abs(((expected >> shift) & 0xFF) - ((actual >> shift) & 0xFF)) > 12) {
                return false;
            }
        }
        return true;
    }
}
