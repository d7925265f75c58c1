/*
 * Declares one native method that takes a media description object and a source string.
 */
package com.renvino.media.metadata;

import com.renvino.media.codec.configure.LLVOMediaDesc;

public class NativeMediaMetadata {
    public native void  setDataSource(LLVOMediaDesc mediaDesc, String source);
}
