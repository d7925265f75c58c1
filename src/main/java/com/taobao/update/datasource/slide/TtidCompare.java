/*
 * Compares ttid values where the condition value may carry an "@" suffix that is ignored. equals
 * and equalsNot compare only the part before the first "@" with apkTtid. They fall back to
 * StringCompare when either value is empty or "@" is absent or at index 0. fuzzy and fuzzyNot pass
 * straight through to StringCompare. ipc$super and the super$ helpers let a dispatched replacement
 * reach the StringCompare versions by method-name hash.
 */
package com.taobao.update.datasource.slide;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.slide.compare.StringCompare;

public class TtidCompare extends StringCompare {
    /**
     * If set, every public method here forwards its call through ipc$dispatch instead of running
     * its body.
     */
    public static transient IpChange $ipChange;

    /**
     * 以@前的ttid比较是否相等，相等则返回true
     */
    public boolean equals(String ttid,String apkTtid){
        IpChange change = $ipChange;
        if(change != null) {
            return (boolean) change.ipc$dispatch("equals.(Ljava/lang/String;Ljava/lang/String;)Z", new Object[]{this, ttid, apkTtid});
        }
        // indexOf(...)<=0 sends both "abc" (no "@") and "@abc" (empty prefix) to the parent rule.
        if(TextUtils.isEmpty(ttid) || ttid.indexOf("@")<=0 || TextUtils.isEmpty(apkTtid)){
            return super.equals(ttid,apkTtid);
        }

        // For ttid "abc@x@y", split gives ["abc","x","y"], and only "abc" is compared. So against
        // apkTtid "abc" the result is true.
        String[] parts = ttid.split("@");
        return parts[0].equals(apkTtid);
    }

    /**
     * 以@前的ttid比较是否相等，不相等则返回true
     */
    public boolean equalsNot(String ttid,String apkTtid){
        IpChange change = $ipChange;
        if(change != null) {
            return (boolean) change.ipc$dispatch("equalsNot.(Ljava/lang/String;Ljava/lang/String;)Z", new Object[]{this, ttid, apkTtid});
        }

        if(TextUtils.isEmpty(ttid) || ttid.indexOf("@")<=0 || TextUtils.isEmpty(apkTtid)){
            return super.equalsNot(ttid,apkTtid);
        }

        String[] parts = ttid.split("@");
        // Example: "abc@x" against "abd" compares "abc" with "abd" and returns true.
        return !parts[0].equals(apkTtid);
    }

    /**
     * 模糊匹配，交由父类处理
     */
    public boolean fuzzy(String ttid,String apkTtid){
        IpChange change = $ipChange;
        if(change != null) {
            return (boolean) change.ipc$dispatch("fuzzy.(Ljava/lang/String;Ljava/lang/String;)Z", new Object[]{this, ttid, apkTtid});
        }
        return super.fuzzy(ttid,apkTtid);
    }

    /**
     * 模糊不匹配，交由父类处理
     */
    public boolean fuzzyNot(String ttid,String apkTtid){
        IpChange change = $ipChange;
        if(change != null) {
            return (boolean) change.ipc$dispatch("fuzzyNot.(Ljava/lang/String;Ljava/lang/String;)Z", new Object[]{this, ttid, apkTtid});
        }
        return super.fuzzyNot(ttid,apkTtid);
    }

    /**
     * 供补丁调用父类方法，按方法签名的hashCode分发
     */
    public static Object ipc$super(TtidCompare compare, String methodName, Object... args) {
        try {
            // Each case constant is compared with methodName.hashCode() and selects one super$
            // helper, with the result boxed as a Boolean. An unknown name throws
            // InstantReloadException carrying the name, its hash and this class's path.
            switch (methodName.hashCode()) {
                case -2118166999:
                    return new Boolean(compare.super$fuzzy((String) args[0], (String) args[1]));
                case 1009047262:
                    return new Boolean(compare.super$equals((String) args[0], (String) args[1]));
                case 1154514312:
                    return new Boolean(compare.super$fuzzyNot((String) args[0], (String) args[1]));
                case 1858946227:
                    return new Boolean(compare.super$equalsNot((String) args[0], (String) args[1]));
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/update/datasource/slide/TtidCompare"));
            }
        } catch (Throwable thrown) {
            // Every Throwable is rethrown unchanged, including the InstantReloadException raised
            // just above.
            throw rethrow$(thrown);
        }
    }

    /**
     * 不声明地重新抛出任意异常
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased, so the original Throwable, checked or not, is thrown without
        // wrapping. The RuntimeException return type only lets callers write throw rethrow$(...),
        // and nothing is ever returned.
        throw (T) thrown;
    }

    /**
     * ipc$super is static and cannot use super, so these helpers call StringCompare directly and
     * bypass this class's overrides.
     */
    private boolean super$fuzzy(String ttid, String apkTtid) {
        return super.fuzzy(ttid, apkTtid);
    }

    private boolean super$equals(String ttid, String apkTtid) {
        return super.equals(ttid, apkTtid);
    }

    private boolean super$fuzzyNot(String ttid, String apkTtid) {
        return super.fuzzyNot(ttid, apkTtid);
    }

    private boolean super$equalsNot(String ttid, String apkTtid) {
        return super.equalsNot(ttid, apkTtid);
    }
}
