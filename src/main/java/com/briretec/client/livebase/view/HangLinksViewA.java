/*
 * Builds a hang-link card from a layout that holds a clickable area, an icon and a title. The card
 * starts hidden, and callers fill it from a HangLinkInfo. Callers show or hide it through
 * setVisible. They attach the tap action through runOnUi, which installs a click listener instead
 * of running anything immediately.
 */
package com.briretec.client.livebase.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.briretec.client.livebase.LiveResIds;
import com.briretec.client.livebase.bean.HangLinkInfo;
import com.briretec.client.livebase.custom.MainThreadPoster;
import com.briretec.client.uitils.ClickThrottle;
import com.taobao.selvodor.view.widget.JkImageGifView;
import com.taobao.diandian.util.LogFacade;

public class HangLinksViewA implements MainThreadPoster {

    /**
     * The constructor casts the context, so anything other than an Activity throws
     * ClassCastException.
     */
    private Activity activity;

    private View contentView; //视图
    private View clickView; //视图
    private TextView titleView; //标题
    private JkImageGifView iconView; //导购卡片图片
    private final String tag = "AHLiveHangLinksViewC";

    public HangLinksViewA(Context context) {
        this.activity = (Activity) context;

        initView(context);
    }

    private void initView(Context context) {
        // The layout is inflated with no parent, so the root's XML layout params are not applied
        // until a caller adds getContentView to a container.
        contentView = LayoutInflater.from(context).inflate(LiveResIds.LayoutIds.live_consult_a_hang_links_layout, null);
        // On failure the view lookups and the initial hide are skipped.
        if (contentView == null) {
            LogFacade.error(tag, "create failed");
            return;
        }

        clickView = contentView.findViewById(LiveResIds.ViewIds.ah_live_links_a);
        iconView = contentView.findViewById(LiveResIds.ViewIds.ah_live_links_a_icon);
        titleView = contentView.findViewById(LiveResIds.ViewIds.ah_live_links_a_title);

        // The card stays GONE until a caller makes it visible through setVisible.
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

    public void updateIcon(HangLinkInfo info) {
        // Null info is ignored, so the previous icon stays.
        if (info == null) {
            return;
        }

        // A null or empty icon URL hides the icon view instead of leaving an empty image.
        if (TextUtils.isEmpty(info.icon)) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageUrl(info.icon);
        }
    }

    public void updateTitle(HangLinkInfo info) {
        // Null info keeps the previous title.
        if (info == null) {
            return;
        }
        titleView.setText(info.title);
    }

    @Override
    public void runOnUi(final Runnable action) {
        // Each call replaces the earlier listener on clickView, so only the last action given runs
        // on a tap. The action is wrapped with ClickThrottle.throttle before it is installed.
        clickView.setOnClickListener(ClickThrottle.throttle((v) -> {
            action.run();
        }));
    }
}
