/*
 * Handles the IM bucket-change notice subscribed in ABTestHelper.addListener: it ignores the
 * notice contents and restarts fetching with a fresh retry budget.
 */
package com.briretec.imkit.abtest;

import com.briretec.im.callback.NoticeListener;
import com.briretec.im.model.AHIMNotice;
import com.taobao.diandian.util.LogFacade;

import java.util.List;

class BucketChangeListener extends NoticeListener {

    final ABTestHelper manager;

    BucketChangeListener(ABTestHelper manager) {
        this.manager = manager;
    }

    @Override
    public void onNotice(List<AHIMNotice> list) {
        LogFacade.warn("ABTestHelper", "receive abBucketChange notice");
        // Reset so that a change notice allows three new retries even if earlier failures used
        // them up.
        manager.retryCount = 0;
        manager.postFetch();
    }
}
