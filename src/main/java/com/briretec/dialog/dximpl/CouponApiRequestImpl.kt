/*
 * Turns a dialog action into a posted mtop request, answered through the listener with the stored
 * response class and request code.
 */
package com.briretec.dialog.dximpl

import com.alibaba.fastjson.JSONObject
import com.briretec.dialog.callback.DialogStateListener
import com.briretec.dialog.callback.RemoteRequestBusiness
import com.taobao.ecoupon.network.DianApiInData
import com.taobao.ecoupon.network.RequestListener

/**
 * mtop接口请求
 *
 */
class CouponApiRequestImpl(private val responseClass: Class<*>, private val requestCode: Int, listener: RequestListener) : RemoteRequestBusiness(listener), DialogStateListener {

    override fun onAction(apiName: String, bizKey: String?, params: JSONObject?) {
        val mtopData = DianApiInData()
        mtopData.setAPI_NAME(apiName)
        // A null bizKey is sent as an empty string.
        mtopData.addDataParam("bizKey",bizKey?:"")

        //自定义配置
        params?.entries?.forEach {
            // Null values are skipped; other values are sent as text, e.g. 3 becomes "3".
            if(it.key is String && it.value!=null){
                mtopData.addDataParam(it.key as String,it.value.toString())
            }
        }
        mtopData.setNEED_ECODE(true)
        // Any earlier request from this object is cancelled first.
        startPostRequest(mtopData, responseClass, requestCode)
    }

}
