/*
 * Nickname guide settings: an on/off code, the guide and format texts, and a show count.
 */
package com.briretec.lights.business.out.group;

import com.alibaba.fastjson.annotation.JSONField;

public class GroupNickGuideData {
    @JSONField(name = "is_open")
    public int isOpen;
    @JSONField(name = "guide_text")
    public String guideText;
    @JSONField(name = "format_text")
    public String formatText;
    @JSONField(name = "show_times")
    public int showTimes;

    /**
     * Only the value 1 counts as open. A value of 0 or 2, or the default 0 when the key is absent,
     * reads as closed.
     */
    public boolean isGuideOpen() {
        return isOpen == 1;
    }
}
