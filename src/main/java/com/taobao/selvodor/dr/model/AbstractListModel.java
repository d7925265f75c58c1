/*
 * Holds a flat list of items for a list screen, filled through a business object created at
 * construction. request clears the list and then calls requestData, while requestMoreData appends.
 * By default both append whatever mockData returns and then call onSuccess with request id 0 and
 * null data, which subclasses implement from RequestListener.
 */
package com.taobao.selvodor.dr.model;

import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.selvodor.dr.contract.Contract;
import com.taobao.ecoupon.network.RequestListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 基本列表类型数据源 Model 层
 *
 * @param <S> {@link Contract.DataListener} 子类
 * @param <T> {@link BaseRemoteBusiness} 子类
 * @param <V> 列表数据实体
 */
public abstract class AbstractListModel<T extends BaseRemoteBusiness, S extends Contract.DataListener, V>
        implements Contract.ListModel<S, V>, RequestListener {

    private ArrayList<V> dataList = new ArrayList<>();

    private T business;

    private S dataListener;

    /**
     * produceBusiness is called before subclass field initializers run, so overrides must not rely
     * on subclass fields; the new business reports back to this model.
     */
    public AbstractListModel() {
        if (business == null) {
            business = produceBusiness();
            business.setRemoteBusinessRequestListener(this);
        }
    }

    /**
     * 获取业务类实例
     *
     * @return 业务类实例
     */
    public T getBusiness() {
        return business;
    }

    @Override
    public List<V> getData() {
        return dataList;
    }

    @Override
    public void request() {
        cleanData();
        requestData();
    }

    @Override
    public void requestData() {
        //由子类实现
        fillMockData();
    }

    @Override
    public void requestMoreData() {
        //由子类实现
        fillMockData();
    }

    @Override
    public void cleanData() {
        dataList.clear();
    }

    @Override
    public int getCount() {
        int result = 0;
        if (dataList != null) {
            result = dataList.size();
        }
        return result;
    }

    @Override
    public V getItem(int position) {
        // A position out of range throws from ArrayList.get rather than returning null.
        return dataList == null ? null : dataList.get(position);
    }

    @Override
    public void setListener(S listener) {
        dataListener = listener;
    }

    @Override
    public S getListener() {
        return dataListener;
    }

    @Override
    public void onDestroy() {
        getBusiness().destroy();
    }

    /**
     * 创建业务实例
     *
     * @return 业务实例
     */
    public abstract T produceBusiness();

    /**
     * 模拟数据
     */
    private void fillMockData() {
        List<V> mockList = mockData();
        if (mockList != null && mockList.size() > 0) {
            // Items are appended as they come, with no merging, so two calls that return the same
            // items list them twice.
            dataList.addAll(mockList);
        }
        // Completion is signaled even when nothing was added.
        this.onSuccess(null, null, 0, null);
    }

    /**
     * 创建数据源
     *
     * @return 数据列表
     */
    public abstract List<V> mockData();
}
