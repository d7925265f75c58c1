// Stand-in for the hot-patch hook of the instant-patch runtime. Classes keep a static
// `$ipChange` field and hand each call to it when it is set; nothing in this build sets it.
package com.android.alibaba.ip.runtime;

public interface IpChange {
    Object ipc$dispatch(String methodSignature, Object... args);
}
