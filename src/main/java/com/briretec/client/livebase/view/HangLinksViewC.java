/*
 * Builds a second image-only hang-link card from its own layout. The card starts hidden and loads
 * HangLinkInfo.picUrl into its image. Through runOnUi, a caller's action becomes the image's click
 * listener instead of running right away.
 */
package com.briretec.client.livebase.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.briretec.client.livebase.LiveResIds;
import com.briretec.client.livebase.bean.HangLinkInfo;
import com.briretec.client.livebase.custom.MainThreadPoster;
import com.briretec.client.uitils.ClickThrottle;
import com.taobao.selvodor.view.widget.JkImageGifView;
import com.taobao.diandian.util.LogFacade;

public class HangLinksViewC implements MainThreadPoster {

    private Activity activity;

    private View contentView; //视图
    private JkImageGifView imageView; //图片
    private final String tag = "AHLiveHangLinksViewC";

    public HangLinksViewC(Context context) {
        // A context that is not an Activity fails here with ClassCastException.
        this.activity = (Activity) context;

        initView(context);
    }

    private void initView(Context context) {
        // Inflated without a parent, so the root's layout params wait until the view is added to a
        // container.
        contentView = LayoutInflater.from(context).inflate(LiveResIds.LayoutIds.live_consult_c_hang_links_layout, null);
        // A failed inflate logs the error and skips the lookup and the initial hide.
        if (contentView == null) {
            LogFacade.error(tag, "create failed");
            return;
        }

        imageView = contentView.findViewById(LiveResIds.ViewIds.iv_c_hang_links_image);

        // The card starts GONE; the caller makes it visible through setVisible.
        setVisible(View.GONE);
    }

    @NonNull
    @Override
    public View getContentView() {
        return contentView;
    }

    public void setVisible(int visible) {
        contentView.setVisibility(visible);
    }

    public void updateImage(HangLinkInfo info) {
        // Null info keeps whatever picture was shown before.
        if (info == null) {
            return;
        }

        imageView.setImageUrl(info.picUrl);
    }

    @Override
    public void runOnUi(final Runnable action) {
        // Calling this again swaps the listener, so only the last action given responds to taps;
        // the action is wrapped with ClickThrottle.throttle.
        imageView.setOnClickListener(ClickThrottle.throttle((v) -> {
            action.run();
        }));
    }
}
