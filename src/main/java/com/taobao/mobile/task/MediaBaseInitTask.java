/*
 * Launch task that sets up live media support: it sets the live role, starts remote config loading
 * on a separate thread, registers the router navigator as the event listener service, selects the
 * Aliyun player with its log factory, and adds a live watching route interceptor. It then logs the
 * time spent.
 */
package com.taobao.mobile.task;

import android.app.Application;
import android.util.Log;

import com.briretec.client.RouterNavigator;
import com.briretec.client.livebase.chat.EventListener;
import com.briretec.client.livebase.util.LiveRoleUtils;
import com.briretec.client.service.ServiceRegistry;
import com.briretec.live.consult.config.LiveWatchingRouteInterceptor;
import com.briretec.player.config.PlayerConfig2;
import com.briretec.player.core.aliyun.AliyunPlayerControl;
import com.briretec.player.log.PlayerLogFactory;
import com.briretec.router.core.AHRouter;
import com.briretec.video.log.DelegatingLogFactory;
import com.taobao.selvodor.launch.task.LaunchTask;
import com.taobao.diandian.util.LogFacade;

public class MediaBaseInitTask extends LaunchTask {

    public MediaBaseInitTask(String name, int priority) {
        super(name, priority);
    }

    @Override
    public void execute(Application application) {
        // Start time for the cost log at the end, which measures only this method's work and not
        // the background config thread.
        long start  = System.currentTimeMillis();
        try {
            // 角色设置
            LiveRoleUtils.setRole(2);
            // ConfigHelper
            new Thread(new ConfigInitRunnable(this)).start();
            // Started before these steps, so config loading runs while they execute and execute
            // does not wait for it.
            ServiceRegistry.getInstance().register(EventListener.class, new RouterNavigator());

            // The control object and the default player name "ALIYUN" are set together.
            PlayerConfig2.playerControl = new AliyunPlayerControl();
            DelegatingLogFactory.setFactory(new PlayerLogFactory());
            PlayerConfig2.defaultName = "ALIYUN";
            AHRouter.registerInterceptor(new LiveWatchingRouteInterceptor());
        } catch (Exception e) {
            LogFacade.errorWithThrowable("InitMediaBaseInitTask", "exception:" + e.getMessage(), e);
        }
        Log.i("InitMediaBaseInitTask", "init " + "MediaBaseInitTask" + " cost time: " + (System.currentTimeMillis() - start));
    }


}
