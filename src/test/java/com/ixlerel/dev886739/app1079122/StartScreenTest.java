/*
 * Launches the start screen, prints its title and entries, and checks that it lists one entry per
 * gallery followed by the store link. It also checks that tapping each gallery entry opens the
 * activity class at the same index in Screens.GALLERIES.
 */
package com.ixlerel.dev886739.app1079122;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as the launcher does and prints what the start screen lists; each gallery opens
 * from it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
    @Test
    public void startScreenListsTheGalleriesAndTheStoreLinkAndOpensEachGallery() {
        Activity start = Screens.launch();
        ListView list = (ListView) start.findViewById(R.id.list);
        System.out.println("Start screen: " + start.getTitle());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            System.out.println("  " + list.getAdapter().getItem(i));
        }
        // Three galleries plus the store entry make four items; the store link sits at index 3.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("Rate us on Google Play", list.getAdapter().getItem(3));
        for (int i = 0; i < Screens.GALLERIES.length; i++) {
            // Entry i must show the title at index i of Screens.TITLES, so list order and the two
            // arrays line up.
            assertEquals(start.getString(Screens.TITLES[i]), list.getAdapter().getItem(i));
            Intent opened = Screens.tapItem(start, i);
            assertEquals(Screens.GALLERIES[i].getName(), opened.getComponent().getClassName());
        }
        // After the taps, no further started activity is left to take.
        assertEquals(null, shadowOf(start).getNextStartedActivity());
    }
}
