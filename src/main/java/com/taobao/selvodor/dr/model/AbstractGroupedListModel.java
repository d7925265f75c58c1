/*
 * Holds a list of groups for a grouped list screen and keeps it filled through a business object
 * created at construction. request clears the groups and then calls requestData, while
 * requestMoreData adds to what is already there. By default both merge the result of mockData into
 * the groups by type, then call onSuccess with request id 0, which subclasses implement from
 * RequestListener. The count and lookup methods read the same live list that getData returns, so
 * callers that change that list change the model.
 */
package com.taobao.selvodor.dr.model;

import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.selvodor.dr.contract.Contract;
import com.taobao.ecoupon.network.RequestListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组列表类型数据源 Model 层
 *
 * @param <S> {@link Contract.DataListener} 子类
 * @param <T> {@link BaseRemoteBusiness} 子类
 * @param <V> 列表数据实体
 */
public abstract class AbstractGroupedListModel<T extends BaseRemoteBusiness, S extends Contract.DataListener, V>
        implements Contract.GroupedListModel<S, V>, RequestListener {
    public static final String TAG = "AbstractGroupedListModel";

    /**
     * produceBusiness runs here, before any subclass field initializers, so an override must not
     * depend on subclass fields; the business is told to report back to this model as its request
     * listener.
     */
    public AbstractGroupedListModel() {
        if (business == null) {
            business = produceBusiness();
            business.setRemoteBusinessRequestListener(this);
        }
    }

    private T business;

    private List<Group<V>> groupList = new ArrayList<>();

    private S dataListener;

    /**
     * 获取业务类实例
     *
     * @return 业务类实例
     */
    public T getBusiness() {
        return business;
    }

    /**
     * 获取列表分组数据
     *
     * @return 分组数据
     * @see #groupList
     */
    @Override
    public List<Group<V>> getData() {
        return groupList;
    }

    @Override
    public void request() {
        // Clearing first makes request a full reload, whereas requestMoreData keeps the existing
        // groups and appends to them.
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
        groupList.clear();
    }

    @Override
    public int getGroupCount() {
        int result = 0;
        if (groupList != null) {
            result = groupList.size();
        }
        return result;
    }

    @Override
    public int getChildCount(int position) {
        int result = 0;
        // A position outside 0..size-1 throws from List.get; the null check only covers a null
        // entry stored in the list.
        Group<V> group = groupList.get(position);
        if (group != null) {
            result = group.getChildren().size();
        }
        return result;
    }

    @Override
    public Contract.GroupedListModel.Group<V> getGroup(int position) {
        return groupList.get(position);
    }

    @Override
    public V getChildItem(int groupPosition, int childPosition) {
        return getGroup(groupPosition).getChildren().get(childPosition);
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
     * 根据分组类型判断分组是否存在
     *
     * @param typeCode 分组类型
     * @return 如果存在，返回true, 否则返回false
     */
    public boolean containsGroup(String typeCode) {
        // The stored group's type is the receiver of equals, so a null typeCode yields false, but
        // a stored group with a null type throws.
        for (Group<V> gp : getData()) {
            if (gp.getType().equals(typeCode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 根据分组类型，获得该分组
     *
     * @param typeCode 分组类型
     * @return 返回查找到的分组，如果不存在，则返回null
     */
    public Group<V> getGroup(String typeCode) {
        // Returns the first group whose type matches; groups added by fillMockData never repeat a
        // type, because each new group is checked against the list first.
        for (Group<V> group : getData()) {
            if (group.getType().equals(typeCode)) {
                return group;
            }
        }
        return null;
    }

    /**
     * 模拟数据
     */
    private void fillMockData() {
        List<Group<V>> mockList = mockData();
        if (mockList != null && mockList.size() > 0) {
            for (Group<V> group : mockList) {
                // Each mock group's children go into an existing group of the same type; otherwise
                // the mock group object itself is appended. Example: groups [X:[a]] plus mock
                // [X:[b], Y:[c]] give [X:[a,b], Y:[c]].
                boolean isContainsGroup = false;
                for (Group<V> item : groupList) {
                    if (item.getType().equals(group.getType())) {
                        isContainsGroup = true;
                        item.getChildren().addAll(group.getChildren());
                        break;
                    }
                }
                if (!isContainsGroup) {
                    groupList.add(group);
                }
            }
        }
        // Completion is signaled with id 0 and null data even when mockData returned null or an
        // empty list.
        this.onSuccess(null, null, 0, null);
    }

    /**
     * 创建分组数据
     *
     * @return 分组数据列表
     */
    public abstract List<Group<V>> mockData();
}
