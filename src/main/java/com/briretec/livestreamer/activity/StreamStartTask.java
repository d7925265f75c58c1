/*
 * Starts the camera preview on the activity's streamer scene, reopens the camera and marks the
 * preview as started. The activity's segment manager is applied to the scene at most once.
 */
package com.briretec.livestreamer.activity;

class StreamStartTask implements Runnable {
    final StreamerActivity activity;
    StreamStartTask(StreamerActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        // streamerScene is used without a null check, so the activity must create the scene before
        // this task runs.
        activity.streamerScene.startPreview();
        activity.streamerScene.setCameraClosed(false, null);
        activity.isPreviewStarted = true;
        // The flag is set right after applying, so a later run skips the apply. A null
        // segmentManager skips the apply and leaves the flag unchanged.
        if (activity.segmentManager != null && !activity.isSceneReleasePending) {
            activity.streamerScene.applySegmentManager(activity.segmentManager);
            activity.isSceneReleasePending = true;
        }
    }
}
