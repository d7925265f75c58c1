/*
 * Launch task at priority 3 that hands the application to ImageLoadHelper.setup.
 */
package com.taobao.alijk.launch.task;

import android.app.Application;

import com.taobao.selvodor.launch.task.LaunchTask;
import com.tmall.wireless.image.ImageLoadHelper;

public class ImageQualityLaunchTask extends LaunchTask{

    public ImageQualityLaunchTask() {
        priority = 3;
    }

    @Override
    public void execute(Application context) {
        ImageLoadHelper.setup(context);
    }
}
