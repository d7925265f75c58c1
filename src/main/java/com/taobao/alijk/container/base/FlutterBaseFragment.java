/*
 * A FlutterBoost fragment whose Flutter view sits inside a layout with a status-bar spacer and a
 * container that can reset window insets. The root view is cached. Later onCreateView calls detach
 * it from any old parent and return it again, without building a new Flutter view. Null arguments
 * become a bundle with an empty "tag". Errors in onDestroyView and onDetach are logged and
 * swallowed.
 */
package com.taobao.alijk.container.base;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.briretec.client.uitils.DensityUtils;
import com.idlefish.flutterboost.containers.FlutterBoostFragment;
import com.taobao.alijk.flutter.base.resources.FlutterBaseResources;
import com.taobao.alijk.view.FitSystemWindowFrameLayout;
import com.taobao.diandian.util.LogFacade;

public class FlutterBaseFragment extends FlutterBoostFragment {
    public View rootView;
    public FitSystemWindowFrameLayout containerView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View frame = rootView;
        // The first call inflates without attaching to the container; the framework attaches the
        // returned view.
        if (frame == null){
            frame = inflater.inflate(FlutterBaseResources.Layout.selvodor_flutter_base_fragment, container, false);
            View statusBar = frame.findViewById(FlutterBaseResources.Id.statusbar);
            containerView = frame.findViewById(FlutterBaseResources.Id.container);
            if (Build.VERSION.SDK_INT >= 23) {
                // On API 23 and later, a subclass opting in gets a spacer the height of the status
                // bar. Its alpha is 0, so it reserves space while staying invisible.
                if (needsStatusBarPadding()) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) statusBar.getLayoutParams();
                    params.height = DensityUtils.getStatusBarHeight(getContext());
                    statusBar.setLayoutParams(params);
                    statusBar.setAlpha(0f);
                }
            }
            // The Flutter view from the base fragment is placed inside the container, not returned
            // directly.
            containerView.addView(super.onCreateView(inflater, container, savedInstanceState));
            rootView = frame;
        }else {
            // The cached view must leave its previous parent before being returned, because a view
            // with a parent cannot be added to another.
            ViewParent parent = frame.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }
        return rootView;
    }

    /**
     * 开启 resetWindowInsets 功能
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT_WATCH)
    public void resetWindowInsets() {
        // containerView exists only after the first onCreateView, so this must be called after it.
        containerView.setResetWindowInsets(true);
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        // A null argument bundle is replaced by one holding an empty "tag" string before reaching
        // the base fragment.
        if (null == args){
            args = new Bundle();
            args.putString("tag","");
        }
        super.setArguments(args);
    }

    @Override
    public void onDestroyView() {
        try {
            super.onDestroyView();
        }catch (Exception e){
            e.printStackTrace();
            LogFacade.error("FlutterBaseFragment","onDestroyView error:" + e.getMessage());
        }
    }

    @Override
    public void onDetach() {
        try {
            super.onDetach();
        }catch (Exception e){
            e.printStackTrace();
            LogFacade.error("FlutterBaseFragment","onDetach error:" + e.getMessage());
        }
    }

    /**
     * Returns false here; subclasses override it to enable the status-bar spacer.
     */
    protected boolean needsStatusBarPadding(){
        return false;
    }
}
