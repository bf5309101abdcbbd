package com.tool.cleaner.remoteloaders;

import com.tool.cleaner.UrlConfig;
import com.tool.cleaner.bean.netbean.MissionGood;
import com.tool.cleaner.util.GsonUtil;
import com.tool.cleaner.util.HttpUtil;

import java.util.List;

/**
 * The prize goods of the missions, from UrlConfig.Missions.
 */
public class MissionGoodsLoader {
    private static MissionGoodsLoader sInstance;

    public interface GoodsCallBack {
        void onGoods(List<MissionGood> missionGoodList);
    }

    public static synchronized MissionGoodsLoader getInstance() {
        if (sInstance == null) {
            sInstance = new MissionGoodsLoader();
        }
        return sInstance;
    }

    /**
     * Hands the goods to callBack on the main thread; a failed fetch does not call it.
     */
    public void getGoods(GoodsCallBack callBack) {
        HttpUtil.fetchOnMain(UrlConfig.Missions,
                body -> GsonUtil.jsonArrayToList(body, MissionGood.class), callBack::onGoods);
    }
}
