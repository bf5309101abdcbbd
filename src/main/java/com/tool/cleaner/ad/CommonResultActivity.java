/*
 * Result screen, started for a result, that shows a feed ad in the express container, loads and
 * shows an interaction ad, and adds a news fragment when the remote config enables news. Both ad
 * triggers are created in onCreate and destroyed in onDestroy.
 */
package com.tool.cleaner.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.tool.cleaner.BaseBusinessActivity;
import com.tool.cleaner.R;
import com.tool.cleaner.business.newsfeed.NewsContainerFragment;
import com.tool.cleaner.remoteloaders.ConfigLoader;

public class CommonResultActivity extends BaseBusinessActivity {

    private NewsFlowTrigger newsFlowTrigger;

    private FrameLayout mExpressContainer;
    private InteractionTrigger interactionTrigger;

    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, CommonResultActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_result);


        mExpressContainer = findViewById(R.id.express_container);
        newsFlowTrigger = NewsFlowTrigger.getInstance(this, mExpressContainer);
        newsFlowTrigger.loadAndShow();

        interactionTrigger = InteractionTrigger.getInteractionTrigger(this);
        interactionTrigger.loadAndShow();

        loadNewsFeed();
    }

    private void loadNewsFeed() {
        // Skips the news list when the loaded config's hasNews is false, leaving fg_container
        // empty.
        if (!ConfigLoader.getInstance().getConfig().hasNews) return;
        NewsContainerFragment newsContainerFragment = new NewsContainerFragment();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fg_container, newsContainerFragment)
                .commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both triggers are set unconditionally in onCreate, so they are released here without
        // null checks.
        newsFlowTrigger.destroy();
        interactionTrigger.destroy();
    }
}
