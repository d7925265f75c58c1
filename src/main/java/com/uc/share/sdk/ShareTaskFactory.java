/*
 * Produces share tasks; the factories here implement it as a raw type.
 */
package com.uc.share.sdk;

public interface ShareTaskFactory<T extends ShareSDKTask> {
    T create();
}
