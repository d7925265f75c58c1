/*
 * Supplies constant doctor details for DoctorOneStarProvider, including zero ids, text and phone
 * consult prices of 20 and 60, a question count, a 4.3 score and two tags. It names
 * DoctorOneStarProvider as its ViewProvider class, and because every value is fixed, each call
 * returns the same data.
 */
package com.taobao.alijk.business.adapter;

import android.content.Context;

import com.taobao.alijk.adapter.consult.DoctorOneStarProvider;
import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.alijk.adapter.consult.ViewProviderSupplier;

import java.util.ArrayList;
import java.util.List;

public class DoctorInfoOneStarDataAdapter implements DoctorOneStarProvider.DoctorOneStarInfo, ViewProviderSupplier {

    @Override
    public long getDepartId() {
        return 0;
    }

    @Override
    public long getDoctorId() {
        return 0;
    }

    @Override
    public String getDepartment() {
        return "疾病科";
    }

    @Override
    public String getDoctorName() {
        return "战斗都";
    }

    @Override
    public String getHeadUrl() {
        return "https://images.example/sample.jpg";
    }

    @Override
    public String getSkillDes() {
        return "擅长大幅度；拉埃的接口 法兰克；安抚";
    }

    @Override
    public long getTextConsultPrice() {
        // Prices are plain long values, and no unit conversion is applied here.
        return 20;
    }

    @Override
    public long getTelConsultPrice() {
        return 60;
    }

    @Override
    public String getTitle() {
        return "副主任医师";
    }

    public boolean getIsALiDoctor() {
        return false;
    }

    public boolean getIsQuickTel() {
        return false;
    }

    @Override
    public long getQuestionCount() {
        return 2333333;
    }

    @Override
    public float getCommentScore() {
        return 4.3f;
    }

    @Override
    public List<String> getTags() {
        // A fresh list is built per call, holding the two tags in insertion order.
        List<String> list = new ArrayList<String>();
        list.add("快速响应");
        list.add("优质服务");
        return list;
    }

    @Override
    public void onDoctorLayoutClicked(Context context, long doctorId, long departId) {

    }

    @Override
    public Class<? extends ViewProvider> getViewProviderClass() {
        return DoctorOneStarProvider.class;
    }
}
