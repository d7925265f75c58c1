/*
 * Base request business that tracks at most one outgoing request and ties it to dialog show and
 * dismiss events. The listener is registered at construction. Each new post cancels the previous
 * request, showing destroys and forgets it, and dismissing cancels it but keeps the reference.
 */
package com.briretec.dialog.callback

import com.taobao.selvodor.business.BaseRemoteBusiness
import com.taobao.ecoupon.network.DianApiInData
import com.taobao.ecoupon.network.RequestListener
import com.taobao.ecoupon.network.callback.RemoteRequest

/**
 * dialog请求基类
 */
open class RemoteRequestBusiness(listener: RequestListener) : BaseRemoteBusiness(), DialogLifecycle {

    private var currentRequest: RemoteRequest? = null

    init {
        setRemoteBusinessRequestListener(listener)
    }

    protected override fun startPostRequest(data: DianApiInData?, cls: Class<*>?, what: Int): RemoteRequest {
        // Only the newest request stays tracked, so the older one is cancelled first.
        currentRequest?.cancel()
        currentRequest = super.startPostRequest(data, cls, what)
        return currentRequest!!
    }

    override fun onShow() {
        currentRequest?.destroy()
        currentRequest = null
    }

    override fun onDismiss() {
        currentRequest?.cancel()
    }

}
