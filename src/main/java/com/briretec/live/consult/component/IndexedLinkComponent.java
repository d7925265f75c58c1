/*
 * Picks one hang link by its position among the links that match this component's style type and
 * page. parseHangLink reads the liveHangLinks JSON array from the host's extraInfo and skips
 * entries whose styleType or page differ. It returns the matching entry at position linkIndex.
 */
package com.briretec.live.consult.component;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.livebase.bean.AHLiveInfo;
import com.briretec.client.livebase.bean.HangLinkInfo;
import com.taobao.diandian.util.LogFacade;

import java.util.List;
import java.util.Map;

public class IndexedLinkComponent extends SquareLinkComponent {
    /**
     * Zero-based position among the matching links only, not among all links.
     */
    private int linkIndex;

    public IndexedLinkComponent(FragmentActivity activity, int linkIndex) {
        super(activity);
        this.linkIndex = linkIndex;
    }

    @Override
    protected HangLinkInfo parseHangLink(AHLiveInfo info) {
        if (info.liveFixedProperties == null || info.liveFixedProperties.hostInfo == null) {
            return null;
        }
        Map<String, String> extraInfo = info.liveFixedProperties.hostInfo.extraInfo;
        if (extraInfo == null) {
            return null;
        }
        HangLinkInfo hangLinkInfo = null;
        List<HangLinkInfo> hangLinks = JSONObject.parseArray(extraInfo.get("liveHangLinks"), HangLinkInfo.class);
        // Counts the matching entries passed over; skipped entries do not advance it. Example:
        // with linkIndex 1 and entries [C, A, C], the first C moves it to 1, A is skipped, and the
        // second C is returned.
        int matchIndex = 0;
        if (hangLinks == null || hangLinks.isEmpty()) {
            return null;
        }
        for (HangLinkInfo info0 : hangLinks) {
            if (!getStyleType().equals(info0.styleType) || !getPage().equals(info0.page)) {
                LogFacade.error(tag, "can't resolve hangLingInfo page: "+info0.page+", styleType: "+info0.styleType);
                continue;
            }

            if (linkIndex == matchIndex) {
                hangLinkInfo = info0;
                break;
            }
            matchIndex ++;
        }
        // When there are fewer than linkIndex + 1 matches, hangLinkInfo is still null, so null is
        // returned either way.
        if(matchIndex >= linkIndex) return hangLinkInfo;
        return null;
    }
}
