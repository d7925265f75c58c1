package com.taobao.alijk.launch.task;

import android.app.Application;

import com.taobao.selvodor.launch.TimeTracker;
import com.taobao.mobile.dipei.util.NetworkListener;
import com.taobao.selvodor.launch.task.LaunchTask;
import com.tmall.wireless.ui.util.TMImageUtil;

public class ImageEngineLaunchTask extends LaunchTask {
    public ImageEngineLaunchTask() {
        priority = 2;
    }

    @Override
    public void execute(Application context) {
        // start, middle and end bracket the image init and the network receiver under the same task
        // name.
        TimeTracker.getInstance().start("ImageEngineLaunchTask");
        TMImageUtil.init(context);
        TimeTracker.getInstance().middle("ImageEngineLaunchTask");

        NetworkListener.registerNetworkReceiver();
        TimeTracker.getInstance().end("ImageEngineLaunchTask");
    }
}
