/*
 * Creates an empty media description and, when the native library loads and reports itself valid,
 * passes that description with the path to the native metadata call. Otherwise the description
 * keeps its defaults.
 */
package com.renvino.media.metadata;

import com.renvino.media.SoLoader;
import com.renvino.media.codec.configure.LLVOMediaDesc;

public class LLVOMediaMetadata {

    private LLVOMediaDesc mMediaDesc;

    public LLVOMediaMetadata(String path){
        mMediaDesc = new LLVOMediaDesc();
        SoLoader.tryLoadResources();
        if (SoLoader.isValid()) {
            NativeMediaMetadata nativeMediaMetadata =  new NativeMediaMetadata();
            nativeMediaMetadata.setDataSource(mMediaDesc, path);
        }
    }

    public LLVOMediaDesc getMediaDesc(){
        return mMediaDesc;
    }

}
