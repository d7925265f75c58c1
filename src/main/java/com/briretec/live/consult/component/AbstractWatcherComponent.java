/*
 * Opens a link from a watcher component, depending on the scene. In a watcher scene that is in the
 * living state, it first asks the scene to start a float window and calls the parent openLink only
 * once that succeeds. In any other watcher state it logs an error and opens nothing. For any other
 * kind of scene it goes straight to the parent's openLink.
 */
package com.briretec.live.consult.component;

import androidx.fragment.app.FragmentActivity;

import com.briretec.client.livebase.component.HangLinkComponent;
import com.briretec.client.livebase.custom.MainThreadPoster;
import com.briretec.client.livebase.scene.AHLiveScene;
import com.briretec.client.livebase.scene.AHLiveSceneState;
import com.briretec.live.callback.ResultCallback;
import com.briretec.live.scene.watcher.AHLiveWatcherScene;
import com.taobao.diandian.util.LogFacade;

public abstract class AbstractWatcherComponent extends HangLinkComponent {

    public AbstractWatcherComponent(FragmentActivity context, MainThreadPoster handler) {
        super(context, handler);
    }

    @Override
    public void openLink(String url) {
        AHLiveScene scene = sceneRef.get();
        if (scene instanceof AHLiveWatcherScene) {
            // The parent openLink runs only inside onSuccess, so if the float window does not
            // report success the link is never opened.
            if (sceneState == AHLiveSceneState.STATE_WATCHER_LIVING) {
                ((AHLiveWatcherScene) scene).startFloatWindow(null, new ResultCallback.EmptyResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        AbstractWatcherComponent.super.openLink(url);
                    }
                });
                return;
            } else {
                // Any other watcher state, such as STATE_WATCHER_MEETING, ends here with only a
                // log line.
                LogFacade.error(tag, "cant open h5 for full, current sceneState: " + sceneState.name());
                return;
            }
        }
        super.openLink(url);
    }

    @Override
    protected String getPage() {
        return "LIVING";
    }
}
