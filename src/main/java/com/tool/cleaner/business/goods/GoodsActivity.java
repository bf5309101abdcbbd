/*
 * Hosts a CheapGoodsByingFragment in a FrameLayout built in code.
 */
package com.tool.cleaner.business.goods;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.tool.cleaner.BaseActivity;
import com.tool.cleaner.R;

/**
 * The goods, full screen.
 */
public class GoodsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The fragment transaction finds its host view by this id, so the container must carry it.
        container.setId(R.id.fg_container);
        setContentView(container);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fg_container, new CheapGoodsByingFragment())
                .commit();
    }
}
