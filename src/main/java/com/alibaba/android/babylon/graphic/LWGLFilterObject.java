/*
 * Data holder for a filter: its programs, each with shaders that carry GLSL source and attribute
 * and uniform parameters, plus a repeat count and a native method that takes a binder value.
 */
package com.alibaba.android.babylon.graphic;

import com.android.alibaba.ip.runtime.IpChange;

public class LWGLFilterObject {
    public transient static IpChange $ipChange;

    /**
     * Stays 1 when the effect XML gives no repeattime attribute for this filter.
     */
    public int mRepeatTime = 1;
    
    public LWGLProgram[] mPrograms;
    
    public native int nativeMapbuffer(int lwgleBinder);
    
    public static class LWGLProgram {
        public LWGLShader[] mShaders;
        public String mInputFormat;
    }
    
    public static class LWGLShader {
        public String mInputImage;
        public String mType;
        public String mName;
        public String mShaderGLSL;
        public LWGLFilterParam[] mAttributes;
        public LWGLFilterParam[] mUnifimous;
    }
    
    public static class LWGLFilterParam {
        public String mType;
        public String mModel;
        public String mKey;
        public String mUnifName;
        public String mAttrName;
        public String mValue;
    }
}
