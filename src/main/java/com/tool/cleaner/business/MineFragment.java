/*
 * Shows the user's coin balance, its cash value and today's earnings, along with entry points to
 * settings, web games and cash-out. onCreateView inflates the layout, wires the clicks, hides the
 * coin sections when the config has no coins, adds the news container if enabled, fills the
 * numbers, starts the news-flow ad in ad_container and registers with EventBus. Each EarnCoinEvent
 * then refreshes the numbers on the main thread. onDestroyView unregisters, so the registration
 * lasts only as long as the view.
 */
package com.tool.cleaner.business;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tool.cleaner.AccountUtil;
import com.tool.cleaner.R;
import com.tool.cleaner.SettingActivity;
import com.tool.cleaner.UrlConfig;
import com.tool.cleaner.ad.AdPlusDialog;
import com.tool.cleaner.ad.HitEggsDialog;
import com.tool.cleaner.ad.NewsFlowTrigger;
import com.tool.cleaner.bean.EarnCoinEvent;
import com.tool.cleaner.business.newsfeed.NewsContainerFragment;
import com.tool.cleaner.js.BaseWebViewActivity;
import com.tool.cleaner.remoteloaders.ConfigLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends Fragment implements View.OnClickListener {
    protected View mContentView;

    /**
     * Captured in onCreateView; cashOut uses it to host its dialogs.
     */
    protected FragmentActivity mActivity;
    private TextView coin_num, tv_rmb, tv_today_num, tv_cash_out;
    private ImageView iv_head;


    private NewsFlowTrigger newsFlowTrigger;
    private ViewGroup ad_container;


    public MineFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_mine, container, false);
        mActivity = getActivity();

        initView();
        initData();

        // Registered once for each created view and undone in onDestroyView, so a recreated view
        // registers again without a double registration.
        EventBus.getDefault().register(this);

        return mContentView;
    }


    private void initView() {
        coin_num = mContentView.findViewById(R.id.coin_num);
        tv_rmb = mContentView.findViewById(R.id.tv_rmb);
        tv_today_num = mContentView.findViewById(R.id.tv_today_num);
        tv_cash_out = mContentView.findViewById(R.id.tv_cash_out);
        tv_cash_out.setOnClickListener(this);
        iv_head = mContentView.findViewById(R.id.iv_head);
        iv_head.setOnClickListener(this);
        ad_container = mContentView.findViewById(R.id.ad_container);

        mContentView.findViewById(R.id.setting).setOnClickListener(this);
        mContentView.findViewById(R.id.rl_wheel).setOnClickListener(this);
        mContentView.findViewById(R.id.rl_snatch).setOnClickListener(this);

        // checkCoin only changes visibility, so the hidden rows keep the listeners set above.
        checkCoin();

        loadNewsFeed();
    }

    private void checkCoin() {
        // With coins off, the pocket, more, wheel and snatch sections are set to GONE and take no
        // space.
        if (!ConfigLoader.getInstance().getConfig().hasCoin) {
            mContentView.findViewById(R.id.rl_pocket).setVisibility(View.GONE);
            mContentView.findViewById(R.id.ll_more).setVisibility(View.GONE);
            mContentView.findViewById(R.id.rl_wheel).setVisibility(View.GONE);
            mContentView.findViewById(R.id.rl_snatch).setVisibility(View.GONE);
        }

    }

    private void initData() {
        initAccountNum();
        // ad_container is found in initView, which is why initData has to run after it.
        newsFlowTrigger = NewsFlowTrigger.getInstance(getActivity(), ad_container);
        newsFlowTrigger.loadAndShow();
    }



    private void loadNewsFeed() {
        if (!ConfigLoader.getInstance().getConfig().hasNews) {
            return;
        }


        // A NewsContainerFragment is added unless the child fragment manager kept or restored one
        // when this view was created again.
        if (getChildFragmentManager().findFragmentById(R.id.fg_container) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fg_container, new NewsContainerFragment())
                    .commit();
        }
    }

    private void initAccountNum() {
        int accountCoinNum = AccountUtil.getAccountCoinNum();

        coin_num.setText(accountCoinNum + "");
        // Coins convert at 1000 per unit, shown with two decimals and rounded: 2500 gives 2.50 and
        // 999 gives 1.00. String.format uses the default locale, so the decimal separator can
        // vary.
        String num = String.format("%1$01.2f", ((float) accountCoinNum / 1000));
        tv_rmb.setText("≈" + num + "元");

        tv_today_num.setText(AccountUtil.getTodayCoin()+"");
    }

    @Override
    public void onClick(View v) {
        // Clicks from the setting, head, cash-out, wheel and snatch views arrive here; any id
        // without a case is ignored.
        switch (v.getId()) {
            case R.id.setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.iv_head:
                HitEggsDialog.show(getActivity());
                break;
            case R.id.tv_cash_out:
                cashOut();
                break;

            case R.id.rl_wheel:
                BaseWebViewActivity.loadUrl(getActivity(), UrlConfig.WheelUrl);
                break;
            case R.id.rl_snatch:
                BaseWebViewActivity.loadUrl(getActivity(), UrlConfig.GuaGuaLe);
                break;
            default:
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EarnCoinEvent event) {
        initAccountNum();
    }


    private void cashOut() {

        // If cash-out is not unlocked, show the unlock dialog and return before the limit check.
        if (!AccountUtil.isCashOutUnlock()) {
            AdPlusDialog dialog = new AdPlusDialog();
            dialog.setType(AdPlusDialog.TYPE_UNLOCK_CASH);
            dialog.showDialog(mActivity);
            return;
        }


        // Unlocked but reachCashOutLimit is false: the same dialog is shown with the not-reached
        // type.
        if (!AccountUtil.reachCashOutLimit()) {
            AdPlusDialog dialog = new AdPlusDialog();
            dialog.setType(AdPlusDialog.TYPE_CASH_NOT_LIMIT);
            dialog.showDialog(mActivity);
            return;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

}
