/*
 * Deprecated abstract request-parameter base that joins DianApiInData with the page-size and
 * page-number accessors of ListContract.PageParams, which subclasses implement.
 */
package com.taobao.selvodor.mvp;

import com.taobao.selvodor.mvp.contract.ListContract;
import com.taobao.ecoupon.network.DianApiInData;

@Deprecated
public abstract class BaseListApiInData extends DianApiInData implements ListContract.PageParams {

}
