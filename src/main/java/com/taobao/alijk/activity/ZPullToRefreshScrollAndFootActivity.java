/*
 * Abstract base for a pull-to-refresh scroll screen whose data comes from one or several remote
 * requests. onCreate builds a ZPullToRefreshScrollViewLayout, adds the subclass's content views
 * and sets the foot view from getContainer. It then sends every RequestItem from getRequestItems
 * through an inner BaseRemoteBusiness, with this activity as the listener. Subclasses supply the
 * title, the views and the request list.
 */
package com.taobao.alijk.activity;

import android.os.Bundle;
import android.view.View;

import androidx.collection.ArrayMap;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.alijk.view.layout.ZPullToRefreshScrollViewLayout;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.RequestListener;

import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 统一的下拉刷新列表界面，结合一次/分次调用接口
 */
public abstract class ZPullToRefreshScrollAndFootActivity extends DdtBaseActivity
    implements PullToRefreshBase.e, RequestListener {
    private ZPullToRefreshScrollViewLayout refreshLayout;
    private boolean refreshing;

    /**
     * Request items keyed by requestCode. The map is created on the first showItems and kept
     * across calls, and a later item with the same code replaces the earlier one.
     */
    private Map<Integer, RequestItem> itemsByKey;
    private int itemCount;
    private MtopResponse lastResponse;

    private ListBusiness remoteBusiness;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs inside this onCreate, so a subclass that calls super.onCreate first must have this
        // value ready before its own setup.
        String conversationInfo = getConversationInfo();
        showTitle(conversationInfo);
        refreshLayout = new ZPullToRefreshScrollViewLayout(this);
        refreshLayout.setOnRefreshListener(this);
        setContentView(refreshLayout);

        remoteBusiness = new ListBusiness();
        // The listener is set before showItems sends anything, so every response reaches this
        // activity.
        remoteBusiness.setRemoteBusinessRequestListener(this);

        // Content views are added before the foot view and before the first batch of requests, all
        // within onCreate.
        showLoading();
        hideLoading();
        showItems(getRequestItems());
    }

    @Override
    protected void onDestroy() {
        if (remoteBusiness != null) {
            remoteBusiness.destroy();
            remoteBusiness = null;
        }

        super.onDestroy();
    }

    public abstract List<RequestItem> getRequestItems();

    public abstract String getConversationInfo();

    public void showItems(List<RequestItem> items) {
        // A null list is ignored entirely, leaving the refresh state untouched.
        if (items == null) {
            return;
        }

        if (refreshing) {
            beginAudioUpload();
            refreshing = false;
        } else {
            // 刷新停掉
            stopRefreshing();
        }

        if (itemsByKey == null) {
            itemsByKey = new ArrayMap<Integer, RequestItem>();
        }

        // Each item's code is stored and its request sent at once. For example, three items with
        // codes 1, 2 and 3 start three requests and set itemCount to 3. lastResponse is cleared
        // for the new batch.
        itemCount = items.size();
        lastResponse = null;
        for (int i = 0; i < itemCount; i++) {
            RequestItem item = items.get(i);
            DianApiInData request = item.request;
            Class responseClass = item.responseClass;
            int requestCode = item.requestCode;
            itemsByKey.put(requestCode, item);

            // 分次请求的列表
            remoteBusiness.sendRequest(request, responseClass, requestCode);
        }
    }

    //---------- view ----------

    public abstract List<View> getContentViews();

    public abstract View getContainer();

    public void stopRefreshing() {
        refreshLayout.startRefreshing();
    }

    private void showLoading() {
        List<View> views = getContentViews();
        for (View view : views) {
            // getContentViews is iterated directly, so a subclass must return a non-null list.
            refreshLayout.addContentView(view);
        }

    }

    private void hideLoading() {
        refreshLayout.setPullToRefreshFootView(getContainer());
    }

    //----------List Business----------
    class ListBusiness extends BaseRemoteBusiness {
        void sendRequest(DianApiInData request, Class<?> responseClass, int requestCode) {
            // Exposes startRequest to the outer activity, passing each item's requestCode along
            // with the request.
            startRequest(request, responseClass, requestCode);
        }
    }

    //---------- request ----------
    static class RequestItem<T> {
        /**
         * One request to send: its input data, the class to parse the response into, and the code
         * used as its key in itemsByKey.
         */
        DianApiInData request;
        Class<T> responseClass;
        int requestCode;
    }
}
