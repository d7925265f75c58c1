package com.briretec.live.consult.component;

import androidx.fragment.app.FragmentActivity;

import com.briretec.client.livebase.bean.HangLinkInfo;
import com.briretec.client.livebase.util.LiveTracker;
import com.briretec.client.livebase.view.HangLinksViewA;
import com.taobao.selvodor.base.BaseActivity;

/**
 * Hang-link component with style type A, shown in a HangLinksViewA. Rendering a link sends a
 * wordlink custom event and updates the view's icon, then its title. A click records wordlink_clk
 * with liveParams before the base click handling runs.
 */
public class WordLinkComponent extends AbstractWatcherComponent {

    public WordLinkComponent(FragmentActivity activity) {
        super(activity, new HangLinksViewA(activity));
    }

    @Override
    protected String getStyleType() {
        return "A";
    }

    @Override
    protected void renderLink(HangLinkInfo info) {
        LiveTracker.sendCustomEvent("alihospital_app.living.link.wordlink", logParams, true);
        ((HangLinksViewA)container).updateIcon(info);
        ((HangLinksViewA)container).updateTitle(info);
    }

    @Override
    public void onLinkClick() {
        // The view's context is cast to BaseActivity, so the component must be hosted in one.
        LiveTracker.getInstance().trackClick((BaseActivity) getView().getContext(), "link", "wordlink_clk", liveParams);
        super.onLinkClick();
    }
}
