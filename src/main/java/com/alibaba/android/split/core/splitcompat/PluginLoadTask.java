/*
 * Runnable that SplitCompat.doInstall schedules one second ahead, main process only, when local
 * mode is set. It opens the plugin .so from the app assets and hands the descriptor to the loader
 * registered in SplitLoaderHolder. An IOException from opening or loading is printed, and the task
 * ends without retrying.
 */
package com.alibaba.android.split.core.splitcompat;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.util.Log;

import com.alibaba.android.split.core.splitinstall.SplitLoaderHolder;

import java.io.IOException;

final class PluginLoadTask implements Runnable {
final Context context;
        PluginLoadTask( Context context1) {
        context = context1;
        }

/**
 * 尝试延迟加载com_taobao_plugin
 */
@Override
public void run() {
        try {
        // 从 assets 中获取文件描述符并加载插件
        Log.e("SplitCompat","load com_taobao_plugin");
        AssetFileDescriptor open = context.getAssets().openFd("com_taobao_plugin.so");
        SplitLoaderHolder.INSTANCE.get().load("com_taobao_plugin", open);
        } catch (IOException e) {
        if (SplitCompat.getInstance().splitService != null) {
        SplitCompat.getInstance();
        String msgError = e.getMessage();
        long currentVersionCode = SplitCompat.getInstance().getVersionCode();
        }
        e.printStackTrace();
        }

        }
        }
