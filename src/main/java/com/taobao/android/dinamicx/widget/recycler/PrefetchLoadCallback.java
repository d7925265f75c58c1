/*
 * Relays the outcome of one prefetch load to the adapter: both callbacks call onPrefetchFinished
 * with the task this callback was made for and the runtime context, passing false on success and
 * true on failure.
 */
package com.taobao.android.dinamicx.widget.recycler;

import com.taobao.android.dinamicx.DxRuntimeContext;
import com.taobao.android.dinamicx.callback.DialogActions;

class PrefetchLoadCallback implements DialogActions<DxRuntimeContext> {

    final PrefetchRecyclerAdapter adapter;
    final PrefetchRecyclerAdapter.PrefetchTask prefetchConfig;

    PrefetchLoadCallback(PrefetchRecyclerAdapter adapter, PrefetchRecyclerAdapter.PrefetchTask config) {
        this.adapter = adapter;
        this.prefetchConfig = config;
    }

    @Override
    public void onSuccess(DxRuntimeContext runtimeContext) {
        adapter.onPrefetchFinished(prefetchConfig, false, runtimeContext);
    }

    @Override
    public void onFailure(DxRuntimeContext runtimeContext, Throwable throwable) {
        adapter.onPrefetchFinished(prefetchConfig, true, runtimeContext);
    }
}
