// Stand-in for the AIM IM SDK (com.alibaba.android.ark): an in-process message store and
// message service; see AIMEngine.
package com.alibaba.android.ark;

public class AIMMsgContent {
    public AIMMsgContentType contentType = AIMMsgContentType.CONTENT_TYPE_UNKNOW;
    public AIMMsgTextContent textContent;
    public AIMMsgCustomContent customContent;
    public AIMMsgLinkContent linkContent;
    public AIMMsgVideoContent videoContent;
}
