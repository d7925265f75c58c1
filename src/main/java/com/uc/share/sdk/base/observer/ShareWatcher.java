/*
 * Empty marker interface that every interface dispatched through ShareWatchers must extend.
 */
package com.uc.share.sdk.base.observer;

public interface ShareWatcher {

}
