package com.taobao.update.datasource;

import com.taobao.update.datasource.data.UpdateDataListener;

/**
 * Updater interface.
 */
public interface IUpdater {

    /**
     * register update data listener
     */
    void registerDataListener(UpdateDataListener updateDataListener);

    /**
     * unregister update data listener
     */
    void unRegisterDataListener(UpdateDataListener updateDataListener);


    /**
     * dispatch update task
     */
    void dispatchUpdate(String version, boolean isUpdate, String pageInfo, String... args);
}
