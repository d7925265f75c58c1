/*
 * Hang link component for style "A" on the "LIVING" page, drawn in a HangLinksViewA that shows an
 * icon with text. Rendering a link updates both the view's icon and its title.
 */
package com.briretec.livestreamer.topic;

import androidx.fragment.app.FragmentActivity;

import com.briretec.client.livebase.bean.HangLinkInfo;
import com.briretec.client.livebase.component.HangLinkComponent;
import com.briretec.client.livebase.view.HangLinksViewA;

/**
 * 图标+文字 样式
 */
public class HangLinkStyleABar extends HangLinkComponent {
    public HangLinkStyleABar(FragmentActivity mContext) {
        super(mContext, new HangLinksViewA(mContext));
    }

    @Override
    protected String getStyleType() {
        return "A";
    }

    @Override
    protected String getPage() {
        return "LIVING";
    }

    /**
     * The casts rely on container being the HangLinksViewA passed to the super constructor;
     * changing that view type breaks this method.
     */
    @Override
    protected void renderLink(HangLinkInfo linkInfo) {
        ((HangLinksViewA) this.container).updateIcon(linkInfo);
        ((HangLinksViewA) this.container).updateTitle(linkInfo);
    }

    @Override
    public void onLinkClick() {
    }
}
