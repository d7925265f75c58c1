/*
 * Builds pod names by joining the fixed prefix "com.alibaba.mtl.mudp.", a product name and a
 * suffix. SlideUpdater uses them to tell the main pod's result apart from the others. A single
 * shared instance is created lazily by create and keeps the product name from its first call.
 */
package com.taobao.update.datasource.slide;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 生成POD名称
 */
public class PodNameGetter {
    /**
     * When this field is non-null, each method below hands its call to ipc$dispatch, with its
     * signature string and arguments, and skips its own body.
     */
    public static transient IpChange $ipChange;
    private static PodNameGetter podNameGetter;
    private String productName;

    public static PodNameGetter create(String productName){
        IpChange change = $ipChange;
        if(change != null) {
            return (PodNameGetter) change.ipc$dispatch("create.(Ljava/lang/String;)Lcom/taobao/update/datasource/slide/PodNameGetter;", new Object[]{productName});
        }
        // After the first call the argument is ignored, so create("a") then create("b") both
        // return the instance holding "a". There is no locking around this check.
        if(podNameGetter == null){
            podNameGetter = new PodNameGetter(productName);
        }
        return podNameGetter;
    }

    private PodNameGetter(String productName){
        this.productName = productName;
    }

    /**
     * 获取拓展字段的POD名
     * 拓展字段的POD名的规范为
     * com.alibaba.mtl.mudp. + 产品名 + . + 拓展标上
     */
    public String getPodName(String key) {
        IpChange change = $ipChange;
        if(change != null) {
            return (String) change.ipc$dispatch("getPodName.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, key});
        }
        // For product "g" and key "main" this gives "com.alibaba.mtl.mudp.g.main". A null
        // productName shows up as the text "null".
        return "com.alibaba.mtl.mudp."+productName+"."+key;
    }

    /**
     * 获取标准的POD名称(所有拓展标上的名称)
     */
    public String[] getPodNames(){
        IpChange change = $ipChange;
        if(change != null) {
            return (String[]) change.ipc$dispatch("getPodNames.()[Ljava/lang/String;", new Object[]{this});
        }
        // The suffixes are always main, dynamic, instantpatch and dexpatch, in that order, so
        // element 0 equals getPodName("main").
        return new String[]{"com.alibaba.mtl.mudp."+productName+".main",
                "com.alibaba.mtl.mudp."+productName+".dynamic",
                "com.alibaba.mtl.mudp."+productName+".instantpatch",
                "com.alibaba.mtl.mudp."+productName+".dexpatch"};
    }
}
