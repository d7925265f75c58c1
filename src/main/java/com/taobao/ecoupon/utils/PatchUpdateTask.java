package com.taobao.ecoupon.utils;

import android.os.AsyncTask;

import com.taobao.update.datasource.UpdateDataSource;

/**
 * Hands the url of a scanned dynamic-deployment code to the update data source, off the main
 * thread.
 */
public class PatchUpdateTask extends AsyncTask<String, Void, Void> {
    @Override
    protected Void doInBackground(String... urls) {
        if (urls != null && urls.length > 0) {
            UpdateDataSource.getInstance().addUpdateInfo(urls[0]);
        }
        return null;
    }
}
