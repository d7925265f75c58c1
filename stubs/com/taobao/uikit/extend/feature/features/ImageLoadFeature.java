// Stand-in for the UI kit's ImageLoadFeature: loads a URL into its host ImageView through the
// Phenix stand-in (Glide underneath), with placeholder and error images, success/failure
// listeners, and pause/resume while a list scrolls.
package com.taobao.uikit.extend.feature.features;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixTicket;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.taobao.uikit.feature.features.AbsFeature;

import java.util.Map;

public class ImageLoadFeature extends AbsFeature<ImageView> {
    private String url;
    private String loadedUrl;
    private int placeHoldResId;
    private int errorResId;
    private boolean skipAutoSize;
    private boolean paused;
    private Object strategyConfig;
    private TUrlImageView.FinalUrlInspector finalUrlInspector;
    private IPhenixListener<SuccPhenixEvent> succListener;
    private IPhenixListener<FailPhenixEvent> failListener;
    private PhenixTicket ticket;

    /**
     * Layout attributes are ignored in this stub, so the placeholder, error image and other
     * settings come only from the setters; the UI kit's ImageLoadFeature reads such settings from
     * the host's attributes here.
     */
    @Override
    public void constructor(Context context, AttributeSet attrs, int defStyle) {
    }

    @Override
    public void setHost(ImageView host) {
        super.setHost(host);
        if (host != null && url != null) {
            load();
        }
    }

    public void setImageUrl(String url) {
        setImageUrl(url, null, skipAutoSize, false, null);
    }

    /**
     * Loads url (null clears the image). The tag only names the request; extras are for the
     * maker's loaders and have no effect here.
     */
    public void setImageUrl(String url, String requestTag, boolean skipAutoSize, boolean forceReload, Map<String, String> extras) {
        if (!forceReload && TextUtils.equals(url, this.url) && TextUtils.equals(url, loadedUrl)) {
            return;
        }
        this.url = url;
        this.skipAutoSize = skipAutoSize;
        load();
    }

    public String getImageUrl() {
        return url;
    }

    public ImageLoadFeature setPlaceHoldImageResId(int resId) {
        this.placeHoldResId = resId;
        return this;
    }

    public ImageLoadFeature setErrorImageResId(int resId) {
        this.errorResId = resId;
        return this;
    }

    public ImageLoadFeature skipAutoSize(boolean skip) {
        this.skipAutoSize = skip;
        return this;
    }

    public boolean isSkipAutoSize() {
        return skipAutoSize;
    }

    public void setStrategyConfig(Object config) {
        this.strategyConfig = config;
    }

    public Object getStrategyConfig() {
        return strategyConfig;
    }

    public void setFinalUrlInspector(TUrlImageView.FinalUrlInspector inspector) {
        this.finalUrlInspector = inspector;
    }

    public ImageLoadFeature succListener(IPhenixListener<SuccPhenixEvent> listener) {
        this.succListener = listener;
        return this;
    }

    public ImageLoadFeature failListener(IPhenixListener<FailPhenixEvent> listener) {
        this.failListener = listener;
        return this;
    }

    /** Holds new loads back (while a list flings); resume() starts the one waiting. */
    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        if (url != null && !TextUtils.equals(url, loadedUrl)) {
            load();
        }
    }

    private void load() {
        final ImageView host = getHost();
        if (host == null) {
            return;
        }
        if (ticket != null) {
            ticket.cancel();
            ticket = null;
        }
        if (TextUtils.isEmpty(url)) {
            loadedUrl = null;
            if (placeHoldResId != 0) {
                host.setImageResource(placeHoldResId);
            } else {
                host.setImageDrawable(null);
            }
            return;
        }
        if (placeHoldResId != 0) {
            host.setImageResource(placeHoldResId);
        }
        if (paused) {
            return;
        }
        final String requested = url;
        String finalUrl = requested;
        if (finalUrlInspector != null) {
            finalUrl = finalUrlInspector.inspectFinalUrl(requested, host.getWidth(), host.getHeight());
        }
        loadedUrl = requested;
        ticket = Phenix.instance().with(host.getContext()).load(finalUrl)
                .succListener(new IPhenixListener<SuccPhenixEvent>() {
                    @Override
                    public boolean onHappen(SuccPhenixEvent event) {
                        if (!TextUtils.equals(requested, url)) {
                            return true;
                        }
                        host.setImageDrawable(event.getDrawable());
                        return succListener != null && succListener.onHappen(event);
                    }
                })
                .failListener(new IPhenixListener<FailPhenixEvent>() {
                    @Override
                    public boolean onHappen(FailPhenixEvent event) {
                        if (!TextUtils.equals(requested, url)) {
                            return true;
                        }
                        loadedUrl = null;
                        if (errorResId != 0) {
                            host.setImageResource(errorResId);
                        }
                        return failListener != null && failListener.onHappen(event);
                    }
                })
                .fetch();
    }
}
