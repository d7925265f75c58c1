/*
 * Hang link component for style "B" on the "LIVING" page, drawn in a HangLinksViewB that shows
 * only an image.
 */
package com.briretec.livestreamer.topic;

import androidx.fragment.app.FragmentActivity;

import com.briretec.client.livebase.bean.HangLinkInfo;
import com.briretec.client.livebase.component.HangLinkComponent;
import com.briretec.client.livebase.view.HangLinksViewB;

/**
 * 纯图片 样式
 */
public class HangLinkStyleBBar extends HangLinkComponent {
    public HangLinkStyleBBar(FragmentActivity mContext) {
        super(mContext, new HangLinksViewB(mContext));
    }

    @Override
    protected String getPage() {
        return "LIVING";
    }

    @Override
    protected String getStyleType() {
        return "B";
    }
    /**
     * The cast relies on container being the HangLinksViewB given to the super constructor.
     * Rendering only refreshes the image from the link info.
     */
    @Override
    protected void renderLink(HangLinkInfo linkInfo) {
        ((HangLinksViewB) this.container).updateImage(linkInfo);
    }

    @Override
    public void onLinkClick() {
    }
}
