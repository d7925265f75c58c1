/*
 * Wraps a platform WebResourceRequest as IWebResourceRequest so request interception and HTTP
 * error callbacks can read the method, headers, URL, gesture flag and main-frame flag through the
 * app's own type. Each getter reads straight from the wrapped request unless the static $ipChange
 * hook is set. In that case the hook's return value is cast and returned instead.
 */
package com.alipay.android.msp.ui.webview.sys;

import android.annotation.TargetApi;
import android.net.Uri;
import android.webkit.WebResourceRequest;

import com.alipay.android.msp.ui.webview.web.IWebResourceRequest;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

/**
 * <p/>
 * 描述：WebResourceRequest
 */
public class SysWebResourceRequest implements IWebResourceRequest {
    public static transient /* synthetic */ IpChange $ipChange = null;
    /**
     * Not checked for null, because every getter calls it directly.
     */
    private WebResourceRequest mRequest;

    public SysWebResourceRequest(WebResourceRequest request) {
        mRequest = request;
    }

    /**
     * The annotation only affects lint and nothing checks the API level at run time. These getters
     * therefore rely on the request having come from a platform callback on API 21 or later.
     */
    @TargetApi(21)
    public String getMethod() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getMethod.()Ljava/lang/String;", new Object[]{this});
        } else {
            return mRequest.getMethod();
        }
    }

    @TargetApi(21)
    public Map<String, String> getRequestHeaders() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Map) ipChange.ipc$dispatch("getRequestHeaders.()Ljava/util/Map;", new Object[]{this});
        } else {
            return mRequest.getRequestHeaders();
        }
    }

    @TargetApi(21)
    public Uri getUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Uri) ipChange.ipc$dispatch("getUrl.()Landroid/net/Uri;", new Object[]{this});
        } else {
            return mRequest.getUrl();
        }
    }

    @TargetApi(21)
    public boolean hasGesture() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("hasGesture.()Z", new Object[]{this})).booleanValue();
        } else {
            return mRequest.hasGesture();
        }
    }

    @TargetApi(21)
    public boolean isForMainFrame() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isForMainFrame.()Z", new Object[]{this})).booleanValue();
        } else {
            return mRequest.isForMainFrame();
        }
    }
}
