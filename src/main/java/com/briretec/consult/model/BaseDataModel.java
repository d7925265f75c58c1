/*
 * Abstract base for models that bind a contract's data and session listener types to a
 * request-data type and also receive remote business request callbacks.
 */
package com.briretec.consult.model;

import com.briretec.client.base.mvp.contract.BaseContract;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.IRemoteBusinessRequestListener;

public abstract class BaseDataModel<T extends BaseContract.IDataListener, V extends BaseContract.ISessionListener, M extends DianApiInData>
        implements BaseContract.IModel<T, V>, IRemoteBusinessRequestListener {

}
