/*
 * Drives an SDK unified interstitial in full-screen mode as one node of the SubTrigger fallback
 * chain, acting as its own ad and media listener. A request starts with load or loadAndShow.
 * onADReceive attaches the media listener and, optionally, the download-confirm listener.
 * onVideoCached then reports LOAD_SUC and, for loadAndShow, shows the ad right away. onNoAD
 * forwards the same kind of request to the next node, or reports LOAD_FAIL at the end of the
 * chain. show displays a valid ad, otherwise it defers to the next node's show or reports
 * SHOW_FAIL.
 */
package com.tool.cleaner.ad.gdt;

import android.app.Activity;
import android.util.Log;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.tool.cleaner.ad.ADCall;
import com.tool.cleaner.ad.ReportUtil;
import com.tool.cleaner.ad.SubTrigger;
import com.tool.cleaner.ad.util.DownloadConfirmHelper;

/**
 * 广点通全屏广告触发器
 * 支持load加载就显示
 * 需要广告加载后展示广点通广告 功能
 * 1、外层调用show方法
 * 2、广点通广告加载后触发回调
 * 3、如果广点通广告可展示 直接请求广告展示
 * 4、如果存在下一个联盟，调用下一个联盟的loadAndShow
 */
public class GDTFullScreenTrigger implements UnifiedInterstitialADListener, UnifiedInterstitialMediaListener ,SubTrigger{
    private static final String TAG = "GDTFullScreenTrigger" ;

    private UnifiedInterstitialAD iad;
    private Activity mAct ;
    /**
     * The next fallback node; null when this node is the last in the chain.
     */
    SubTrigger nextSubFullScreenTrigger ;
    /**
     * Read by onVideoCached and onNoAD to choose between the auto-show path and the plain load
     * path.
     */
    private boolean isLoadAndShow = false ;
    private ADCall.ADCallBack mAdCallBack ;
    public GDTFullScreenTrigger(Activity act){
        this.mAct = act ;
        // Passing this as the listener routes every ad callback to the methods of this object.
        iad = new UnifiedInterstitialAD(act, "YOUR_GDT_INTERSTITIAL_POS_ID", this); // 传入Activity
    }

