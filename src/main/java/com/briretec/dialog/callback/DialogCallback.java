/*
 * Combines dialog lifecycle hooks with the RequestListener contract in one callback type.
 */
package com.briretec.dialog.callback;

import com.taobao.ecoupon.network.RequestListener;

public interface DialogCallback  extends DialogLifecycle, RequestListener {


}
