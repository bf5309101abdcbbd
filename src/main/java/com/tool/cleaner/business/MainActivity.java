/*
 * Hosts the bottom-tab screen, where four fragments share one container and the tab bar, built
 * from config flags, switches between them by hiding the shown fragment and showing the chosen one
 * in a single transaction. mCurrentFragment is the shared state that each click method reads to
 * skip a switch to the tab already shown and to know what to hide, and every switch also sets all
 * four tab icons. onCreate must run initFragment and initView before the first clickHome, because
 * those methods fill the fragment and icon fields it uses. Config flags also decide whether the
 * floating gift button, the float menu and the red-pocket and daily-mission views appear, and a
 * counter swallows the first back presses before the activity may close.
 */
package com.tool.cleaner.business;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.imuxuan.floatingview.FloatingMagnetView;
import com.imuxuan.floatingview.FloatingView;
import com.imuxuan.floatingview.MagnetViewListener;
import com.tool.cleaner.BaseActivity;
import com.tool.cleaner.MyApplication;
import com.tool.cleaner.R;
import com.tool.cleaner.UrlConfig;
import com.tool.cleaner.ad.InteractionTrigger;
import com.tool.cleaner.ad.SignInDialog;
import com.tool.cleaner.ad.supermission.SuperMissionTipsDialog;
import com.tool.cleaner.business.goods.CheapGoodsByingFragment;
import com.tool.cleaner.business.goods.GoodsActivity;
import com.tool.cleaner.business.newsfeed.NewsFeedActivity;
import com.tool.cleaner.js.BaseWebViewActivity;
import com.tool.cleaner.remoteloaders.ConfigLoader;
import com.tool.cleaner.util.UtilContext;
import com.umeng.analytics.MobclickAgent;
import com.yw.game.floatmenu.FloatItem;
import com.yw.game.floatmenu.FloatLogoMenu;
import com.yw.game.floatmenu.FloatMenuView;

import java.util.ArrayList;

