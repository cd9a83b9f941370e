package com.ixlerel.dev886739.app1079122;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {
    private static final String[][] TITLES = {
            {"Red", "Orange", "Yellow"}, {"Green", "Teal", "Cyan"}, {"Blue", "Indigo", "Purple"}};

    private static int captionVisibility(Activity viewer) {
        return Screens.currentPage(viewer).findViewById(R.id.caption_panel).getVisibility();
    }

    @Test
    public void eachViewerShowsTheTappedPhotoSwipesAndTogglesCaptions() {
        for (int g = 0; g < 3; g++) {
            ActivityController<Activity> controller = Screens.openViewer(g, 1);
            Activity viewer = controller.get();
            View page = Screens.currentPage(viewer);
            assertEquals(TITLES[g][1], Screens.text(page, R.id.title));
            assertEquals("A " + TITLES[g][1].toLowerCase() + " placeholder with a white disc.",
                    Screens.text(page, R.id.caption));
            ImageView photo = (ImageView) page.findViewById(R.id.photo);
            Screens.awaitImage(photo);
            assertTrue(Screens.near(Screens.COLOURS[g][1], Screens.cornerColour(photo)));

            Menu menu = ((Toolbar) viewer.findViewById(R.id.toolbar)).getMenu();
            assertNotNull(menu.findItem(R.id.captions));
            assertNotNull(menu.findItem(R.id.set_as_wallpaper));
            assertNotNull(menu.findItem(R.id.share).getIcon());

            ((ViewPager) viewer.findViewById(R.id.pager)).setCurrentItem(2);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(TITLES[g][2], Screens.text(Screens.currentPage(viewer), R.id.title));

            shadowOf(viewer).clickMenuItem(R.id.captions);
            assertEquals(View.GONE, captionVisibility(viewer));
            shadowOf(viewer).clickMenuItem(R.id.captions);
            assertEquals(View.VISIBLE, captionVisibility(viewer));
            shadowOf(viewer).clickMenuItem(R.id.captions);
            controller.recreate();
            assertEquals(View.GONE, captionVisibility(controller.get()));
        }
    }

    @Test
    public void withoutAnIndexTheViewerOpensOnTheFirstPhoto() {
        ActivityController<Activity> controller = Screens.openViewer(0, 2);
        Activity viewer = Screens.start(controller.getIntent().putExtra("index_position", -1));
        assertEquals("Red", Screens.text(Screens.currentPage(viewer), R.id.title));
    }

    @Test
    public void pagesNotYetBuiltFollowTheCaptionState() {
        Activity viewer = Screens.openViewer(1, 0).get();
        shadowOf(viewer).clickMenuItem(R.id.captions);
        ((ViewPager) viewer.findViewById(R.id.pager)).setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, captionVisibility(viewer));
    }

    @Test
    public void theViewerTakesThePinnedThemeAndALongPressOpensItsContextMenu() {
        Activity viewer = Screens.openViewer(2, 0).get();
        TypedArray a = viewer.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        assertEquals(0xFF000000, ((ColorDrawable) a.getDrawable(0)).getColor());
        a.recycle();
        ContextMenuBuilder menu = Screens.longPress(Screens.currentPage(viewer).findViewById(R.id.photo));
        assertEquals(viewer.getString(R.string.photo_context_menu_title), menu.getHeaderTitle().toString());
        assertEquals(2, menu.size());
    }
}
