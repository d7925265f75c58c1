// Stand-in for the update SDK's listener of update data from one channel (IUpdater's listeners).
package com.taobao.update.datasource.data;

public interface UpdateDataListener {
    void onUpdate(String type, Object source, boolean hasUpdate, String data, String... params);
}
