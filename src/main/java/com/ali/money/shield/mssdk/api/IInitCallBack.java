/*
 * Callbacks for stages of initialization, passed to SecurityManager.init.
 */
package com.ali.money.shield.mssdk.api;

public interface IInitCallBack {

    public void onInited();

    public void onPreInited();
    
    public void alReadyInited();
}
