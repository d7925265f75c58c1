/*
 * Reports page visibility for statistics. An activity that implements IJKStaPage is sent to
 * UTHelper as appearing when it resumes and disappearing when it pauses, while the other lifecycle
 * callbacks and startPageForResult do nothing.
 */
package com.briretec.client.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.briretec.client.config.provider.UTHelper;
import com.taobao.selvodor.statistics.IJKStaPage;

public class StaActivityDelegate implements IPageDelegate<Object> {
    public StaActivityDelegate() {

    }

    @Override
    public void onPageCreated(Object aTarget, Bundle aArguments) {

    }

    @Override
    public void onPageDestroyed(Object aTarget) {

    }

    @Override
    public void onPageStarted(Object aTarget) {

    }

    @Override
    public void onPageStopped(Object aTarget) {

    }

    @Override
    public void onPageResumed(Object aTarget) {
        // The target must be an Activity or this cast throws ClassCastException; a null target
        // passes the cast and is then ignored by the Activity overload.
        onPageResumed((Activity) aTarget);
    }

    @Override
    public void onPagePaused(Object aTarget) {
        onPagePaused((Activity) aTarget);
    }

    public void onPageResumed(Activity act) {
        // Activities that don't implement IJKStaPage are skipped, so only pages that opt in are
        // reported.
        if (act != null && IJKStaPage.class.isInstance(act)) {
            IJKStaPage staPage = (IJKStaPage) act;
            UTHelper.pageAppear(staPage);
        }
    }

    public void onPagePaused(Activity act) {
        if (act != null && IJKStaPage.class.isInstance(act)) {
            IJKStaPage staPage = (IJKStaPage) act;
            UTHelper.pageDisAppear(staPage);
        }
    }

    @Override
    public void startPageForResult(Intent intent, int requestCode, Bundle options) {

    }

}
