/*
 * Removes the container's tips, reading the container ID and tips when run executes rather than
 * when the runnable is created.
 */
package com.briretec.ahdxcontainer.view;

import com.briretec.ahdxcontainer.view.tips.AHTipsUtil;

class RemoveTipsRunnable implements Runnable{

    final AHDXCFrameLayout frameLayout;

    RemoveTipsRunnable(AHDXCFrameLayout frameLayout) {
        this.frameLayout = frameLayout;
    }

    @Override
    public void run() {
        AHTipsUtil.tryRemoveTips(frameLayout.getContainerID(), frameLayout.getContainerTips());
    }
}
