/*
 * Base for a scene that stacks component views into up to three layers inflated from a shared
 * layout, with the middle layer split into a title slot, two content slots and a bottom controller
 * slot. Flags given at construction decide which layers survive, and the layout is built lazily by
 * the first registerComponent whose component has a view. Components are tracked in a list and
 * unregistered singly or all together. Unregistering all of them happens when the observed
 * lifecycle owner is destroyed, which also calls detachActivity. Subclasses hook in through
 * onUnregisterComponent and the lifecycle methods, once registerLifecycle has added the scene as
 * an observer.
 */
package com.briretec.client.scene;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.briretec.client.sceneview.res.SceneResourceIds;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;

import java.util.ArrayList;

public class AHBaseScene implements LifecycleObserver, IAHBaseScene {

    public final String TAG = getClass().getSimpleName();

    /**
     * Bit flags combined with OR; e.g. FLAG_LAYER1 | FLAG_LAYER3 = 0x05 keeps the bottom and top
     * layers and drops the middle one.
     */
    public static final int FLAG_LAYER1 = 0x01;
    public static final int FLAG_LAYER2 = 0x02;
    public static final int FLAG_LAYER3 = 0x04;

    private int flags;
    private ViewGroup baseSceneView;

    protected FrameLayout layer1;
    protected LinearLayout layer2;
    protected FrameLayout layer2TopTitle;
    protected FrameLayout layer2Content1;
    protected FrameLayout layer2Content2;
    protected FrameLayout layer2BottomController;
    protected FrameLayout layer3;


    /**
     * 该场景下的component集合，方便后续操作
     */
    protected ArrayList<AHSceneComponent> components;

    public AHBaseScene() {
        this(FLAG_LAYER1 | FLAG_LAYER2 | FLAG_LAYER3);
    }

    public AHBaseScene(int flags) {
        this.flags = flags;
    }

    @CallSuper
    protected void initLayer() {
        // Inflated through the application context with no parent, so the scene view stays
        // detached until a caller adds getView() to a hierarchy.
        this.baseSceneView = (ViewGroup) LayoutInflater.from(GlobalConfig.getApplication()).inflate(SceneResourceIds.LayoutIds.ah_base_scene_view, null, false);
        this.layer1 = baseSceneView.findViewById(SceneResourceIds.ViewIds.layer1);
        // A layer is kept only when its bit is set; a dropped layer is removed from the tree and
        // its field set to null, so registerComponent skips it.
        if ((flags & FLAG_LAYER1) != FLAG_LAYER1) {
            this.baseSceneView.removeView(this.layer1);
            this.layer1 = null;
        }
        this.layer2 = baseSceneView.findViewById(SceneResourceIds.ViewIds.layer2);
        if ((flags & FLAG_LAYER2) != FLAG_LAYER2) {
            // When the middle layer is dropped, its slot fields are not assigned and stay null, so
            // components for any LAYER2 slot are recorded but not placed.
            this.layer2.removeAllViews();
            this.baseSceneView.removeView(this.layer2);
        } else {
            this.layer2TopTitle = baseSceneView.findViewById(SceneResourceIds.ViewIds.top_title);
            this.layer2BottomController = baseSceneView.findViewById(SceneResourceIds.ViewIds.bottom_controller);
            this.layer2Content1 = baseSceneView.findViewById(SceneResourceIds.ViewIds.content_layer1);
            this.layer2Content2 = baseSceneView.findViewById(SceneResourceIds.ViewIds.content_layer2);
        }
        this.layer3 = baseSceneView.findViewById(SceneResourceIds.ViewIds.layer3);
        if ((flags & FLAG_LAYER3) != FLAG_LAYER3) {
            this.baseSceneView.removeView(this.layer3);
            this.layer3 = null;
        }
    }

    public void registerLifecycle(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(this);
    }

    public void attachActivity(FragmentActivity activity) {
        LogFacade.warn(TAG, "attachActivity: " + activity);
    }

    public void detachActivity() {
        LogFacade.warn(TAG, "detachActivity");
    }

