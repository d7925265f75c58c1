package com.taobao.selvodor.mvvm;

import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.selvodor.mvp.contract.ListContract;

/**
 * 新的实现基于MVVM的API In数据
 */
public abstract class MVVMBaseListApiInData extends DianApiInData implements ListContract.PageParams
{

}
