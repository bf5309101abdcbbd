/*
 * Both public methods fill in an OpenSDK request for the release build of the mini program named
 * by MINI_PROGRAM_USER_NAME and hand it to send. send creates and registers an API client for
 * WX_APP_ID on every call. It only logs whether WeChat accepted the request, so callers get no
 * result back.
 */
package com.tool.cleaner.wechat;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Opens the app's WeChat mini program and shares it to a WeChat chat, through WeChat's OpenSDK.
 */
public class MiniProgramUtils {
    private static final String TAG = "MiniProgramUtils";
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    /**
     * The mini program's original id.
     */
    public static final String MINI_PROGRAM_USER_NAME = "YOUR_MINI_PROGRAM_ID";

    public static void jumpToMiniProgram(Context context, String path) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = MINI_PROGRAM_USER_NAME;
        req.path = path;
        // Opens the published release, not a development or trial build.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        send(context, req);
    }

    /**
     * Shares the mini program at path (its home page when null) with title, description and thumb;
     * an old WeChat opens webpageUrl instead.
     */
    public static void shareMiniProgramToWx(Context context, String title, String description, Bitmap thumb,
                                            String webpageUrl, String path) {
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.webpageUrl = webpageUrl;
        miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        miniProgram.userName = MINI_PROGRAM_USER_NAME;
        miniProgram.path = path;
        WXMediaMessage message = new WXMediaMessage(miniProgram);
        message.title = title;
        message.description = description;
        message.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Tags the request so WeChat's response can be matched to it; the millisecond time keeps
        // the tags of separate calls apart.
        req.transaction = "miniProgram" + System.currentTimeMillis();
        req.message = message;
        // WXSceneSession sends to a chat the user picks, rather than to the timeline or favourites
        // scenes.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        send(context, req);
    }

    private static void send(Context context, com.tencent.mm.opensdk.modelbase.BaseReq req) {
        // The true argument makes OpenSDK check WeChat's signature.
        IWXAPI api = WXAPIFactory.createWXAPI(context, WX_APP_ID, true);
        api.registerApp(WX_APP_ID);
        // sent only says whether the request was handed to WeChat, not what the user did there.
        boolean sent = api.sendReq(req);
        Log.i(TAG, req.getClass().getSimpleName() + " sent to WeChat: " + sent);
    }
}
