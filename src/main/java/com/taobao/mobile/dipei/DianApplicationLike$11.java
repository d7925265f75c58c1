/*
 * Launch task that initializes the Flutter environment, but only in the main process and only when
 * both the "flutter" and "app" so groups report ready; otherwise it just logs. It is registered
 * with a dependency on ZipSoPrepareTask, so the readiness check comes after that task's unzip wait
 * has ended.
 */
package com.taobao.mobile.dipei;

import android.app.Application;
import android.util.Log;

import com.briretec.client.solid.SoZipService;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.launch.task.LaunchTask;
import com.briretec.client.process.ProcessUtils;

/**
 * Flutter 相关 so 已解压就绪时，在主进程直接初始化 Flutter 环境。
 */
class DianApplicationLike$11 extends LaunchTask {
    final DianApplicationLike host;

    DianApplicationLike$11(DianApplicationLike host, String id, int priority) {
        super(id, priority);
        this.host = host;
    }

    @Override
    public void execute(Application context) {
        if (SoZipService.isGroupReady("flutter") &&
                SoZipService.isGroupReady("app") && ProcessUtils.isMainProcess(context)) { //已就绪，直接开始初始化Flutter环境
            Log.e("FlutterBoost-Env", "call flutter init on onApplication create because flutter already unzipped");
            // host is passed along with the debuggable flag; DianApplicationLike implements
            // initPlugin for a FlutterEngine.
            FlutterEnvManager.getInstance().initFlutter(context, host, GlobalConfig.isDebuggable());
        }
        Log.d("DianApplication", "Called FlutterBoostManager");
    }
}
