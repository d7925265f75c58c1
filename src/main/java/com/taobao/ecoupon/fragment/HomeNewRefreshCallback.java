/*
 * Refresh handler for HomeNewFragment. On each refresh it calls onViewReady, re-requests the red
 * point and the doctor notice (the latter with no callback), then posts FlagHolder(false) on the
 * default EventBus.
 */
package com.taobao.ecoupon.fragment;

import com.briretec.flutter.b.FlagHolder;
import com.taobao.ecoupon.view.RefreshListener;

import de.greenrobot.event.EventBus;

class HomeNewRefreshCallback implements RefreshListener {
    final HomeNewFragment fragment;
    HomeNewRefreshCallback(HomeNewFragment outerClass){
        this.fragment = outerClass;
    }
    @Override
    public void onRefresh(){
        fragment.onViewReady();
        fragment.redPointBusiness.requestRedPoint();
        fragment.requestDoctorNotice(null);
        EventBus.getDefault().post(new FlagHolder(false));
    }
}
