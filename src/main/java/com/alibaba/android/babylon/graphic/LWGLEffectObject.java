/*
 * Holds the filters and parameters loaded for an effect; mergeValues copies parameter values into
 * the uniforms of the shaders they address, and mmapBuffer passes a binder value to the native
 * method of each filter.
 */
package com.alibaba.android.babylon.graphic;

import com.android.alibaba.ip.runtime.IpChange;

public class LWGLEffectObject {
    public transient static IpChange $ipChange;

    public LWGLFilterObject[] mFiltes;
    
    public LWGLEffectParam[] mParams;
    
    public int mergeValues() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("mergeValues.()I", new Object[]{this})).intValue();
        }
        // The filter, program and shader attributes of each param are parsed as indices; for
        // example filter 0, program 1 and shader 0 select the first shader of the second program
        // of the first filter. A missing or non-numeric index throws NumberFormatException, even
        // for params that are not fs.
        for(LWGLEffectParam param : mParams) {
            LWGLFilterObject filterObj = mFiltes[Integer.parseInt(param.mFilterIndex)];
            LWGLFilterObject.LWGLProgram program = filterObj.mPrograms[Integer.parseInt(param.mProgram)];
            LWGLFilterObject.LWGLShader shader = program.mShaders[Integer.parseInt(param.mShadeIndex)];
            // Only fs params are applied, and every uniform whose name matches takes the value, so
            // duplicate names all get it.
            if("fs".equals(param.mModel)) {
                for(LWGLFilterObject.LWGLFilterParam fsParam : shader.mUnifimous) {
                    if(param.mName.equals(fsParam.mUnifName)) {
                        fsParam.mValue = param.mValue;
                    }
                }
            }
        }
        return 0;
    }

    public int mmapBuffer(int lwgleBinder) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("mmapBuffer.(I)I", new Object[]{this, new Integer(lwgleBinder)})).intValue();
        }
        for(LWGLFilterObject filter : mFiltes) {
            filter.nativeMapbuffer(lwgleBinder);
        }
        return 0;
    }
    
    public static class LWGLEffectParam {
        String mFilterName;
        String mType;
        String mName;
        String mValue;
        String mProgram;
        String mFilterIndex;
        String mShadeIndex;
        String mModel;
    }
}