/**
 * Tab clicks are handled by lambdas set in initView, not through the onClick override.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    HomeCleanFragment homeCleanFragment;
    WifiHomeFragment wifiHomeFragment;
    MineFragment mineFragment;
    CheapGoodsByingFragment goodsByingFragment;
    FragmentManager fragmentManager;
    ImageView iv_home, iv_game, iv_mine,iv_goods;

    /**
     * Fragment currently shown in R.id.container; it is null until the first switch, and each
     * click method compares it by identity so tapping the active tab again does nothing.
     */
    Fragment mCurrentFragment;


    /**
     * Counts swallowed back presses; nothing in this class resets it, so once it reaches
     * backShowFullVideoLimit every later press goes to super.
     */
    private int currentBackTryCount = 0;
    protected int backShowFullVideoLimit = 3;

    /**
     * Static handle, set in onCreate to the most recently created instance.
     */
    public static MainActivity mainActivity;
    /**
     * Built by initFloatView only while null, so the same instance never builds a second menu.
     */
    FloatLogoMenu mFloatMenu;
    /**
     * Created in onCreate; onActivityResult and onDestroy call into it, so it must be set before
     * either runs.
     */
    private InteractionTrigger interactionTrigger;
    private LinearLayout ll_tab_container;
    private String TAG = "MainActivity";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG,"onCreate");
        setContentView(R.layout.activity_home);

        // Has to be set before initFragment, which looks up restored tabs by tag through it.
        fragmentManager = getSupportFragmentManager();
        initFragment();
        // initView fills the iv_* icon fields that clickHome changes, so it must come before the
        // switch below.
        initView();
        // mCurrentFragment is null here unless a restored tab other than home is still shown; then
        // clickHome hides it.
        for (Fragment tab : new Fragment[]{wifiHomeFragment, mineFragment, goodsByingFragment}) {
            if (tab.isAdded() && !tab.isHidden()) mCurrentFragment = tab;
        }
        clickHome();
        
        mainActivity = this;
        initFloatView();
        interactionTrigger = InteractionTrigger.getInteractionTrigger(this);

        // Opens the sign-in dialog on launch whenever SignInDialog.hasTodaySignIn reports no
        // sign-in yet.
        checkAutoSign();
    }

    /**
     * After a recreation the fragment manager has restored the tabs under their tags; those are
     * kept, so no second copy is added.
     */
    private void initFragment() {
        Fragment home = fragmentManager.findFragmentByTag("HOME");
        // These tags must match the ones each click method adds under; otherwise a restored
        // fragment would not be found and a second copy would be added.
        homeCleanFragment = home != null ? (HomeCleanFragment) home : new HomeCleanFragment();
        Fragment game = fragmentManager.findFragmentByTag("GAME");
        wifiHomeFragment = game != null ? (WifiHomeFragment) game : new WifiHomeFragment();
        Fragment mine = fragmentManager.findFragmentByTag("MINE");
        mineFragment = mine != null ? (MineFragment) mine : new MineFragment();
        Fragment goods = fragmentManager.findFragmentByTag("GOODS");
        goodsByingFragment = goods != null ? (CheapGoodsByingFragment) goods : new CheapGoodsByingFragment();
    }

    private void initView() {
        ll_tab_container = findViewById(R.id.ll_tab_container);
        // All four items are inflated even when the config leaves a tab out, so every icon field
        // exists and the click methods can set all four icons without null checks.
        View item_home = LayoutInflater.from(this).inflate(R.layout.item_tab, null);
        View item_game = LayoutInflater.from(this).inflate(R.layout.item_tab, null);
        View item_mine = LayoutInflater.from(this).inflate(R.layout.item_tab, null);
        View item_goods = LayoutInflater.from(this).inflate(R.layout.item_tab, null);

        // Width 0 with weight 1 gives each attached tab an equal share of the bar; with both flags
        // off, home and mine split it in half.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        ll_tab_container.addView(item_home, params);

        // The game tab is attached only when the remote config enables coins.
        if (ConfigLoader.getInstance().getConfig().hasCoin) {
            ll_tab_container.addView(item_game, params);
        }

        // The goods tab is attached only when the remote config enables goods.
        if (ConfigLoader.getInstance().getConfig().hasGoods) {
            ll_tab_container.addView(item_goods, params);
        }

        // Added last, so the mine tab is always the rightmost one.
        ll_tab_container.addView(item_mine, params);


        iv_home = item_home.findViewById(R.id.iv);
        iv_game = item_game.findViewById(R.id.iv);
        iv_goods = item_goods.findViewById(R.id.iv);
        iv_mine = item_mine.findViewById(R.id.iv);

        TextView tab_name_home = item_home.findViewById(R.id.tab_name);
        TextView tab_name_game = item_game.findViewById(R.id.tab_name);
        TextView tab_name_mine = item_mine.findViewById(R.id.tab_name);
        TextView tab_name_goods = item_goods.findViewById(R.id.tab_name);
        tab_name_home.setText("首页");
        tab_name_game.setText("娱乐");
        tab_name_goods.setText("好物");
        tab_name_mine.setText("我的");

        item_home.setOnClickListener((view) -> clickHome());
        item_game.setOnClickListener((view) -> clickGame());
        item_mine.setOnClickListener((view) -> clickMine());
        item_goods.setOnClickListener((view)-> clickGoods());

    }


    /**
     * Switch pattern shared by all four click methods: one transaction adds the target under its
     * tag if it was never added, hides the current fragment when there is one, shows the target
     * and commits allowing state loss, so a switch after state saving is applied instead of
     * throwing but may not survive a recreation.
     */
    private void clickHome() {
        if (mCurrentFragment != homeCleanFragment) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            if (!homeCleanFragment.isAdded()) {
                ft.add(R.id.container, homeCleanFragment, "HOME");
            }
            if (mCurrentFragment != null) {
                ft.hide(mCurrentFragment).show(homeCleanFragment).commitAllowingStateLoss();
            } else {
                ft.show(homeCleanFragment).commitAllowingStateLoss();
            }
            // Set right after the commit so the next switch knows which fragment to hide.
            mCurrentFragment = homeCleanFragment;
            iv_home.setImageResource(R.drawable.homeon);
            iv_game.setImageResource(R.drawable.gameoff);
            iv_mine.setImageResource(R.drawable.mineoff);
            iv_goods.setImageResource(R.drawable.goodsoff);
        }
    }

    /**
     * Same steps as clickHome, with the game fragment and the "GAME" tag.
     */
    private void clickGame() {
        if (mCurrentFragment != wifiHomeFragment) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            if (!wifiHomeFragment.isAdded()) {
                ft.add(R.id.container, wifiHomeFragment, "GAME");
            }
            if (mCurrentFragment != null) {
                ft.hide(mCurrentFragment).show(wifiHomeFragment).commitAllowingStateLoss();
            } else {
                ft.show(wifiHomeFragment).commitAllowingStateLoss();
            }
            mCurrentFragment = wifiHomeFragment;
            iv_home.setImageResource(R.drawable.homeoff);
            iv_game.setImageResource(R.drawable.gameon);
            iv_mine.setImageResource(R.drawable.mineoff);
            iv_goods.setImageResource(R.drawable.goodsoff);

        }
    }
    /**
     * Same steps as clickHome, with the mine fragment and the "MINE" tag.
     */
    private void clickMine() {
        if (mCurrentFragment != mineFragment) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            if (!mineFragment.isAdded()) {
                ft.add(R.id.container, mineFragment, "MINE");
            }
            if (mCurrentFragment != null) {
                ft.hide(mCurrentFragment).show(mineFragment).commitAllowingStateLoss();
            } else {
                ft.show(mineFragment).commitAllowingStateLoss();
            }
            mCurrentFragment = mineFragment;
            iv_home.setImageResource(R.drawable.homeoff);
            iv_game.setImageResource(R.drawable.gameoff);
            iv_mine.setImageResource(R.drawable.mineon);
            iv_goods.setImageResource(R.drawable.goodsoff);
        }
    }

    /**
     * Same steps as clickHome, with the goods fragment and the "GOODS" tag.
     */
    private void clickGoods() {
        if (mCurrentFragment != goodsByingFragment) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            if (!goodsByingFragment.isAdded()) {
                ft.add(R.id.container, goodsByingFragment, "GOODS");
            }
            if (mCurrentFragment != null) {
                ft.hide(mCurrentFragment).show(goodsByingFragment).commitAllowingStateLoss();
            } else {
                ft.show(goodsByingFragment).commitAllowingStateLoss();
            }
            mCurrentFragment = goodsByingFragment;
            iv_home.setImageResource(R.drawable.homeoff);
            iv_game.setImageResource(R.drawable.gameoff);
            iv_mine.setImageResource(R.drawable.mineoff);
            iv_goods.setImageResource(R.drawable.goodson);
        }
    }

    public void clickRedPocket(View view) {
        // Opens the URL returned by UrlConfig.getRandomGameUrl in BaseWebViewActivity.
        BaseWebViewActivity.loadUrl(UrlConfig.getRandomGameUrl());
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause, so the analytics session covers the time
        // this activity is in front.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Runs for every result, whatever the request or result code.
        interactionTrigger.loadAndShow();

    }


    private void checkAutoSign() {
        if (!SignInDialog.hasTodaySignIn()) {
            SignInDialog.show(this);
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the trigger created in onCreate.
        interactionTrigger.destroy();

    }

    @Override
    public void onBackPressed() {

        // With the limit at 3, presses one to three only increase the counter and return; the
        // fourth and every later press reaches super.onBackPressed and leaves as usual.
        if (currentBackTryCount < backShowFullVideoLimit) {
            currentBackTryCount++;
            return;
        }

        super.onBackPressed();

    }


    private void initFloatView() {

        // With hasFloat off, none of the views below are shown and no float menu is built.
        if (!ConfigLoader.getInstance().getConfig().hasFloat) {
            return;
        }

        findViewById(R.id.icon_red_pocket).setVisibility(View.VISIBLE);

        findViewById(R.id.ll_daily_mission).setVisibility(View.VISIBLE);
        FloatingView.get().icon(R.drawable.gift);
        // The gift button is added through the library's shared FloatingView.get() instance, with
        // the icon set on the line before.
        FloatingView.get().add();
        FloatingView.get().listener(new MagnetViewListener() {
            @Override
            public void onRemove(FloatingMagnetView magnetView) {
            }

            @Override
            public void onClick(FloatingMagnetView magnetView) {
                // The dialog opens on whichever activity the application reports as topmost, which
                // need not be this one.
                SuperMissionTipsDialog.show(((MyApplication) UtilContext.getContext()).getTopActivity());
            }
        });

        /**
         一层悬浮菜单
         */
        String menuString[] = {"签到", "大转盘", "热门",};
        int menuResourse[] = {R.drawable.type_video, R.drawable.turntable, R.drawable.fire_red};

        ArrayList<FloatItem> items = new ArrayList<>();
        // The item ids become "1" to "3".
        for (int i = 0; i < menuString.length; i++) {
            // Each item passes the same colour value for both colour arguments and an icon decoded
            // from the matching entry of menuResourse.
            FloatItem item = new FloatItem(menuString[i], 0x99000000, 0x99000000,
                    BitmapFactory.decodeResource(getResources(), menuResourse[i]), String.valueOf(i + 1));

            items.add(item);
        }

        // Only the first call on this instance builds and shows the menu.
        if (mFloatMenu == null) {
            mFloatMenu = new FloatLogoMenu.Builder()
                    .withActivity(this)
                    .logo(BitmapFactory.decodeResource(getResources(), R.drawable.red_pocket_open))
                    .drawCicleMenuBg(true)
                    .backMenuColor(0xffe4e3e1)
                    .setBgDrawable(ResourcesCompat.getDrawable(this.getResources(), R.drawable.stroke_blue_bg, null))
                    .setFloatItems(items)
                    .defaultLocation(1)
                    .drawRedPointNum(false)
                    .showWithListener(new FloatMenuView.OnMenuClickListener() {
                        @Override
                        public void onItemClick(int position, String rid) {
                            // Position 1 opens GoodsActivity, 2 opens NewsFeedActivity, and any
                            // other position shows the sign-in dialog.
                            if (position == 1) {
                                startActivity(new Intent(MainActivity.this, GoodsActivity.class));
                            } else if (position == 2) {
                                startActivity(new Intent(MainActivity.this, NewsFeedActivity.class));
                            } else {
                                SignInDialog.show(MainActivity.this);
                            }

                        }

                        @Override
                        public void dismiss() {
                        }
                    });

        }
    }

    @Override
    public void onClick(View view) {

    }

    public void toDailyMission(View view) {
        // Opens the mission tips dialog on this activity.
        SuperMissionTipsDialog.show(this);
    }

    public void back(View view) {
        // Goes through onBackPressed, so this control counts toward the same back limit as the
        // system back key.
        onBackPressed();
    }
}
