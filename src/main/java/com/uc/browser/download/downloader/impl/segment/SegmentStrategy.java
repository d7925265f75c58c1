package com.uc.browser.download.downloader.impl.segment;

import java.util.List;

/**
 * Implementations decide where new segments start and how a split child's range returns to its
 * parent.
 */
public interface SegmentStrategy {

    /**
     * Factory codes: 1 is the flex strategy, 2 the no-flex strategy.
     */
    int getType();

    /**
     * 创建新的下载片段
     * @param activeSegments    活动片段
     * @param idleSegments      备用片段
     * @param currentSegmentCount 当前片段数
     * @param maxSegmentCount   最大片段数
     * @param contentLength     内容总大小
     * @param speed             当前速度
     * @return 新的下载片段
     */
    Segment createNextSegment(List<Segment> activeSegments, List<Segment> idleSegments,
            int currentSegmentCount, int maxSegmentCount, long contentLength, int speed);

    /**
     * 独立
     * @param f 待回收的片段
     * @return 是否独立
     */
    boolean detach(Segment f);

    /**
     * 回收片段到父
     * @param f 待回收的片段
     * @param activeSegments    活动片段
     * @param idleSegments      备用片段
     * @return 是否回收成功
     */
    boolean reclaimToParent(Segment f, List<Segment> activeSegments, List<Segment> idleSegments);

}
