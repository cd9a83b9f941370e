package com.ixlerel.dev886739.app1079122;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The start screen: lists the three galleries and the store link.
 */
public class MainActivity extends AndromoActivity implements AdapterView.OnItemClickListener {
    private static final Class<?>[] GALLERIES = {
            Photogallery_1608448869_c3504be9e8.class,
            Photogallery_1608449414_707107d947.class,
            Photogallery_1608453895_2a6fe2b8bd.class};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.app_name);
        ListView list = findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new String[]{
                getString(R.string.Photogallery_1608448869_c3504be9e8_activity_title),
                getString(R.string.Photogallery_1608449414_707107d947_activity_title),
                getString(R.string.Photogallery_1608453895_2a6fe2b8bd_activity_title),
                getString(R.string.Googleplay_1608456153_73c1afa769_title)}));
        list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < GALLERIES.length) {
            ActivityLauncher.start(this, new Intent(this, GALLERIES[position]));
        } else {
            new Googleplay_1608456153_73c1afa769().runIntent(this);
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.main);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }
}
