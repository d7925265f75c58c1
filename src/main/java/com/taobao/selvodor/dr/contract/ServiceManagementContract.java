/*
 * Declares the roles for managing a doctor's opened services in grouped lists. The presenter is
 * also the model's DataListener, so pause and resume results reach it directly and it can pass
 * them on to the view's success or failure display. The isPause flag travels through every step,
 * from the view's confirmation request to the result callbacks, and tells pause apart from resume.
 */
package com.taobao.selvodor.dr.contract;

import com.taobao.selvodor.dr.business.out.ServiceManagementListItem;

public interface ServiceManagementContract {

    /**
     * Pause and resume identify a service by its doctorServiceId and pass the service type as a
     * string.
     */
    interface Model extends Contract.GroupedListModel<DataListener, ServiceManagementListItem> {

        /**
         * 暂停服务
         *
         * @param doctorServiceId
         * @param serviceTypeString
         */
        void pauseService(long doctorServiceId, String serviceTypeString);

        /**
         * 开启服务
         *
         * @param doctorServiceId
         * @param serviceTypeString
         */
        void resumeService(long doctorServiceId, String serviceTypeString);

        /**
         * 编辑服务
         *
         * @param mBusinessType
         * @param position
         */
        void editService(String mBusinessType, long position);

    }


    interface Presenter extends Contract.GroupedListPresenter, DataListener {

        /**
         * 处理暂停大于服务开关
         *
         * @param isPause
         * @param position
         * @param businessType
         */
        void doPauseService(boolean isPause, long position, String businessType);

    }

    interface DataListener extends Contract.DataListener {
        void notifyPauseOrResumeSuccess(boolean isPause);

        void notifyPauseOrResumeFail(boolean isPause);
    }

    interface View extends Contract.GroupedListView {

        void jumpToEditPatientService(String businessType, int groupPosition, long serviceId);

        /**
         * Takes the same three arguments as doPauseService, so a confirmed choice can be handed
         * back unchanged.
         */
        void confirmPauseOrResumeService(boolean isPause, long position, String businessType);

        void showPauseOrResumeSuccess(boolean isPause);

        void showPauseOrResumeFail(boolean isPause);
    }
}
