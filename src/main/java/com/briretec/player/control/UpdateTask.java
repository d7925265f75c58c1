/*
 * Runnable that calls reset() on its BaseVideoControllerView each time it runs.
 */
package com.briretec.player.control;

class UpdateTask implements Runnable{
    final BaseVideoControllerView controllerView;



    UpdateTask(BaseVideoControllerView controllerView) {
        this.controllerView = controllerView;
    }
    @Override
    public void run() {
        controllerView.reset();
    }
}
