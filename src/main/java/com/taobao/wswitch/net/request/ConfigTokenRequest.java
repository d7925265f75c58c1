/*
 * Sends at most one config-token request at a time through Mtop, as an asynchronous POST whose
 * reply goes to TokenRequestListener. Two guards stand in front of the request: a lock that turns
 * away callers who arrive at the same time, and a queue entry under "DEFAULT_SYNCONFIG_TOKEN" that
 * TokenRequestListener.onFinished removes when the reply arrives.
 */
package com.taobao.wswitch.net.request;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wswitch.business.ConfigContainer;
import com.taobao.wswitch.model.ConfigTokenInputDO;
import com.taobao.wswitch.util.ConfigStatusUtil;
import com.taobao.wswitch.util.StringUtils;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.intf.Mtop;

/**
 * <p/>
 * 配置中心token获取请求
 *
 */
public class ConfigTokenRequest {

    public static transient IpChange $ipChange;

    /**
     * 保证同时只有一个线程发出token请求
     */
    private final static Lock lock = new ReentrantLock();

    /**
     * 同步任务发送请求
     *
     * @param gNames GroupName[]
     * @param times  次数
     */
    public static void synConfigTokenRequest(String[] gNames,
                                             int times,
                                             final String appVersion) {
        // When $ipChange is set, the whole call is forwarded to it with the arguments boxed, and
        // the local body does not run.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch(
                    "synConfigTokenRequest.([Ljava/lang/String;ILjava/lang/String;)V",
                    new Object[]{gNames, new Integer(times), appVersion});
            return;
        }
        // Cas check 启动只能有一个线程

        if (!lock.tryLock()) {
            // tryLock does not wait, so a caller that loses the race returns without sending
            // anything rather than waiting behind the lock.
            return;
        }
        try {
            // Cas
            if (ConfigStatusUtil.enqueueIfAbsent(null,
                    "DEFAULT_SYNCONFIG_TOKEN", null)) {
                // A true result from enqueueIfAbsent ends the call here without a request, and the
                // finally block still releases the lock.
                return;
            }
            // 发出网络请求，获取token
            ConfigTokenInputDO configTokenInputDO = new ConfigTokenInputDO();
            // 外部传入版本时才设置
            if (!StringUtils.isBlank(appVersion)) {
                configTokenInputDO.appVersion = appVersion;
            }
            Context context = ConfigContainer.getInstance().mGlobalContext;
            Mtop mtop = Mtop.instance(context);
            mtop.build(configTokenInputDO, null)
                    .addListener(new TokenRequestListener())
                    .reqMethod(MethodEnum.POST)
                    .setBizId(4097)
                    .asyncRequest();
        } finally {
            // asyncRequest returns before the reply comes back, so the lock covers only building
            // and sending the request; the queue entry is what lasts until the listener runs.
            lock.unlock();
        }
    }

}
