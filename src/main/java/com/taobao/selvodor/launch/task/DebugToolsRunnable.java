/*
 * Runnable that calls DebugTools.getInstance only when the held Mtop's d() returns true.
 */
package com.taobao.selvodor.launch.task;

import com.briretec.debug_tools.DebugTools;
import com.taobao.alijk.launch.task.MtopLaunchTask;

import mtopsdk.mtop.intf.Mtop;

public class DebugToolsRunnable implements Runnable {
    final Mtop mtop;

    final MtopLaunchTask task;

    public DebugToolsRunnable(MtopLaunchTask mtopLaunchTask, Mtop mtop) {
        this.task = mtopLaunchTask;
        this.mtop = mtop;
    }

    @Override
    public void run() {
        if (this.mtop.d()) {
            // Called for its side effect; the returned instance is discarded.
            DebugTools.getInstance();
        }
    }
}
