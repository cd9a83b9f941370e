package com.ixlerel.dev886739.app1079122;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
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
    static final int[] TITLES = {
            R.string.Photogallery_1608448869_c3504be9e8_activity_title,
            R.string.Photogallery_1608449414_707107d947_activity_title,
            R.string.Photogallery_1608453895_2a6fe2b8bd_activity_title};

    private Screens() {
    }

    /** Starts the activity the launcher starts. */
    static Activity launch() {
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

    static View find(Activity activity, int id) {
        return activity.findViewById(id);
    }
}
