// Stand-in for the AIM IM SDK (com.alibaba.android.ark): an in-process message store and
// message service; see AIMEngine.
package com.alibaba.android.ark;

public class AIMMsgVideoContent {
    public String mediaId;
    public String coverMediaId;
    public AIMMsgImageFileType coverFileType;
    public String fileType;
    public String fileName;
    public long fileSize;
    public long duration;
    public int width;
    public int height;
}
