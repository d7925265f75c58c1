/*
 * Hang link component for style "C" on the "LIVING" page, drawn in a HangLinksViewC that shows an
 * image. HangLinkInfoFinder extends it and matches links against these style and page values.
 */
package com.briretec.livestreamer.topic;

import androidx.fragment.app.FragmentActivity;

import com.briretec.client.livebase.bean.HangLinkInfo;
import com.briretec.client.livebase.component.HangLinkComponent;
import com.briretec.client.livebase.view.HangLinksViewC;

/**
 * 图片 样式
 */
public class HangLinkStyleCBar extends HangLinkComponent {
    public HangLinkStyleCBar(FragmentActivity mContext) {
        super(mContext, new HangLinksViewC(mContext));
    }

    @Override
    protected String getStyleType() {
        return "C";
    }

    @Override
    protected String getPage() {
        return "LIVING";
    }

    /**
     * The cast relies on container being the HangLinksViewC given to the super constructor, which
     * subclasses such as HangLinkInfoFinder also inherit.
     */
    @Override
    protected void renderLink(HangLinkInfo linkInfo) {
        ((HangLinksViewC) this.container).updateImage(linkInfo);
    }

    @Override
    public void onLinkClick() {
    }
}
