/*
 * The constructor works out each segment's length and the running totals once. getOriginTime scans
 * those totals to find the segment that holds a position, then adds the offset to that segment's
 * start.
 */
package com.briretec.client.livebase.bean.playback;

import java.util.List;

// 把剪辑后（只保留各时间段、首尾相接）的播放进度换算成原始视频中的时间
public class PlaybackTimeConverter {

    private List<PlaybackTimeSegment> timeSegments;
    private long[] timeSegmentDuration;
    private long[] timeSegmentAccumulativeDuration;

    /**
     * Keeps the caller's list and fills both arrays in list order, so segments must be given in
     * playback order; a null list throws. Example: [10,20] and [50,80] give lengths 10,30 and
     * totals 10,40.
     */
    public PlaybackTimeConverter(List<PlaybackTimeSegment> segments) {
        timeSegments = segments;

        timeSegmentDuration = new long[segments.size()];
        timeSegmentAccumulativeDuration = new long[segments.size()];

        long accumulationDuration = 0;
        for(int i = 0; i < segments.size(); i++) {
            PlaybackTimeSegment segment = segments.get(i);
            long startTime = segment.startTime;
            long endTime = segment.endTime;

            timeSegmentDuration[i] = endTime - startTime;
            accumulationDuration += timeSegmentDuration[i];
            timeSegmentAccumulativeDuration[i] = accumulationDuration;
        }
    }

    /**
     * With totals 10,40, pos 5 stops at segment 0 and gives 15. Pos 15 falls in segment 1, giving
     * 50+(15-10)=55. Pos 40 or more passes every total and gives the last end, 80. A pos equal to
     * a total maps to the next segment's start, and no segments gives 0.
     */
    public long getOriginTime(long pos) {
        long originPos = 0;
        if (timeSegmentAccumulativeDuration.length == 0) {
            originPos = 0;
        } else {
            int segmentID = 0;
            for (int i = 0; i < timeSegmentAccumulativeDuration.length; i++) {
                if (pos < timeSegmentAccumulativeDuration[i]) {
                    break;
                } else {
                    segmentID ++;
                }
            }

            if (segmentID == 0) {
                originPos = timeSegments.get(segmentID).startTime + pos;
            } else if (segmentID < timeSegmentAccumulativeDuration.length){
                originPos = timeSegments.get(segmentID).startTime + (pos - timeSegmentAccumulativeDuration[segmentID-1]);
            } else {
                originPos =  timeSegments.get(timeSegments.size()-1).endTime;
            }
        }

        return originPos;
    }

}
