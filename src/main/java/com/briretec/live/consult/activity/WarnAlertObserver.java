/*
 * Logs each warn-alert result for the online watcher, with its code and message, and shows a toast
 * only for one code.
 */
package com.briretec.live.consult.activity;

import com.briretec.client.livebase.viewmodel.IDataObserver;
import com.briretec.client.uitils.MessageUtils;
import com.taobao.diandian.util.LogFacade;

class WarnAlertObserver extends IDataObserver<Integer, String> {

    final OnlineWatcherActivity activity;

    WarnAlertObserver(OnlineWatcherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Integer integer, String s) {
        LogFacade.warn(OnlineWatcherActivity.TAG, "observeWarnAlert|" + integer + "|" + s);
        // Code 3 is the only value that reaches the user; every other code is logged only.
        if (integer == 3) {
            MessageUtils.showToast("当前连麦被强制中断");
        }
    }
}
