/*
 * Callbacks a delegate gets as a page of type T is created, started, resumed, paused, stopped and
 * destroyed, plus requests to start a page for a result.
 */
package com.briretec.client.base;

import android.content.Intent;
import android.os.Bundle;

public interface IPageDelegate<T> {
    void onPageCreated(T aTarget, Bundle aArguments);

    void onPageDestroyed(T aTarget);

    void onPageStarted(T aTarget);

    void onPageStopped(T aTarget);

    void onPageResumed(T aTarget);

    void onPagePaused(T aTarget);

    void startPageForResult(Intent intent, int requestCode, Bundle options);
}
