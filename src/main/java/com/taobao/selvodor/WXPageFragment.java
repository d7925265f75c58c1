/*
 * Hosts a Weex page. While resumed, it registers its activity with WXSDKEngine as the
 * navigation-bar setter, clears that on pause, and forwards global events to its Weex instance.
 */
package com.taobao.selvodor;

import android.os.Bundle;

import com.alibaba.aliweex.bundle.WeexPageFragment;
import com.taobao.weex.WXSDKEngine;

import java.util.Map;

public class WXPageFragment extends WeexPageFragment {

    private static final String TAG = "Weex.WXPageFragment";

    @Override
    public void onCreate(Bundle savedInstanceState){
	    super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host must be an SelvodorWeexActivity, or this cast throws.
        SelvodorWeexActivity act = (SelvodorWeexActivity)getActivity();
        WXSDKEngine.setActivityNavBarSetter(act);
    }

    @Override
    public void onPause(){
        super.onPause();
        // Cleared on pause so the engine drops its reference to the paused activity.
        WXSDKEngine.setActivityNavBarSetter(null);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    public void fireGlobalEventCallback(String eventName,Map<String,Object> data){
        mWXSDKInstance.fireGlobalEventCallback(eventName,data);
    }

}