    @Override
    public void onADReceive() {
        Log.d(TAG, "广告加载成功");
        // The media listener is attached only once an ad has arrived, so the video callbacks below
        // fire only after this point.
        iad.setMediaListener(this);
        Log.d(TAG, "eCPMLevel = " + iad.getECPMLevel());

        if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) { // 自定义下载二次确认中的参数，可选，如不需要，可跳过
            iad.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
        }
    }

    @Override
    public void onVideoCached() {
        Log.i(TAG, "onVideoCached");
        // Load success is reported when the video is cached, not when the ad is received, so a
        // caller that gets LOAD_SUC can show it immediately.
        if (mAdCallBack != null){
            mAdCallBack.onLoad(ADCall.LOAD_SUC);
        }
        if (isLoadAndShow){
            show();
        }
    }

    @Override
    public void onNoAD(AdError error) {
        Log.d(TAG, "广点通准备去下一个联盟节点加载全屏广告，如果有的话");
        if(nextSubFullScreenTrigger != null){
            // The fallback keeps the request type, so loadAndShow becomes loadAndShow on the next
            // node.
            if (isLoadAndShow){
                nextSubFullScreenTrigger.loadAndShow();
            }else{
                nextSubFullScreenTrigger.load();
            }
        }else{
            // Only the last node reports LOAD_FAIL to the caller.
            if (mAdCallBack != null){
                mAdCallBack.onLoad(ADCall.LOAD_FAIL);
            }
        }
    }

    @Override
    public void onADOpened() {
        Log.i(TAG, "onADOpened");
    }

    @Override
    public void onADExposure() {
        Log.i(TAG, "onADExposure");
    }

    @Override
    public void onADClicked() {
        // When getExt() is null, an empty string is logged instead of the click URL.
        Log.i(TAG, "onADClicked : " + (iad.getExt() != null ? iad.getExt().get("clickUrl") : ""));
        // Each click is counted under this network's union type.
        ReportUtil.clickFullScreen(ReportUtil.UNION_TYPE.UNION_GDT);
    }

    @Override
    public void onADLeftApplication() {
        Log.i(TAG, "onADLeftApplication");
    }

    @Override
    public void onADClosed() {
        Log.i(TAG, "onADClosed");
    }

    /**
     * 视频素材物料初始化完成
     */
    @Override
    public void onVideoInit() {
        Log.i(TAG, "onVideoInit");
    }

    /**
     * 视频广告开始加载
     */
    @Override
    public void onVideoLoading() {
        Log.i(TAG, "onVideoLoading");
    }

    /**
     * 视频广告加载完毕
     *
     * @param videoDuration 视频时长
     */
    @Override
    public void onVideoReady(long videoDuration) {
        Log.i(TAG, "onVideoReady, duration = " + videoDuration);
    }

    /**
     * 视频广告开始播放
     */
    @Override
    public void onVideoStart() {
        Log.i(TAG, "onVideoStart");
    }

    /**
     * 视频广告暂停
     */
    @Override
    public void onVideoPause() {
        Log.i(TAG, "onVideoPause");
    }

    /**
     * 视频广告播放完成
     */
    @Override
    public void onVideoComplete() {
        Log.i(TAG, "onVideoComplete");
    }

    /**
     * 视频广告出现错误
     */
    @Override
    public void onVideoError(AdError adError) {
        Log.i(TAG, "onVideoError, code = " + adError.getErrorCode() + ", msg = " + adError.getErrorMsg());
    }

    /**
     * 视频广告页开始展示
     */
    @Override
    public void onVideoPageOpen() {
        Log.i(TAG, "onVideoPageOpen");
    }

    /**
     * 视频广告页关闭
     */
    @Override
    public void onVideoPageClose() {
        Log.i(TAG, "onVideoPageClose");
    }
    /**
     * 请求一次广告数据
     */
    @Override
    public void load(){
        iad.loadFullScreenAD();
    }
    /**
     * 展示广告
     */
    @Override
    public void show(){
        // When isValid() fails, the show goes to the next node, or SHOW_FAIL is reported if this
        // node is the last.
        if (iad.isValid()) {
            iad.showFullScreenAD(mAct);
            if (mAdCallBack != null){
                // SHOW_SUC is reported right after the show request, not from onADOpened.
                mAdCallBack.onShow(ADCall.SHOW_SUC);
            }
        } else {
            Log.d(TAG, "广点通:全屏广告已经展示或未成功拉取，请拉取广告后再进行展示 !");
            if (nextSubFullScreenTrigger != null){
                nextSubFullScreenTrigger.show();
            }else{
                if (mAdCallBack != null){
                    mAdCallBack.onShow(ADCall.SHOW_FAIL);
                }
            }
        }
    }

    /**
     * 请求广告，并展示
     */
    @Override
    public void loadAndShow(){
        // The flag is set before load() so that any callback produced by the load already sees it.
        isLoadAndShow = true ;
        load() ;
    }
    /**
     * 配置兜底广告 用于广点通无广告时填充其他联盟广告
     */
    @Override
    public void setNextSubTrigger(SubTrigger subTrigger){
        nextSubFullScreenTrigger = subTrigger ;
    }

    @Override
    public SubTrigger getNextSubTrigger() {
        return nextSubFullScreenTrigger;
    }

    /**
     * 设置展示状况回调
     */
    @Override
    public void setADCallBack(ADCall.ADCallBack callBack){
        mAdCallBack = callBack ;
    }

    @Override
    public void destroy(){
        // Destruction recurses through every later node in the chain.
        iad.destroy();
        if (nextSubFullScreenTrigger != null){
            nextSubFullScreenTrigger.destroy();
        }
    }
}
