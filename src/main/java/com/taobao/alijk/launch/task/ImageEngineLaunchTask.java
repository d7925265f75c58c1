package com.taobao.alijk.launch.task;

import android.app.Application;

import com.taobao.alijk.launch.LaunchLogger;
import com.taobao.mobile.dipei.util.NetworkListener;
import com.tmall.wireless.ui.util.TMImageUtil;

public class ImageEngineLaunchTask extends LaunchTask {
    public ImageEngineLaunchTask() {
        priority = 2;
    }

    @Override
    public void execute(Application context) {
        // start, end and stop bracket the image init and the network receiver under the same task
        // name.
        LaunchLogger.getInstance().start("ImageEngineLaunchTask");
        TMImageUtil.init(context);
        LaunchLogger.getInstance().end("ImageEngineLaunchTask");

        NetworkListener.registerNetworkReceiver();
        LaunchLogger.getInstance().stop("ImageEngineLaunchTask");
    }
}
