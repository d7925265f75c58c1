/*
 * Hang-link component with style type C, shown in a HangLinksViewC. Rendering a link sends a
 * squarelink custom event and updates the view's image. A click records squarelink_clk with
 * liveParams before the base click handling runs.
 */
package com.briretec.live.consult.component;

import androidx.fragment.app.FragmentActivity;

import com.briretec.client.livebase.bean.HangLinkInfo;
import com.briretec.client.livebase.util.LiveTracker;
import com.briretec.client.livebase.view.HangLinksViewC;
import com.taobao.selvodor.base.BaseActivity;

public class SquareLinkComponent extends AbstractWatcherComponent {

    public SquareLinkComponent(FragmentActivity activity) {
        super(activity, new HangLinksViewC(activity));
    }

    @Override
    protected String getStyleType() {
        return "C";
    }

    @Override
    protected void renderLink(HangLinkInfo info) {
        LiveTracker.sendCustomEvent("alihospital_app.living.link.squarelink", logParams, true);
        ((HangLinksViewC)container).updateImage(info);
    }

    @Override
    public void onLinkClick() {
        // The view's context is cast to BaseActivity, so the component must be hosted in one.
        LiveTracker.getInstance().trackClick((BaseActivity) getView().getContext(), "link", "squarelink_clk", liveParams);
        super.onLinkClick();
    }
}
