/*
 * Maps an LLVO instruction type to a filter. The picture transition type yields a
 * PicTransitionFilter and the video text type a VideoTextFilter, each built with MediaContext's
 * context; any other type yields null. ALHLLVOController and MediaServiceBinder both register this
 * factory with LLVO.
 */
package com.briretec.video.framework.component.llvo;

import com.briretec.video.app.MediaContext;
import com.renvino.media.LLVOFilter;
import com.renvino.media.LLVOFilterGenerateAdapter;
import com.renvino.media.LLVOInstructionSettingConst;

public class LLVOFilterFactory implements LLVOFilterGenerateAdapter {
    @Override
    public LLVOFilter create(int type) {
        if (LLVOInstructionSettingConst.LVTSettingPicTransitionType == type){
            return new PicTransitionFilter(MediaContext.getContext());
        }else if (LLVOInstructionSettingConst.LVTSettingVideoText == type){
            return new VideoTextFilter(MediaContext.getContext());
        }
        return null;
    }
}
