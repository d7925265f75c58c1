/*
 * A ShareWatcher type, adding no members, that ShareRegistry stores per task id.
 */
package com.uc.share.sdk.share.handler;

import com.uc.share.sdk.base.observer.ShareWatcher;

public interface ShareHandler extends ShareWatcher {
}
