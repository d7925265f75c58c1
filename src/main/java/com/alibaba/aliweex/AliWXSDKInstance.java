/*
 * Weex SDK instance whose nested instances use this same subclass. Its destroy also tears down the
 * package cache and cache performance singletons after the base teardown.
 */
package com.alibaba.aliweex;

import android.content.Context;

import com.alibaba.aliweex.cache.CachePerf;
import com.alibaba.aliweex.cache.PackageCache;
import com.taobao.weex.WXSDKInstance;

public class AliWXSDKInstance extends WXSDKInstance {


    public AliWXSDKInstance(Context context){
        super(context);
    }
    @Override
    public WXSDKInstance newNestedInstance(){
        // Nested instances are built as this subclass, so destroying them also clears the caches.
        return new AliWXSDKInstance(getContext());
    }


    @Override
    public synchronized void destroy() {
        super.destroy();
        PackageCache.getInstance().destroy();
        CachePerf.getInstance().destroy();
    }

}
