/*
 * Supplies constant doctor details for DoctorFiveStarProvider: a head image address, one label, a
 * 4.3 comment score, and the name, title, department and skill text. It reports
 * DoctorFiveStarProvider as its ViewProvider class, and each getter returns the same values on
 * every call.
 */
package com.taobao.alijk.business.adapter;

import com.taobao.alijk.adapter.consult.DoctorFiveStarProvider;
import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.alijk.adapter.consult.ViewProviderSupplier;

import java.util.ArrayList;
import java.util.List;

public class DoctorInfoFiveStarDataAdapter implements DoctorFiveStarProvider.DoctorFiveStarInfo, ViewProviderSupplier {


    @Override
    public String getDoctorHeadUrl() {
        return "https://images.example/sample.jpg";
    }

    @Override
    public List<String> getDoctorLabels() {
        // A new ArrayList is built on each call, so a caller that modifies the returned list does
        // not affect later calls.
        List<String> list = new ArrayList<String>();
        list.add("顶级专家");
        return list;
    }

    @Override
    public float getCommentScore() {
        return 4.3f;
    }

    @Override
    public String getDoctorName() {
        return "长痘痘";
    }

    @Override
    public String getDoctorTitle() {
        return "副主任医师";
    }


    @Override
    public String getDoctorDepart() {
        return "疾病科";
    }

    @Override
    public String getDoctorSkillStr() {
        return "擅长阿发达是否大是大非";
    }

    @Override
    public Class<? extends ViewProvider> getViewProviderClass() {
        return DoctorFiveStarProvider.class;
    }
}
