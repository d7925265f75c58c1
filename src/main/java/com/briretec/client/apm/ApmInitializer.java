/*
 * Configures and starts app performance monitoring from values gathered by a builder. Builder
 * holds the application, the required app key and optional strings; its black- and white-list
 * setters pass their strings on at once. build() rejects a null application or an empty key, then
 * constructs the initializer, whose constructor runs the whole setup. Setup registers the key,
 * sets static flags, fills a property map for OtherAppApmInitiator, and finally posts a
 * DeviceIdRunnable through ThreadDispatcher.
 */
package com.briretec.client.apm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.alibaba.motu.tbrest.e_2;
import com.briretec.client.uitils.DensityUtil;
import com.briretec.client.uitils.ThreadDispatcher;
import com.taobao.selvodor.utils.DeviceInfo2;
import com.taobao.monitor.adapter.OtherAppApmInitiator;
import com.taobao.monitor.adapter.a.c_2;
import com.taobao.monitor.impl.a.b.g;
import com.taobao.monitor.impl.common.PageVisibleAlgorithm;
import com.taobao.monitor.impl.common.d;

import java.util.HashMap;

/**
 * 类描述：初始化apm
 */
public class ApmInitializer {

    /**
     * All setup happens inside the constructor, so each call to Builder.build() runs the whole
     * sequence again.
     */
    private ApmInitializer (Builder builder) {
        init2(builder.application,
                builder.appKey, builder.ttid, builder.channel, builder.appBuild, builder.appPatch, builder.extra
        );
    }

    @UiThread
    private void init2(Application context, @NonNull String appKey, String ttid,
                      String channel, String appBuild, String appPatch, String extra) {
        // The report key is the app key plus the platform: an appKey of "12345" gives
        // "12345@android". The bare key is also passed on the call below.
        String appKeyAndOs = appKey + "@android";
        e_2.a().h = "analytics.example";
        e_2.a().a(context, appKeyAndOs, appKey, DeviceInfo2.getAppVersionName(), channel, extra);

        d.r = true;

        c_2.h = false;
        c_2.k = PageVisibleAlgorithm.SHADOW;

        HashMap<String, Object> props = new HashMap<>();
        props.put("onlineAppKey", appKey);
        props.put("appVersion", DeviceInfo2.getAppVersionName());
        // Optional values go in only when non-empty, so a null or "" argument leaves the key out
        // of the map instead of storing an empty entry.
        if (!TextUtils.isEmpty(appBuild)) {
              props.put("appBuild", appBuild);
        }
         props.put("process", DensityUtil.getProcessName(context.getApplicationContext()));
        if (!TextUtils.isEmpty(ttid)) {
            props.put("ttid", ttid);
        }
        if (!TextUtils.isEmpty(channel)) {
            props.put("channel", channel);
        }

        if (!TextUtils.isEmpty(appPatch)) {
            props.put("appPatch", appPatch);
        }

        props.put("needApmSpeed", false);
        props.put("needDatahub", false);

        OtherAppApmInitiator initiator = new OtherAppApmInitiator();
        initiator.init(context, props);

        // The device id is read in a posted task, so it is assigned after init2 returns, not
        // during setup.
        ThreadDispatcher.post(1, new DeviceIdRunnable(this, context));
   }

    public static class Builder{
        /**
         * 设置application
         */
        private Application application;

        /**
         * App Key
         */
        private String appKey;

        /**
         * TTID 渠道id
         */
        private String ttid;

        /**
         * 渠道号
         */
        private String channel;

        /**
         * appBuild
         */
        private String appBuild;


        /**
         * 补丁标识
         */
        private String appPatch;

        /**
         * 扩展字段
         */
        private String extra;

        public Builder(Application application, @NonNull String appKey) {
            this.application = application;
            this.appKey = appKey;
        }

        public Builder setTtid(String ttid) {
            this.ttid = ttid;
            return this;
        }

        /**
         * 黑名单
         *
         * @param blackList
         * @return
         */
        public Builder setBlackList(String blackList) {
            // Takes effect when called, not at build(), so it applies even if build() later
            // throws.
            g.a(blackList);
            return this;
        }

        /**
         * 白名单
         *
         * @param whiteList
         * @return
         */
        public Builder setWhiteList(String whiteList) {
            g.c(whiteList);
            return this;
        }

        public ApmInitializer build(){
            if (this.application == null) {
                throw new IllegalArgumentException("apm init: application is null");
            }
            if (TextUtils.isEmpty(this.appKey)) {
                throw new IllegalArgumentException("apm init: appKey is empty");
            }

            return new ApmInitializer(this);
        }
    }
}
