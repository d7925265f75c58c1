/*
 * Picks a single hang link out of the live info, using the style and page of its parent
 * HangLinkStyleCBar. The links arrive as a JSON array string under the liveHangLinks key of the
 * host's extraInfo map and are parsed with fastjson. Of the entries whose styleType and page both
 * match, the one at the configured position is returned.
 */
package com.briretec.livestreamer.topic;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.livebase.bean.AHLiveInfo;
import com.briretec.client.livebase.bean.HangLinkInfo;
import com.taobao.diandian.util.LogFacade;

import java.util.List;
import java.util.Map;

/**
 * 按照样式和位置找到直播信息中的挂链
 */
public class HangLinkInfoFinder extends HangLinkStyleCBar {
    /**
     * Zero-based index among the matching links; entries with another style or page are logged and
     * not counted.
     */
    private int position = 0;
    public HangLinkInfoFinder(FragmentActivity mContext, int position) {
        super(mContext);
        this.position = position;
    }

    @Override
    protected HangLinkInfo parseHangLink(AHLiveInfo ahLiveInfo) {
        // ahLiveInfo itself must be non-null. Missing fixed properties, host info or extraInfo all
        // yield null.
        if (ahLiveInfo.liveFixedProperties != null && ahLiveInfo.liveFixedProperties.hostInfo != null) {
            Map<String, String> map = ahLiveInfo.liveFixedProperties.hostInfo.extraInfo;
            if (map == null) {
                return null;
            }
            List<HangLinkInfo> links = JSONObject.parseArray(map.get("liveHangLinks"), HangLinkInfo.class);
            int count = 0;
            HangLinkInfo found = null;
            if (links != null && !links.isEmpty()) {
                for (HangLinkInfo hangLinkInfo : links) {
                    if (getStyleType().equals(hangLinkInfo.styleType) && getPage().equals(hangLinkInfo.page)) {
                        // Example: with position 1 and links [C/LIVING, B/LIVING, C/LIVING], the
                        // first match has count 0 and is skipped, the B entry is logged, and the
                        // third entry is returned.
                        if (position == count) {
                            found = hangLinkInfo;
                            break;
                        }
                        count += 1;
                    } else {
                        LogFacade.error(tag, "can't resolve hangLingInfo page: " + hangLinkInfo.page + ", styleType: " + hangLinkInfo.styleType);
                    }
                }
            }
            
            // When no entry matched at the index, found stays null, so null is also returned in
            // that case.
            if (count >= position) {
                return found;
            }
        }
        
        return null;
    }
}
