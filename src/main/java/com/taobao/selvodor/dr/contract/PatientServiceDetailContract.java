/*
 * Declares the patient service detail screen's roles on top of the generic Contract. The presenter
 * adds one navigation action per section. The view renders PatientServiceDetailOutResultData and
 * switches sections on or off, and the model exposes the loaded data plus a network-error check on
 * an MtopResponse.
 */
package com.taobao.selvodor.dr.contract;

import android.content.Context;

import com.taobao.selvodor.dr.business.out.PatientServiceDetailOutResultData;

import mtopsdk.mtop.domain.MtopResponse;

public interface PatientServiceDetailContract {

    interface Presenter extends Contract.Presenter {

        /**
         * 打开患者信息查询页
         */
        void openPatientInfo();

        /**
         * 跳转到医生尽显页
         */
        void openDoctorAdvice();

        /**
         * 跳转到处方页面
         */
        void openRelatedOrder();

        /**
         * 问诊记录
         */
        void openInterrogationRecord();

        /**
         * 查看血压血糖统计
         */
        void openDiabeteStatistic();

        /**
         * 查看电话回访记录
         */
        void openPhoneCallQuery();

        /**
         * 查看照片回访记录
         */
        void openPhotoQuery();

    }


    /**
     * Beyond the generic states, adds getContext, so a Context can be reached through the view,
     * and one visibility switch per section.
     */
    interface View extends Contract.View {
        /**
         * 渲染页面
         *
         * @param data
         */
        void showData(PatientServiceDetailOutResultData data);

        /**
         * 获取Context
         *
         * @return
         */
        Context getContext();

        /**
         * 显示电话访谈记录内容
         *
         * @param flag
         * @param isEmpty 是否没有内容
         */
        void showPhoneCallQuery(boolean flag, boolean isEmpty);

        /**
         * 照片访谈记录内容
         *
         * @param flag
         */
        void showPhotoQuery(boolean flag);

        /**
         * 问诊记录显示
         *
         * @param flag
         */
        void showInterrogationRecord(boolean flag);

        /**
         * 医生建议显示
         *
         * @param flag
         */
        void showDoctorAdvice(boolean flag);
    }


    /**
     * Binds the generic model to this file's DataListener rather than Contract.DataListener, so
     * the model can also report plain error messages through notifyErrorMessage.
     */
    interface Model extends Contract.Model<DataListener> {

        PatientServiceDetailOutResultData getData();

        /**
         * Judges whether a failed MtopResponse counts as a network error; the rule lives in the
         * implementing model.
         */
        boolean checkNetError(MtopResponse response);

    }

    interface DataListener extends Contract.DataListener {

        void notifyErrorMessage(String message);

        /**
         * Redeclared with the same signature as in Contract.DataListener, so one implementation
         * satisfies both.
         */
        @Override
        void notifyNetError();
    }
}
