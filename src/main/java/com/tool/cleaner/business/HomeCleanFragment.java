/*
 * The home screen fragment inflates fragment_home and wires the garbage counter, the clean button
 * and the feature tiles to one click handler. It hides the ad-only tiles and the news feed
 * according to the remote Config. Most tiles open an activity for result with a request code,
 * while the two ad-only tiles show a full-screen ad and load the next one a second later. The
 * FullScreenTrigger is fetched and loaded when the view is created and destroyed with the view, so
 * it must not be used after onDestroyView.
 */
package com.tool.cleaner.business;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tool.cleaner.R;
import com.tool.cleaner.ad.FullScreenTrigger;
import com.tool.cleaner.business.newsfeed.NewsContainerFragment;
import com.tool.cleaner.customview.CountNumberView;
import com.tool.cleaner.remoteloaders.ConfigLoader;
import com.tool.cleaner.util.AnimationUtil;

public class HomeCleanFragment extends Fragment implements View.OnClickListener {

    protected FragmentActivity mActivity;
    protected View mContentView;

    private CountNumberView tv_garbage_number;
    private View btn_clean_now;
    private View iv_garbage;
    private FullScreenTrigger fullScreenTrigger;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mContentView and mActivity must be set before initView and checkPureADFunctionMode,
        // which both read them.
        mContentView = inflater.inflate(R.layout.fragment_home, container, false);
        mActivity = getActivity();
        initView();
        checkPureADFunctionMode();
        // Fetched after initView, which is enough because click handlers only run once the
        // returned view is attached.
        fullScreenTrigger = FullScreenTrigger.getFullScreenTrigger(mActivity);
        fullScreenTrigger.load();
        return mContentView;
    }

    private void initView() {
        tv_garbage_number = mContentView.findViewById(R.id.tv_garbage_number);

        // Animates the counter up to 230 with the format "%1$01.0f", which prints no decimals,
        // e.g. "230".
        tv_garbage_number.showNumberWithAnimation(230f, "%1$01.0f");
        btn_clean_now = mContentView.findViewById(R.id.btn_clean_now);
        btn_clean_now.setOnClickListener(this);

        AnimationUtil.startAni(btn_clean_now, R.anim.scale_clean_button);

        iv_garbage = mContentView.findViewById(R.id.iv_garbage);
        iv_garbage.setOnClickListener(this);

        mContentView.findViewById(R.id.weChatClean).setOnClickListener(this);
        mContentView.findViewById(R.id.speedUp).setOnClickListener(this);
        mContentView.findViewById(R.id.virusClean).setOnClickListener(this);
        mContentView.findViewById(R.id.netSpeedUp).setOnClickListener(this);
        mContentView.findViewById(R.id.videoClean).setOnClickListener(this);
        mContentView.findViewById(R.id.rl_red_pocket_helper).setOnClickListener(this);
        mContentView.findViewById(R.id.rl_cool_down).setOnClickListener(this);
        mContentView.findViewById(R.id.rubbishClean).setOnClickListener(this);
        mContentView.findViewById(R.id.picClean).setOnClickListener(this);
        loadNewsFeed();
    }

    private void checkPureADFunctionMode() {
        // With showPureADFunction false the red packet and cool-down tiles are GONE, so their
        // click cases cannot fire.
        if (!ConfigLoader.getInstance().getConfig().showPureADFunction) {
            mContentView.findViewById(R.id.rl_red_pocket_helper).setVisibility(View.GONE);
            mContentView.findViewById(R.id.rl_cool_down).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The clean button and the garbage image share one case that returns at once; any other
        // view id falls to default and is ignored.
        switch (v.getId()) {
            case R.id.btn_clean_now:
            case R.id.iv_garbage:
                startActivity(new Intent(mActivity, MainCleaningActivity.class));
                return;
            case R.id.weChatClean:
                weChatClean(v);
                break;
            case R.id.speedUp:
                speedUp(v);
                break;
            case R.id.virusClean:
                virusClean(v);
                break;
            case R.id.netSpeedUp:
                netSpeedUp(v);
                break;
            case R.id.videoClean:
                videoClean(v);
                break;
            case R.id.rl_red_pocket_helper:
                helpRedPocket();
                break;
            case R.id.rl_cool_down:
                coolDown();
                break;
            case R.id.rubbishClean:
                rubbishClean();
                break;
            case R.id.picClean:
                picClean();
                break;
            default:
                return;
        }
    }

    private void coolDown() {
        // Shows the loaded ad, then reloads after 1000 ms on the content view's handler so a later
        // tap has an ad loading.
        fullScreenTrigger.show();
        mContentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                fullScreenTrigger.load();
            }
        }, 1000);
    }


    private void helpRedPocket() {
        fullScreenTrigger.show();
        mContentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                fullScreenTrigger.load();
            }
        }, 1000);
    }

    /**
     * Request codes are shared here: picClean and weChatClean both send 55 to WeChatCleanActivity,
     * and rubbishClean sends the same 99 as netSpeedUp.
     */
    public void picClean() {
        Intent intent = new Intent(mActivity, WeChatCleanActivity.class);
        startActivityForResult(intent, 55);
    }

    public void weChatClean(View view) {
        Intent intent = new Intent(mActivity, WeChatCleanActivity.class);
        startActivityForResult(intent, 55);
    }

    public void videoClean(View view) {
        Intent intent = new Intent(mActivity, VideoRecycleActivity.class);
        startActivityForResult(intent, 66);
    }

    public void virusClean(View view) {
        Intent intent = new Intent(mActivity, VirusCleaningActivity.class);
        startActivityForResult(intent, 77);

    }

    public void speedUp(View view) {
        Intent intent = new Intent(mActivity, SpeedUpActivity.class);
        startActivityForResult(intent, 88);
    }

    public void netSpeedUp(View view) {
        Intent intent = new Intent(mActivity, NetSpeedUpActivity.class);
        startActivityForResult(intent, 99);
    }

    public void rubbishClean() {
        Intent intent = new Intent(mActivity, SpeedUpActivity.class);
        startActivityForResult(intent, 99);
    }

    /**
     * 加载信息流
     */
    private void loadNewsFeed() {
        // Returns before the container is made visible, so with hasNews false it keeps its layout
        // visibility.
        if (!ConfigLoader.getInstance().getConfig().hasNews) return;
        mContentView.findViewById(R.id.fg_container).setVisibility(View.VISIBLE);
        // Adds a NewsContainerFragment unless the child fragment manager kept or restored one when
        // the view was created again.
        if (getChildFragmentManager().findFragmentById(R.id.fg_container) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.fg_container, new NewsContainerFragment()).commit();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the trigger with the view; if the view is rebuilt, onCreateView fetches and
        // loads a trigger again.
        fullScreenTrigger.destroy();
    }
}
