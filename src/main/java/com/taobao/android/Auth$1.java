/*
 * Runnable that sets up the auth SDK with the given data provider and then, if a session is
 * already held in Auth.session, registers its session id, user id and session flag with the RPC
 * service and passes the account to the analytics tracker. An empty app key sends an init-failure
 * broadcast, and handleTrojan("init") runs last; any Throwable is only printed.
 */
package com.taobao.android;

import android.text.TextUtils;

import com.ali.user.mobile.app.dataprovider.DataProvider;
import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.log.TLogAdapter;
import com.ali.user.mobile.service.RpcService;
import com.ali.user.mobile.service.ServiceFactory;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.ut.mini.UTAnalytics;

/**
 * 初始化mtop依赖
 * */
final public class Auth$1 implements Runnable {
    /**
     * Must be assigned before run(); if it is null, the getAppkey call throws and the outer catch
     * skips the remaining steps.
     */
    public DataProvider val$dataProvider;

    @Override
    public void run() {
        try {

            AuthController.getInstance().initAuthSDK(val$dataProvider);

            if(Auth.session!=null){
                ServiceFactory.getService(RpcService.class).registerSessionInfo(Auth.session.getSid(), Auth.session.getUserId(),Auth.session.getSessionDisastergrd());
                TLogAdapter.d(Auth.TAG, "auth sdk register SessionInfo to mtopsdk");
                try {

                    // Null nick, user id or digest become "" so the tracker always receives
                    // non-null strings.
                    UTAnalytics.getInstance().updateUserAccount(Auth.session.getNick() == null ? "" : Auth.session.getNick(),
                                                                Auth.session.getUserId() == null ? "" : Auth.session.getUserId(),
                                                                Auth.session.getUidDigest() == null ? "" : Auth.session.getUidDigest());

                }catch (Throwable t){
                    // If the three-argument call throws anything, the account is sent again
                    // without the digest.
                    UTAnalytics.getInstance().updateUserAccount(Auth.session.getNick() == null ? "" : Auth.session.getNick(),
                                                                Auth.session.getUserId() == null ? "" : Auth.session.getUserId());
                }
            }
            String ak = val$dataProvider.getAppkey();
            // An empty or null key only broadcasts the failure; handleTrojan below still runs.
            if(TextUtils.isEmpty(ak)){
                LoginBroadcastHelper.sentInitFailBroadcast(DataProviderFactory.getApplicationContext());
            }
            AuthController.getInstance().handleTrojan("init");
        }catch (Throwable t ){
            t.printStackTrace();
        }
    }
}
