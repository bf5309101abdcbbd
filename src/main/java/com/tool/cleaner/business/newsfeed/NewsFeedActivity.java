/*
 * Shows NewsContainerFragment full screen inside a ScrollView built in code instead of a layout
 * file.
 */
package com.tool.cleaner.business.newsfeed;

import android.os.Bundle;
import android.widget.ScrollView;

import com.tool.cleaner.BaseActivity;
import com.tool.cleaner.R;

/**
 * The news feed, full screen.
 */
public class NewsFeedActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScrollView container = new ScrollView(this);
        // The fragment transaction finds its container by this id in the content view, so the id
        // must be set before commit runs.
        container.setId(R.id.fg_container);
        setContentView(container);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fg_container, new NewsContainerFragment())
                .commit();
    }
}