    @CallSuper
    public void registerComponent(@NonNull LayerEnum layer, @NonNull AHSceneComponent component) {
        LogFacade.warn(TAG,"registerComponent|layer=" + layer.name() +"|component:"+ component);
        // A component without a view is neither stored nor placed.
        if (component.getView() == null) {
            // 如果view为空，则不进行注册
            return;
        }

        // The layers exist only after the first registration whose component has a view; getView()
        // returns null before that.
        if (baseSceneView == null) {
            initLayer();
        }

        if (components == null) {
            components = new ArrayList<>();
        }
        components.add(component);

        // Floating and NOT_IN_SCENE_LAYER components are stored for later unregistering, but their
        // views are left where they are.
        if (component.isFloating() || layer == LayerEnum.NOT_IN_SCENE_LAYER) {
            // 自己管理view的用法以及浮动的情况
            LogFacade.warn(TAG, "register not-in-scene component : " + component);
            return;
        }

        // The view is detached from any previous parent first, because addView rejects a view that
        // already has a parent.
        if (component.getView().getParent() != null) {
            ((ViewGroup) component.getView().getParent()).removeView(component.getView());
        }

        // The corner LAYER2_CONTENT1 values and any layer removed by flags fall through without
        // adding the view, which is now detached but stays in the list.
        switch (layer) {
            case LAYER1:
                if (this.layer1 != null) {
                    this.layer1.addView(component.getView());
                }
                break;
            case LAYER2_TOP_TITLE:
                if (this.layer2TopTitle != null) {
                    this.layer2TopTitle.addView(component.getView());
                }
                break;
            case LAYER2_CONTENT1:
                if (this.layer2Content1 != null) {
                    this.layer2Content1.addView(component.getView());
                }
                break;
            case LAYER2_CONTENT2:
                if (this.layer2Content2 != null) {
                    this.layer2Content2.addView(component.getView());
                }
                break;
            case LAYER2_BOTTOM_CONTROLLER:
                if (this.layer2BottomController != null) {
                    this.layer2BottomController.addView(component.getView());
                }
                break;
            case LAYER3:
                if (this.layer3 != null) {
                    this.layer3.addView(component.getView());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 注销component
     */
    @CallSuper
    public void unregisterComponent(@NonNull AHSceneComponent component) {
        LogFacade.warn(TAG, "unregisterComponent|component:" + component);
        // Proceeds only if the component is in the list; remove matches with equals and drops one
        // occurrence.
        if (this.components == null || this.components.isEmpty()) {
            // 集合为空
            LogFacade.error(TAG, "unregisterComponent|components is empty");
            return;
        }
        if (this.components.remove(component)) {
            unregisterComponentReal(component);
        } else {
            LogFacade.error(TAG, "unregisterComponent|current scene not contains this component: " + component);
        }
    }

    /**
     * 注销component
     *
     * @param component 需要注销的component
     */
    private boolean unregisterComponentReal(AHSceneComponent component) {
        // Returns true when onUnregisterComponent was called; externally managed components get
        // that callback without their view being touched.
        if (component == null) return false;

        if (component.isManagedExternally()) {
            // 自己管理的 view，则不进行remove view的操作
            onUnregisterComponent(component);
            return true;
        }

        if (component.getView() == null) {
            LogFacade.error(TAG, "component view is null. component: " + component);
            return false;
        }

        // A view with no parent, e.g. one registered to a layer removed by flags, gets no
        // callback, and the method returns false.
        if (component.getView().getParent() != null) {
            ((ViewGroup) component.getView().getParent()).removeView(component.getView());
            onUnregisterComponent(component);
            return true;
        }

        return false;
    }

    @CallSuper
    public void unregisterAllComponent() {
        if (this.components == null || this.components.isEmpty()) {
            return;
        }
        // Return values are ignored, and the list is cleared whether or not each view was removed.
        for (AHSceneComponent sceneComponent : this.components) {
            unregisterComponentReal(sceneComponent);
        }
        this.components.clear();
    }

    protected void onUnregisterComponent(@NonNull AHSceneComponent component) {

    }

    public View getView() {
        return this.baseSceneView;
    }

    // ==================== lifecycle events ====================

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {

    }

    @CallSuper
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // On the owner's destroy, every component is unregistered before detachActivity runs.
        unregisterAllComponent();
        detachActivity();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {

    }

    public void doDelay(Runnable runnable, long delay) {
        // Requires the scene view to exist, which means at least one component with a view has
        // been registered.
        getView().postDelayed(runnable, delay);
    }

}
