/*
 * DinamicX evaluator "getDoctorInfo" that ignores its arguments and returns a JSONObject holding
 * the doctorId and hospitalId read from DoctorPrefs.
 */
package com.taobao.mobile.task;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.briretec.dinamicX.api.ValueProvider;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.diandian.util.LogFacade;

final class DoctorInfoEvaluator implements ValueProvider {
    @Override
    public Object getValue(@Nullable Object[] objects) {
        // If reading either id throws, the error is logged and null is returned instead of a
        // partial object.
        try {
            JSONObject object = new JSONObject();
            object.put("doctorId", DoctorPrefs.getInstance().getDoctorId());
            object.put("hospitalId", DoctorPrefs.getInstance().getHospitalId());
            return object;
        } catch (Exception e) {
            LogFacade.error("PortalActivity", "Evaluator getDoctorInfo error: " + e.getMessage());
        }
        return null;
    }
}
