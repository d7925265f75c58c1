/*
 * Connects a dialog's actions and lifecycle to a coupon request and turns replies into success or
 * failure callbacks on the dialog view. It builds its own request object with request code 5 and
 * itself as listener, so replies come back to onSuccess and onError, which ignore any other code.
 * Outcomes are also reported to DxDialogMonitor.
 */
package com.briretec.dialog.dximpl

import com.alibaba.fastjson.JSONObject
import com.briretec.dialog.DxDialogMonitor
import com.briretec.dialog.callback.DialogClickListener
import com.briretec.dialog.callback.DialogResultCallback
import com.briretec.dialog.callback.DialogStateListener
import com.taobao.ecoupon.network.RequestListener
import com.taobao.ecoupon.network.callback.RemoteRequest
import mtopsdk.mtop.domain.MtopResponse

/**
 * 展现和数据请求
 */
class DialogCouponPresenter(
        private var dialogView: DialogResultCallback?)
: DialogClickListener, RequestListener {

    private val responseClass: Class<*> = JSONObject::class.java
    private val apiRequest: DialogStateListener?

    override fun onAction(apiName: String, bizKey: String?, params: JSONObject?) {
        apiRequest?.onAction(apiName, bizKey, params)
    }

    override fun onShow() {
        this.dialogView = null
        apiRequest?.onShow()
    }

    override fun onDismiss() {
        apiRequest?.onDismiss()
    }

    override fun onSuccess(request: RemoteRequest?, originData: Any?, i: Int, data: Any?) {
        if (5 == i && data is JSONObject) {
            val respCode = data.getString("respCode")
            val respMsg = data.getString("respMsg")

            val log = String.format("respCode=%s,respMsg=%s", respCode,respMsg)
            DxDialogMonitor.reportSuccess("home_coupon_dialog_id",
                "receiveBenefitsByActivityCode", log)
            // E.g. respCode "received" with respMsg "ok" gives onSuccess("ok"); a null or unknown
            // code gives onFailure("").
            when (respCode) {
                "success", "received" ->
                    dialogView?.onSuccess(respMsg)
                "fail" ->
                    dialogView?.onFailure(respMsg)
                else ->
                    dialogView?.onFailure("")

            }
        }
    }

    override fun onError(remoteRequest: RemoteRequest?, originData: Any?, i: Int, mtopResponse: MtopResponse?) {
        if (5 == i) {
            // A login cancel is only logged, not reported, and its message is cleared so the view
            // gets an empty failure text.
            if (mtopResponse?.retCode == "ANDROID_SYS_LOGIN_CANCEL") {
                //登陆取消
                mtopResponse?.setRetMsg("")
                DxDialogMonitor.logInfo("home_coupon_dialog_id",
                    "receiveBenefitsByActivityCode-->ANDROID_SYS_LOGIN_CANCEL")
            } else {
                // mtop错误上报
                DxDialogMonitor.reportFailure("home_coupon_dialog_id",
                    "receiveBenefitsByActivityCode",
                    mtopResponse?.retCode ?: "-1", mtopResponse?.retMsg ?: "null")
            }
            // Runs for both branches; a null response also gives an empty message.
            dialogView?.onFailure(mtopResponse?.retMsg ?: "")
        }
    }

    companion object {}

    init {
        // Needs responseClass set above, since initializers run in declaration order.
        this.apiRequest = CouponApiRequestImpl(responseClass,5, this)
    }
}
