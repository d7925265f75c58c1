/*
 * Process-wide store of free-form business key/value pairs, copied into the "biz_param" group of a
 * parameter sink.
 */
package com.efs.sdk.base.core.info;

import com.efs.sdk.base.api.param.ParamProvider;
import com.efs.sdk.base.protocol.ParamSink;

import java.util.HashMap;
import java.util.Map;

public final class BizParams implements ParamProvider<String> {
    /**
     * Callers add entries to this map directly, and fillParams sends whatever it holds at that
     * moment.
     */
    public Map<String, String> params;
    
    /**
     * Initialization-on-demand holder: the static initializer builds the single instance the first
     * time Holder is used.
     */
    public static final class Holder
    {
        private static final BizParams instance;
        
        public static BizParams getInstance() {
            return Holder.instance;
        }
        
        static {
            instance = new BizParams();
        }
    }
    
    private BizParams() {
        this.params = new HashMap<String, String>(30);
    }
    
    @Override
    public final void fillParams(final ParamSink paramSink) {
        for (final String s : this.params.keySet()) {
            if (this.params.containsKey(s)) {
                paramSink.put("biz_param", s, this.params.get(s));
            }
        }
    }
}
