/*
 * A WebView bridge plugin that turns JavaScript "toUT" calls into H5 tracking data. The params
 * JSON picks a branch by its functype: "2001" records page-enter data, and "2101" commits an event
 * through TBS.Ext.commitEvent. The page-enter data and page name are kept in fields so that
 * onResume can record them again. onPause and onWebviewGoBack raise a go-back flag, which later
 * page-enter records mark with isbk.
 */
package com.tmall.wireless.webview.plugins;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.taobao.selvodor.webview.BrowserActivity;
import com.taobao.statistic.TBS;

import java.util.Properties;

import org.json.JSONObject;

public class WVUserTrack extends WVApiPlugin{

    public static final String PLUGINNAME = "WVTBUserTrack";
    /**
     * Set once in the constructor, and true only when the given context is a BrowserActivity; the
     * page-enter and lifecycle branches run only when it is true.
     */
    private boolean isWebViewActivity;
    /**
     * Receives one Message per page-enter argument build, carrying the spmcnt string as its obj.
     */
    private Handler mHandler;
    private String mPageName;
    /**
     * The last JSON passed to commitPageEnter, which onResume records again.
     */
    private JSONObject mPageEnterKvs;
    private boolean isGoBack;

    /** As the container creates registered plugins; initialize then gives the context. */
    public WVUserTrack() {
        // A null context fails the instanceof test, so a plugin built this way has
        // isWebViewActivity false.
        this(null, new Handler(Looper.getMainLooper()));
    }

    public WVUserTrack(Context mContext, Handler mHandler) {
        this.mContext = mContext;
        this.isWebViewActivity = mContext instanceof BrowserActivity;
        this.mHandler = mHandler;
    }

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        boolean result = true;
        if ("toUT".equals(action)) {
            toUT(params, callback);
        } else {
            // Returning false reports the action as unhandled to the bridge; only "toUT" is
            // accepted.
            result = false;
        }
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isWebViewActivity) {
            // Nothing is recorded again until a 2001 call has stored page-enter data.
            if (mPageEnterKvs == null) {
                return;
            } else {
                commitPageEnter(mPageEnterKvs);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isWebViewActivity) {
            isGoBack = true;
        }
    }

    public void onWebviewGoBack() {
        isGoBack = true;
    }

    public final void toUT(String params, WVCallBackContext callback) {
        try {
            // A malformed params string throws here and is caught below, so the callback still
            // succeeds.
            final JSONObject Kvs = new JSONObject(params);
            String functype = Kvs.optString("functype");

            if (functype.equals("2001")) {
                if (isWebViewActivity) {
                    // Stored state is dropped first so the new page replaces the previous one, and
                    // commitPageEnter then stores it again.
                    if (mPageEnterKvs != null && mPageName != null) {
                        mPageEnterKvs = null;
                        mPageName = null;
                    }
                    commitPageEnter(Kvs);
                }
            } else {
                if (functype.equals("2101")) {
                    Properties properties = getH5PageEnterArgs(Kvs);
                    String pageNameFromParams = Kvs.optString("urlpagename");
                    String url = Kvs.optString("url");
                    String pageName = "h5_" + getH5PageName(pageNameFromParams, url);
                    String logKey = "h5_" + Kvs.optString("logkey");
                    String arg1 = Kvs.optString("logkeyargs");
                    String equalString = "=";
                    StringBuilder stringBuilder = new StringBuilder();
                    // Builds one comma-joined key=value string, for example
                    // "_lka=a,_h5url=u,_cna=c,_h5ea=e"; missing keys give empty values because
                    // optString returns "".
                    stringBuilder.append("_lka").append(equalString).append(arg1)
                                .append(",").append("_h5url").append(equalString).append(url)
                                .append(",").append("_cna").append(equalString).append(Kvs.optString("cna"))
                                .append(",").append("_h5ea").append(equalString).append(Kvs.optString("extendargs"));
                    TBS.Ext.commitEvent(pageName, 2101, logKey, logKey, null, new String[] { stringBuilder.toString()});
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs on every path, including unknown functypes and parse errors.
        callback.success();
    }

    private boolean isEmpty(String str) {
        return str == null || "".equals(str);
    }

    private void commitPageEnter(JSONObject Kvs) {
        // Stored so that onResume can pass the same JSON back in.
        mPageEnterKvs = Kvs;
        Properties properties = getH5PageEnterArgs(Kvs);
        String urlPageName = Kvs.optString("urlpagename");
        String url = Kvs.optString("url");
        mPageName = "h5_" + getH5PageName(urlPageName, url);

        if (isGoBack) {
            properties.setProperty("isbk", "1");
        }
    }

    private Properties getH5PageEnterArgs(JSONObject Kvs) {
        Properties props = new Properties();
        String url = Kvs.optString("url");
        // With no url, no keys are set, no handler message is sent, and an empty Properties is
        // returned.
        if (!(url == null || url.length() <= 0)) {
            props.setProperty("_h5url", url);
            Uri parseUri = Uri.parse(url);
            if (parseUri != null) {
                String spmUrl = parseUri.getQueryParameter("spm");
                if (spmUrl == null || spmUrl.isEmpty()) {
                    spmUrl = parseUri.getQueryParameter("spm");
                    if (spmUrl == null || spmUrl.isEmpty()) {
                        props.setProperty("spm-url", "0.0.0.0");
                    } else {
                        props.setProperty("spm-url", spmUrl);
                    }
                } else {
                    props.setProperty("spm-url", spmUrl);
                }
                String scm_url = parseUri.getQueryParameter("scm");
                if (scm_url != null && !scm_url.isEmpty()) {
                    props.setProperty("scm", scm_url);
                }
            }
            String spmcnt = Kvs.optString("spmcnt");
            props.setProperty("spm-cnt", spmcnt);
            // Posts spmcnt to the handler on every build, so each page-enter or 2101 call with a
            // url sends one message.
            Message msg = new Message();
            msg.obj = spmcnt;
            mHandler.sendMessage(msg);
            props.setProperty("_spmpre", Kvs.optString("spmpre"));
            props.setProperty("_lzsid", Kvs.optString("lzsid"));
            props.setProperty("_h5ea", Kvs.optString("extendargs"));
            props.setProperty("_cna", Kvs.optString("cna"));
            props.setProperty("_ish5", "1");
        }
        return props;
    }

    private String getH5PageName(String urlPageName, String url) {
        String result = "";
        if (urlPageName != null && !urlPageName.isEmpty()) {
            result = urlPageName;
        } else if (!url.isEmpty()) {
            int pos = url.indexOf("?");
            if (pos == -1) {
                result = url;
            } else {
                result = url.substring(0, pos);
            }
        }
        return result;
    }
}
