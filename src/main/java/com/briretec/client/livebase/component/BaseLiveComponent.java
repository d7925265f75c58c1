/*
 * Base for live-room components. The constructor stores the activity, runs the onActivityAttached
 * hook and takes the activity-scoped AHLiveViewModel. When a scene attaches, the component keeps a
 * weak reference to it, observes the view model's live info with the activity as lifecycle owner,
 * and joins the default EventBus if needsEventBus says so. release undoes the observation and the
 * bus registration and drops the activity. Subclasses read sceneState, which is set by
 * onSceneStateChanged, and can broadcast UI changes through postUiChange.
 */
package com.briretec.client.livebase.component;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.briretec.client.livebase.bean.AHLiveInfo;
import com.briretec.client.livebase.event.AHLiveUiChangeEvent;
import com.briretec.client.livebase.notice.LiveEvent;
import com.briretec.client.livebase.scene.AHLiveScene;
import com.briretec.client.livebase.scene.AHLiveSceneState;
import com.briretec.client.livebase.viewmodel.AHLiveViewModel;
import com.briretec.client.scene.AHBaseScene;
import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

/**
 * LiveComponent的基类
 */
public abstract class BaseLiveComponent implements LiveComponent {
    /**
     * Last state passed to onSceneStateChanged; null until the first call.
     */
    public AHLiveSceneState sceneState;

    @Nullable
    protected FragmentActivity activity;
    protected WeakReference<AHLiveScene> sceneRef;
    protected AHLiveViewModel viewModel;

    public BaseLiveComponent(@Nullable FragmentActivity activity) {
        this.activity = activity;
        // Runs before viewModel is assigned and before subclass field initializers, so overrides
        // see a null viewModel and unset subclass fields.
        onActivityAttached(activity);
        if (activity != null) {
            viewModel = ViewModelProviders.of(activity).get(AHLiveViewModel.class);
        }
    }

    protected void onActivityAttached(@Nullable FragmentActivity activity) {

    }

    /**
     * One observer instance is kept so that removeObserver in release matches the object passed to
     * observe; a new method reference would not match.
     */
    private final Observer<? super AHLiveInfo> liveInfoObserver = this::onLiveInfo;

    /**
     * Skipped when no view model exists, which is the case when the activity was null. Calling
     * again with the same activity owner does not add a second LiveData observer.
     */
    protected void observeLiveInfo(FragmentActivity activity) {
        if (viewModel != null) {
            viewModel.getLiveInfo().observe(activity, liveInfoObserver);
        }
    }

    protected abstract void onLiveInfo(AHLiveInfo liveInfo);

    @CallSuper
    @Override
    public void release() {

        // Mirrors the conditional register in onSceneAttached, so needsEventBus must return the
        // same value at both times.
        if (needsEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        if (viewModel != null) {
            viewModel.getLiveInfo().removeObserver(liveInfoObserver);
            // Nulling the view model makes a second release skip this block.
            viewModel = null;
        }
        activity = null;
    }

    @CallSuper
    @Override
    public void onSceneAttached(AHLiveScene scene) {
        // The reference is replaced only when the scene differs, so re-attaching the same scene
        // keeps the existing one.
        if (sceneRef == null || sceneRef.get() != scene) {
            sceneRef = new WeakReference<>(scene);
        }
        observeLiveInfo(activity);
        if (needsEventBus()) {
            // The isRegistered check is needed because greenrobot EventBus throws if the same
            // subscriber registers twice.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
    }

    /**
     * Default false; a subclass returns true to be registered on the default bus between
     * onSceneAttached and release.
     */
    protected boolean needsEventBus() {
        return false;
    }

    @CallSuper
    @Override
    public void onSceneStateChanged(AHLiveSceneState newSceneState) {
        this.sceneState = newSceneState;
    }

    @Override
    public void onSceneDetached(AHLiveScene scene) {

    }

    public void onNotice(LiveEvent event) {

    }

    /**
     * No-op if no scene was ever attached or the weakly held scene has been collected.
     */
    public void unregisterScene() {
        if (sceneRef == null) {
            return;
        }
        AHBaseScene scene = sceneRef.get();
        if (scene == null) {
            return;
        }
        scene.unregisterComponent(this);
    }

    /**
     * Wraps the name and value in a new AHLiveUiChangeEvent and posts it to all subscribers of
     * that event type on the default bus.
     */
    public final void postUiChange(String changeName,Object value) {
        AHLiveUiChangeEvent uiChange = new AHLiveUiChangeEvent();
        uiChange.name = changeName;
        uiChange.value = value;
        EventBus.getDefault().post(uiChange);
    }
}
