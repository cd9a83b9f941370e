package com.ixlerel.dev886739.app1079122;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The photo screens' pager.
 */
public class PhotoViewPager extends ViewPager {
    /**
     * Left for the screens, which clear it whenever a page is selected.
     */
    public Object d;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
