/*
 * Hosts a Flutter page as a fragment. setArguments merges a route name and a status bar height
 * parameter into whatever bundle the caller passes. onCreateView returns the parent's view after
 * resetting window insets. Page tracking is sent each time the fragment becomes visible: on resume
 * while not hidden, or when it is unhidden.
 */
package com.taobao.selvodor.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.briretec.client.track.UserTrack;
import com.briretec.client.uitils.DensityUtils;
import com.briretec.flutter.container.YidieguFlutterFragment;
import com.idlefish.flutterboost.containers.FlutterBoostFragment;
import com.taobao.selvodor.GlobalConfig;

import java.util.HashMap;
import java.util.Map;

public class AllPatientsFragment extends YidieguFlutterFragment {
    private View rootView2;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView2 = super.onCreateView(inflater, container, savedInstanceState);
        resetWindowInsets();

        return rootView2;
    }


    @Override
    public void setArguments(@Nullable Bundle args){
        // A null bundle is replaced so the builder's bundle can still be merged in; builder keys
        // overwrite same-named keys already in args.
        if (args == null) {
            args = new Bundle();
        }
        FlutterBoostFragment.a_2 builder = new FlutterBoostFragment.a_2();
        builder.a("allPatients");
        Map<String, Object> params = new HashMap<>();
        // The status bar height of the application context is run through DensityUtils.px2dip
        // before being passed as status_bar_height.
        params.put("status_bar_height",DensityUtils.px2dip(GlobalConfig.getApplication(), DensityUtils.getStatusBarHeight(GlobalConfig.getApplication())));
        builder.a(params);
        Bundle bundle = builder.a();
        args.putAll(bundle);
        super.setArguments(args);
    }


    @Override
    protected boolean isTrackingEnabled() {
        return false;
    }

    @Override
    public String getPageName() {
        return "Page_Patient";
    }

    @Override
    public boolean isSkipUt() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume, asking for a layout that extends under the status bar with
        // light-status-bar styling.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Skipped while hidden, because onHiddenChanged sends the track when the fragment is shown
        // later.
        if (!isHidden())
            sendPageTrack();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden)
            sendPageTrack();
    }

    private void sendPageTrack() {
        // Leaving first closes any page visit still open for this fragment, so entering again does
        // not overlap it.
        UserTrack.leavePage(this);
        UserTrack.enterPage(this, "a2ox2.Page_Patient.0.0", "patient", null);
    }


}
