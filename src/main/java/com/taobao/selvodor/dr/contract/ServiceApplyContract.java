/*
 * Declares the model, view and listener for applying to open services, listed as grouped
 * ServiceManagementListItem rows. Before a service is opened, the model checks real-name
 * verification for its service code. The listener receives an agreement URL with the service type,
 * a failed check, or an error, and the view offers jumps to agreement acceptance or to a
 * check-failed page, or shows an error message.
 */
package com.taobao.selvodor.dr.contract;

import com.taobao.selvodor.dr.business.out.ServiceManagementListItem;

public interface ServiceApplyContract {

    interface Model extends Contract.GroupedListModel<DataListener, ServiceManagementListItem> {

        /**
         * 查看是否是实名认证的
         *
         * @param serviceCode
         */
        void checkAliPayRealName(String serviceCode);

    }

    interface View extends Contract.GroupedListView {

        /**
         * 跳转到协议同意页面
         *
         * @param agreementUrl
         * @param serviceCode
         */
        void jumpToAgreementAcceptance(String agreementUrl, String serviceCode);


        /**
         * 调整到提示用户阿里支付无法进行开通页面
         *
         * @param serviceCode
         */
        void jumpToAliPayCheckFailed(String serviceCode);

        /**
         * 显示检查阿里支付实名认证异常
         *
         * @param message
         */
        void showCheckAliPayError(String message);

    }

    /**
     * The error callback takes a service code while the view's showCheckAliPayError takes a
     * message, so the receiver must produce the text itself.
     */
    interface DataListener extends Contract.DataListener {
        /**
         * 查看阿里支付是否可以进行实名认证的
         *
         * @param serviceCode
         */
        void notifyCheckAliPayRealNameFailed(String serviceCode);

        /**
         * 展示阿里支付实名认证错误
         *
         * @param serviceCode
         */
        void notifyCheckAliPayRealNameError(String serviceCode);

        /**
         * 开通服务协议
         *
         * @param agreementUrl
         * @param serviceType
         */
        void notifyAgreementUrl(String agreementUrl, String serviceType);
    }
}
