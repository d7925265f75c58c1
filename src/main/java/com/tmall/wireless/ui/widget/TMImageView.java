/*
 * Image view that rewrites each URL before handing it to the inherited loader. setImageUrl(url,
 * tag) records the raw URL and asks checkCdnAndOssConvergence for a destination URL plus a
 * no-quality-control flag. It turns auto-sizing off when that flag is set or the URL is a GIF,
 * then loads the rewritten URL. The rewrite tries a gateway form from UrlUtils first and otherwise
 * falls back to the replaceable static cdnConvergenceHelper. Success and failure events from the
 * loader are adapted to the view's own listener interfaces, and each failure is also reported to
 * the shared static sLoadFailMonitor with the raw URL.
 */
package com.tmall.wireless.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.selvodor.util.UrlUtils;
import com.taobao.selvodor.image.url.ImageUrlUtils;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.tao.image.ImageStrategyConfig;
import com.taobao.uikit.extend.feature.features.ImageLoadFeature;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.tmall.wireless.ui.util.TMCdnConvergence;

import java.net.URI;

public class TMImageView extends TUrlImageView {

    /**
     * Process-wide hook that receives, for each failed load, a text holding both the raw and the
     * requested URL plus the loader's result code.
     */
    public static interface ILoadFailMonitor {
        public void onFailMonitor(String replacedUrl, int resultCode);
    }

    public static interface BorrowBitmapSuccListener {
        public void onBorrowBitmapHit(String imageUrl, Drawable image);
    }

    public static interface LoadSuccListener {
        public void onSuccess(ImageView imageView, String url, Drawable drawable, boolean fromMem);
    }

    public static interface LoadFailListener {
        public void onFail(ImageView imageView, String url, int resultCode);
    }

    private static final String TAG = "TUrlImageView";

    /**
     * URL as passed to setImageUrl before rewriting; the fail adapter reports it beside the URL
     * that was actually requested.
     */
    String mRawUrl;

    /**
     * Static and shared by every instance and read on each failure, so setting it once covers all
     * views; null turns reporting off.
     */
    public static ILoadFailMonitor sLoadFailMonitor;

    public void onScroll(boolean scrolling) {

    }

    @Deprecated
    public void setPlaceHoldDrawable(Drawable pHolder) {
    }

