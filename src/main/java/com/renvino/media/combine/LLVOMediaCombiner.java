/*
 * Gives the public entry point for combining clips. It creates a MediaCombinerWrapper bound to one
 * output path and forwards start and stop calls to it.
 */
package com.renvino.media.combine;

import android.content.Context;

import java.util.List;

public class LLVOMediaCombiner {

    MediaCombinerWrapper mCombinerWrapper;

    public LLVOMediaCombiner(Context context, String outputPath) {

        // The wrapper stores the output path and builds its native combiner here, before any
        // combine starts.
        mCombinerWrapper = new MediaCombinerWrapper(context,outputPath);
    }

    /**
     * 多个互不关联的视频片段合并为一个完整的视频输出
     * 多个视频片段内部不存在流合并，如果要合并音视频流使用 LLVOCompositionTranscoder
     * 输入片段分辨率不一致时选择一个关键分辨率剩余视频转码匹配关键分辨率
     * @param items 需要被合并输出的视频片段数据源
     * @param listener 合并回调
     */
    public void startCombine(List<LVCombineItem> items, LLVOMediaCombinerListener listener){
        mCombinerWrapper.combineVideos(items,listener);
    }

    public void stopCombine(){
        mCombinerWrapper.stopCombineVideos();
    }
}
