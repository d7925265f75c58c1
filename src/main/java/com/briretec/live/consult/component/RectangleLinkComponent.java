/*
 * Hang-link component with style type B, shown in a HangLinksViewB. Rendering a link sends a
 * rectanglelink custom event and updates the view's image. A click records rectanglelink_clk with
 * liveParams before the base click handling runs.
 */
package com.briretec.live.consult.component;

import androidx.fragment.app.FragmentActivity;

import com.briretec.client.livebase.bean.HangLinkInfo;
import com.briretec.client.livebase.util.LiveTracker;
import com.briretec.client.livebase.view.HangLinksViewB;
import com.taobao.selvodor.base.BaseActivity;

public class RectangleLinkComponent extends AbstractWatcherComponent {

    public RectangleLinkComponent(FragmentActivity activity) {
        super(activity, new HangLinksViewB(activity));
    }

    @Override
    protected String getStyleType() {
        return "B";
    }

    @Override
    protected void renderLink(HangLinkInfo info) {
        LiveTracker.sendCustomEvent("alihospital_app.living.link.rectanglelink", logParams, true);
        ((HangLinksViewB)container).updateImage(info);
    }

    @Override
    public void onLinkClick() {
        // The view's context is cast to BaseActivity, so the component must be hosted in one.
        LiveTracker.getInstance().trackClick((BaseActivity) getView().getContext(), "link", "rectanglelink_clk", liveParams);
        super.onLinkClick();
    }
}