    @Override
    @Deprecated
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
    }

    @Deprecated
    public void disableBorrowBitmap(boolean disable) {
    }

    @Deprecated
    public void disableDefaultPlaceHold(boolean disable) {
    }

    @Deprecated
    public void setHighQulityImageUrl(String url) {
        super.setImageUrl(url);
    }

    @Override
    public void setImageUrl(String url) {
        // Routes the one-argument form through the overridden two-argument setImageUrl so the URL
        // gets rewritten.
        this.setImageUrl(url, (String) null);
    }

    public void setRawImageUrl(String url) {
        this.setSkipAutoSize(true);
        this.setImageUrl(url);
    }

    public void setGifUrl(String url) {
        this.setSkipAutoSize(true);
        // Calls the superclass loader directly, so the URL is loaded without rewriting and
        // auto-sizing stays off.
        super.setImageUrl(url, (String) null);
    }

    public void setLoadFailImageResource(int resId) {
        this.setErrorImageResId(resId);
    }

    @Override
    public void setPlaceHoldImageResId(int resId) {
        super.setPlaceHoldImageResId(resId);
    }

    @Deprecated
    public void setImageUrl(String url, boolean autoZoom) {
        this.setImageUrl(url);
    }

    /**
     * return local feature ImageLoadFeature instance
     */
    public ImageLoadFeature getImageLoadFeature() {
        return super.getmImageLoad();
    }

    public void setSuccListener(final LoadSuccListener listener) {
        // A null listener clears the success callback. The adapter passes isImmediate as fromMem
        // and returns false from onHappen.
        super.succListener(listener != null ? (new IPhenixListener<SuccPhenixEvent>() {

            @Override
            public boolean onHappen(SuccPhenixEvent succEvent) {
                listener.onSuccess(TMImageView.this, succEvent.getUrl(), succEvent.getDrawable(), succEvent.isImmediate());
                return false;
            }
        }) : null);
    }

    @Override
    @Deprecated
    public ImageLoadFeature succListener(IPhenixListener<SuccPhenixEvent> succ) {
        // do nothing, use setSuccListener instead
        return null;
    }

    public void setFailListener(final LoadFailListener listener) {
        // Unlike setSuccListener, this always installs an adapter, even for a null listener, so
        // the monitor still sees failures.
        super.failListener(new IPhenixListener<FailPhenixEvent>() {

            @Override
            public boolean onHappen(FailPhenixEvent failEvent) {
                if (sLoadFailMonitor != null) {
                    // The report carries both mRawUrl and the requested URL so the monitor can see
                    // how the URL was rewritten.
                    sLoadFailMonitor.onFailMonitor("rawUrl: " + mRawUrl + "\nurl: " + failEvent.getUrl(),
                            failEvent.getResultCode());
                }

                if (listener != null) {
                    listener.onFail(TMImageView.this, failEvent.getUrl(), failEvent.getResultCode());
                }
                return false;
            }
        });
    }

    @Override
    @Deprecated
    public ImageLoadFeature failListener(IPhenixListener<FailPhenixEvent> fail) {
        // do nothing, use setFailListener instead
        return null;
    }

    @Deprecated
    public void setBorrowBitmapListener(final BorrowBitmapSuccListener listener) {
    }

    // cdn/oss转码域名黑名单
    static final String[] BLACK_PATH = { "avatar", "a.tbcdn.cn", "gqrcode.alicdn.com", "g.tbcdn.cn", "m.alicdn.com",
            "assets.alicdn.com", "g.alicdn.com", "a.dd.alicdn.com", "uaction.alicdn.com", "wwc.alicdn.com",
            "osdsc.alicdn.com", "ossgw.alicdn.com", "image-briretec-inner.alicdn.com" };

    /**
     * Default rewrite. It returns origin unchanged with noQulityControl set when it matches a
     * blacklist entry, cannot be parsed as a URI, or has no host. For a host with one of the four
     * listed suffixes, it swaps the host for the fixed gateway host and keeps quality control.
     */
    private static TMCdnConvergence cdnConvergenceHelper = new TMCdnConvergence() {
        @Override
        public ConvergenceRet getConvergentUrl(String origin) {
            ConvergenceRet ret = new ConvergenceRet();
            ret.destUrl = origin;
            ret.noQulityControl = false;

            if (TextUtils.isEmpty(origin)) {
                return ret;
            }

            // An entry counts only at the start of the URL or right after '/' or '.', and indexOf
            // looks only at its first occurrence. For example, ".../avatar/1.jpg" matches after a
            // '/', while "myavatar" is skipped because the preceding char is 'y'.
            for (String black : BLACK_PATH) {
                if (origin.contains(black)) {
                    int pos = origin.indexOf(black);
                    if (pos == 0) {
                        ret.noQulityControl = true;
                        return ret;
                    } else if (pos > 0) {
                        char prev = origin.charAt(pos - 1);
                        if (prev == '/' || prev == '.') {
                            ret.noQulityControl = true;
                            return ret;
                        }
                    }
                }
            }

            URI u = null;
            try {
                // URI.create throws IllegalArgumentException on malformed input such as a space;
                // the catch leaves u null, which marks the URL as not quality-controlled.
                u = URI.create(origin);
            } catch (Exception e) {
                ret.noQulityControl = true;
            }
            if (u != null) {
                String host = u.getHost();
                // A relative URL such as "img/a.jpg" has a null host and is kept unchanged without
                // quality control.
                if (host != null) {
                    if (host.equalsIgnoreCase("gw.alicdn.com")) {
                        ret.destUrl = origin;
                    }

                    if (host.endsWith(".wimg.taobao.com") || host.endsWith(".alicdn.com")
                            || host.endsWith(".mmcdn.com") || host.endsWith(".taobaocdn.com")) {
                        ret.destUrl = origin.replaceFirst(host, "gw.alicdn.com");
                    }
                } else {
                    ret.noQulityControl = true;
                }
            } else {
                ret.noQulityControl = true;
            }
            return ret;
        }
    };

    /**
     * 设置cdn转码接口实例
     */
    public static void setCdnConvergenceHelper(TMCdnConvergence helper) {
        // Replaces the rewrite for every instance; with null, checkCdnAndOssConvergence keeps the
        // raw URL with quality control off.
        cdnConvergenceHelper = helper;
    }

    private TMCdnConvergence.ConvergenceRet checkCdnAndOssConvergence(String raw) {
        // Starts from "raw URL, no quality control", which is the result when none of the steps
        // below changes it.
        TMCdnConvergence.ConvergenceRet converRet = new TMCdnConvergence.ConvergenceRet();
        converRet.destUrl = raw;
        converRet.noQulityControl = true;

        // A URL already in gateway form is kept as is, also without quality control.
        if (ImageUrlUtils.isOssGatewayUrl(raw)) {
            converRet.destUrl = raw;
            converRet.noQulityControl = true;
            return converRet;
        }

        // An empty result means no gateway form was produced; only then is the CDN helper
        // consulted, through finalParse.
        String ossUrl = UrlUtils.toOssgwUrl(raw);
        if (!TextUtils.isEmpty(ossUrl)) {
            converRet.destUrl = ossUrl;
            converRet.noQulityControl = false;
        } else {
            TMCdnConvergence converHelper = cdnConvergenceHelper;
            if (converHelper != null) {
                converRet = converHelper.finalParse(raw);
            }
        }
        return converRet;
    }

    @Override
    public void setImageUrl(final String url, String requestTag) {
        mRawUrl = url;

        TMCdnConvergence.ConvergenceRet cdnRet = checkCdnAndOssConvergence(mRawUrl);
        // Auto-sizing is skipped when the rewrite disables quality control or the raw URL ends in
        // ".gif"; for example, "x/a.gif" is loaded at its own size.
        if (cdnRet.noQulityControl || isGifUrl(mRawUrl)) {
            setSkipAutoSize(true);
        } else {
            setSkipAutoSize(false);
        }

        super.setImageUrl(cdnRet.destUrl, requestTag);
    }

    private boolean isGifUrl(String url) {
        // Case-sensitive, and a query string after ".gif" defeats the check.
        return !TextUtils.isEmpty(url) && url.endsWith(".gif");
    }

    public TMImageView(Context context) {
        this(context, null, 0);
    }

    public TMImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TMImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttr(context, attrs, defStyle);
        // Installs the fail adapter with no listener so that each view reports failures to
        // sLoadFailMonitor from construction on.
        setFailListener(null);// 默认加上,上报图片加载失败
        // Builds a strategy config named "default" and applies it to the inherited load feature.
        ImageStrategyConfig config =
                ImageStrategyConfig.newBuilderWithName("default").a(true).build();
        getImageLoadFeature().setStrategyConfig(config);
    }

    private void initAttr(Context context, AttributeSet attrs, int defStyle) {
    }
}
