/*
 * Presenter template for list screens: at construction it builds an adapter from the provider
 * classes the subclass returns and hands it to the view. requestData and loadMoreData only forward
 * to the model, and the model's list callbacks refresh the adapter and switch view states:
 * content, loading, exception views, refresh indicator and load-more footer. The adapter takes
 * count and items from the model and picks a provider per row from the class each item declares.
 * The provider's index in the list is the row's view type.
 */
package com.briretec.client.base.mvp.presenter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.briretec.client.base.mvp.contract.BaseContract;
import com.briretec.client.base.mvp.contract.BaseListContract;
import com.taobao.selvodor.adapter.provider.IItemBean;
import com.taobao.selvodor.adapter.provider.IViewProvider;
import com.taobao.diandian.util.AHLog;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * presenter 类列表展示页面可以继承此类，可以方便的实现列表页面的展示模板
 */
public abstract class BaseListPresenter<T extends BaseListContract.IListView, V extends BaseListContract.IListModel>
        extends BasePresenter<T, V>
        implements BaseContract.ISessionListener, BaseListContract.IListDataListener, BaseListContract.IListPresenter {


    /**
     * 列表适配器
     */
    private BaseListAdapter listAdapter;


    /**
     * 构造函数
     *
     * @param t
     * @param arguments
     */
    public BaseListPresenter(T t, Bundle arguments) {
        // getProviderArray is called in this constructor, so a subclass's override runs before
        // that subclass's fields are initialized.
        super(t, arguments);
        // 初始化适配器对象
        listAdapter = new BaseListAdapter(t.getContext(), getProviderArray());
        // The adapter is attached before any data arrives, so later notifyDataSetChanged calls
        // reach the list.
        getView().setAdapter(listAdapter);
    }



    @Override
    public void notifyListDataChange(boolean hasMore) {
        AHLog.Logi("[MVP]|[Presenter]|" + getClass().getSimpleName(), "notifyListDataChange|hasMore:" + hasMore);
        // Data arriving clears loading and exception views and ends pull-to-refresh before the
        // list redraws.
        getView().showContent(true);
        getView().dismissLoading();
        getView().hideAllExceptionView();
        getView().stopRefreshing();
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
        // The footer is updated only when the view enables load-more; hasMore chooses between
        // more-available and finished.
        if (getView().openLoadMore()) {
            if (hasMore) {
                getView().loadMoreSuccessWithMore();
            } else {
                getView().loadMoreSuccessFinish();
            }
        }

    }

    /**
     * Declared final and empty, so subclasses cannot use this callback; list updates arrive
     * through notifyListDataChange instead.
     */
    @Override
    public final void requestDataArrived() {
    }

    @Override
    public void notifyDataEmpty() {
        // Adds stopping the refresh indicator to the base empty handling, so a refresh that
        // returns nothing does not keep spinning.
        super.notifyDataEmpty();
        getView().stopRefreshing();
    }

    @Override
    public void notifyDataOnError(MtopResponse mtopResponse) {
        super.notifyDataOnError(mtopResponse);
        getView().stopRefreshing();
    }


    @Override
    public void notifyNetError() {
        super.notifyNetError();
        getView().stopRefreshing();
    }

    @Override
    public void notifyLoadMoreFailByNetError() {
        AHLog.Logi("[MVP]|[Presenter]|" + getClass().getSimpleName(), "notifyLoadMoreFailByNetError");
        // A load-more failure keeps the existing content visible and reports the failure only
        // through the footer, not an exception view.
        getView().showContent(true);
        getView().dismissLoading();
        getView().hideAllExceptionView();
        if (getView().openLoadMore()) {
            getView().loadMoreFailByNetError();
        }
    }

    @Override
    public void notifyLoadMoreFailByError(MtopResponse mtopResponse) {
        AHLog.Logi("[MVP]|[Presenter]|" + getClass().getSimpleName(), "notifyLoadMoreFailByError");
        // Same as the network case, except the response is passed to the view so it can show the
        // error.
        getView().showContent(true);
        getView().dismissLoading();
        getView().hideAllExceptionView();
        if (getView().openLoadMore()) {
            getView().loadMoreFailByError(mtopResponse);
        }
    }

    @Override
    public void loadMoreData() {
        AHLog.Logi("[MVP]|[Presenter]|" + getClass().getSimpleName(), "loadMoreData");
        // Paging is the model's job; the result comes back through notifyListDataChange or a
        // load-more failure callback.
        getModel().requestMoreData();
    }

    @Override
    public void requestData() {
        AHLog.Logi("[MVP]|[Presenter]|" + getClass().getSimpleName(), "requestData");
        getModel().request();
    }


    /**
     * 子类必须要提供的适配器的 Provider
     *
     * @return
     */
    public abstract List<Class<? extends IViewProvider>> getProviderArray();


    /**
     * 适配器
     */
    public class BaseListAdapter extends BaseAdapter {
        /**
         * 上下文对象
         */
        private Context mContext;
        /**
         * Provider 列表
         */
        private List<IViewProvider> mProviders;

        /**
         * 构造函数
         *
         * @param context
         * @param classList
         */
        public BaseListAdapter(Context context, List<Class<? extends IViewProvider>> classList) {

            AHLog.Logi("[MVP]|[Presenter]|" + getClass().getSimpleName(), "BaseListAdapter Init" + " | provider size:" + classList.size());
            mContext = context;
            mProviders = new ArrayList<IViewProvider>();

            if (classList == null || classList.size() <= 0) {
                throw new IllegalArgumentException("providers must not null or size < 1");
            }
            for (Class<? extends IViewProvider> cl : classList) {
                IViewProvider provider = null;
                try {
                    // Each provider class needs an accessible no-argument constructor; any failure
                    // is printed and turned into the IllegalArgumentException below, and list
                    // order fixes the view-type indices.
                    provider = cl.newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (provider == null) {
                    throw new IllegalArgumentException(cl.getName() + "not add this provider");
                }
                mProviders.add(provider);
            }
        }


        /**
         * 获得 Provider
         *
         * @return
         */
        public List<IViewProvider> getProviders() {
            return mProviders;
        }


        /**
         * 获得适配条数
         *
         * @return
         */
        @Override
        public int getCount() {
            // Row count comes from the model, so the adapter holds no list of its own.
            return getModel().getCount();
        }

        /**
         * 获得 view 类型
         *
         * @param position
         * @return
         */
        @Override
        public int getItemViewType(int position) {
            // A null list or out-of-range position falls back to type 0.
            if (getModel().getListData() != null && position >= 0 && position < getModel().getListData().size()) {
                IItemBean itemBean = (IItemBean) getModel().getListData().get(position);
                if (itemBean.getViewProviderClass() == null) {
                    throw new IllegalArgumentException("ItemBean implements method getViewProvider() return not null");
                }
                Class<? extends IViewProvider> providerClass = itemBean.getViewProviderClass();
                if (mProviders != null) {
                    for (int i = 0, N = mProviders.size(); i < N; i++) {
                        IViewProvider provider = mProviders.get(i);
                        // Matching uses isInstance and the first match wins; with providers [A, B]
                        // and an item declaring B, the type is 1. An item whose class matches no
                        // provider also gets type 0.
                        if (providerClass.isInstance(provider)) {
                            return i;
                        }
                    }
                }
            }
            return 0;
        }

        /**
         * 获得 item type 数目
         *
         * @return
         */
        @Override
        public int getViewTypeCount() {
            // A null provider list gives 0 types and an empty one gives 1; the constructor always
            // leaves at least one provider, so in practice this is the provider count.
            return mProviders != null ? mProviders.size() > 0 ? mProviders.size() : 1 : 0;
        }

        /**
         * 获得item 数据
         *
         * @param position
         * @return
         */
        @Override
        public Object getItem(int position) {
            // Items are cast to IItemBean in getView, so the model's list must hold IItemBean
            // instances.
            return getModel().getItem(position);
        }

        /**
         * 获得 item id
         *
         * @param position
         * @return
         */
        @Override
        public long getItemId(int position) {
            // Ids are positions, so they do not stay with an item when the data changes.
            return position;
        }

        /**
         * 获得 view 试图
         *
         * @param position
         * @param convertView
         * @param parent
         * @return
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // 获取当前的 DataBean
            IItemBean itemBean = (IItemBean) getItem(position);
            if (itemBean.getViewProviderClass() == null) {
                throw new IllegalArgumentException(itemBean + " getViewProviderClass() return not null");
            }
            // One provider instance serves every row of its type; convertView is passed on so the
            // provider can reuse it.
            IViewProvider viewProvider = getProvider(itemBean.getViewProviderClass());
            if (viewProvider == null) {
                throw new IllegalArgumentException(itemBean.getViewProviderClass().getName() + " provider not exist");
            }
            // 获得 ItemView
            return viewProvider.getItemView(mContext, convertView, LayoutInflater.from(mContext), itemBean, position);
        }


        /**
         * 根据当前的数据类型获得 Provider
         *
         * @param viewProvider
         * @return
         */
        public IViewProvider getProvider(Class<? extends IViewProvider> viewProvider) {
            // Returns null when nothing matches; getView turns that into an
            // IllegalArgumentException naming the class.
            if (mProviders == null || mProviders.isEmpty())
                return null;
            for (IViewProvider provider : mProviders) {
                if (viewProvider.isInstance(provider)) {
                    return provider;
                }
            }

            return null;
        }
    }


}
