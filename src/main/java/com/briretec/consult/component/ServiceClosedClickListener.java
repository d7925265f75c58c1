/*
 * Shows a short toast, centred on screen, saying the doctor has closed the consultation service.
 * It is built with the application context from GlobalConfig rather than the card's context.
 */
package com.briretec.consult.component;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.taobao.selvodor.GlobalConfig;

class ServiceClosedClickListener implements View.OnClickListener {

    final PatientServiceCard card;

    ServiceClosedClickListener(PatientServiceCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        Toast toast = Toast.makeText(GlobalConfig.getApplication(), "医生已经关闭了问诊服务，请选择其他医生咨询", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
