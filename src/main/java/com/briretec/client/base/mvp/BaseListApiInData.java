/*
 * Abstract list request input; subclasses must implement the page number and size accessors
 * declared by the paging contract.
 */
package com.briretec.client.base.mvp;

import com.briretec.client.base.mvp.contract.ListContract;
import com.taobao.ecoupon.network.DianApiInData;

public abstract class BaseListApiInData extends DianApiInData implements ListContract.PagingParams {

}
