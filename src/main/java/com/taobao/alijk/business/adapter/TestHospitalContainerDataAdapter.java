/*
 * Builds a list of three HospitalInfo entries for HospitalInCityViewProvider, which it names as
 * its ViewProvider class, and returns no selection listener. The list is rebuilt on each call, so
 * every call yields new objects with the same contents.
 */
package com.taobao.alijk.business.adapter;

import com.taobao.alijk.adapter.consult.HospitalInCityViewProvider;
import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.alijk.adapter.consult.ViewProviderSupplier;
import com.taobao.selvodor.business.out.HospitalInfo;
import com.taobao.alijk.view.HospitalInCityContainerView;

import java.util.ArrayList;
import java.util.List;

public class TestHospitalContainerDataAdapter implements HospitalInCityViewProvider.HospitalListData, ViewProviderSupplier {


    @Override
    public HospitalInCityContainerView.SelectListener getHospitalSelectListener() {
        return null;
    }

    @Override
    public List<HospitalInfo> getHospitalInfoList() {
        List<HospitalInfo> hospitalInfos = new ArrayList<HospitalInfo>();
        HospitalInfo info = new HospitalInfo();
        info.name = "北京协和医院";
        info.type = "三甲";
        info.level = "综合";
        // keyDeparts is appended to without being created here, so HospitalInfo must initialise
        // it; otherwise this line throws NullPointerException.
        info.keyDeparts.add("内分泌");
        info.keyDeparts.add("内科");
        hospitalInfos.add(info);

        HospitalInfo info1 = new HospitalInfo();
        info1.name = "北京协和医院2";
        info1.type = "三甲2";
        info1.level = "综合";
        info1.keyDeparts.add("内分泌");
        info1.keyDeparts.add("内科");
        hospitalInfos.add(info1);

        // The second and third entries carry identical field values, so anything that
        // de-duplicates by name or by these fields would merge them into one.
        HospitalInfo info2 = new HospitalInfo();
        info2.name = "北京协和医院2";
        info2.type = "三甲2";
        info2.level = "综合";
        info2.keyDeparts.add("内分泌");
        info2.keyDeparts.add("内科");
        hospitalInfos.add(info2);

        return hospitalInfos;
    }


    @Override
    public Class<? extends ViewProvider> getViewProviderClass() {
        return HospitalInCityViewProvider.class;
    }
}
