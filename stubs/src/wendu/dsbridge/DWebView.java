package wendu.dsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.google.gson.Gson;

/**
 * Stand-in for DSBridge's DWebView (wendu.dsbridge), not the real library: a WebView with the two
 * bridge calls the app makes.
 */
public class DWebView extends WebView {
    private static final Gson GSON = new Gson();

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }

    /**
     * Lets the page call the object's @JavascriptInterface methods as window.namespace (window._dsbridge
     * when namespace is null).
     */
    public void addJavascriptObject(Object object, String namespace) {
        addJavascriptInterface(object, namespace == null ? "_dsbridge" : namespace);
    }

    /**
     * Calls the page's JavaScript function method with args, each written as JSON.
     */
    public void callHandler(String method, Object[] args) {
        StringBuilder js = new StringBuilder(method).append('(');
        for (int i = 0; i < args.length; i++) {
            js.append(i == 0 ? "" : ",").append(GSON.toJson(args[i]));
        }
        evaluateJavascript(js.append(')').toString(), null);
    }
}
