/*
 * Builds a list adapter from the provider classes the subclass returns, gives it to the view at
 * construction, and draws each row with the provider instance that matches the item's declared
 * provider class. Requests go to the model through requestData and loadMoreData, and results come
 * back through listener callbacks. On success the adapter is refreshed and the loading, refresh
 * and load-more widgets are reset. On failure the refresh indicator is stopped or a load-more
 * failure is reported. The adapter reads its count and items from the model on every call, so the
 * model's list is the shared state and must be filled before notifyListDataChange runs.
 * getProviderArray is called from this constructor, which runs before any subclass field
 * initialisers.
 */
package com.taobao.selvodor.mvp.presenter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.taobao.selvodor.adapter.provider.IItemBean;
import com.taobao.selvodor.adapter.provider.IViewProvider;
import com.taobao.selvodor.mvp.contract.BaseContract;
import com.taobao.selvodor.mvp.contract.BaseListContract;
import com.taobao.diandian.util.TaoLog;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

public abstract class BaseListPresenter<T extends BaseListContract.IListView,V extends BaseListContract.IListModel> extends BasePresenter<T,V> implements BaseContract.ISessionListener,BaseListContract.IListDataListener,BaseListContract.IListPresenter{


    private BaseListAdapter listAdapter;

    public BaseListPresenter(T view, Bundle arguments) {
        super(view, arguments);
        // The adapter is built here, before setAdapter, so the view always gets a ready adapter.
        // It calls the abstract getProviderArray while the subclass part of the object is not yet
        // initialised.
        listAdapter = new BaseListAdapter(view.getContext(),getProviderArray());
        getView().setAdapter(listAdapter);
    }

    public class BaseListAdapter extends BaseAdapter{
        private Context mContext;

        private List<IViewProvider> mProviders;

        public BaseListAdapter(Context context,List<Class<? extends IViewProvider>> providers){
            TaoLog.Logi("[MVP]|[Presenter]|" + getClass().getSimpleName(),"BaseListAdapter Init | provider size:"+providers.size());
            mContext = context;
            mProviders = new ArrayList<>();
            if(providers == null || providers.size() <= 0){
                throw new IllegalArgumentException("providers must not null or size < 1");
            }
            // Each class is created once through its no-argument constructor, and that single
            // instance serves every row of its type. If creation fails, the exception is only
            // printed, provider stays null and the check below throws. A class listed twice gets
            // two entries.
            for(Class<? extends IViewProvider> cl : providers){
                IViewProvider provider = null;
                try {
                    provider = cl.newInstance();
                }  catch (Exception e) {
                    e.printStackTrace();
                }
                if(provider == null){
                    throw new IllegalArgumentException(cl.getName() + "not add this provider");
                }
                mProviders.add(provider);
            }
        }

        /**
         * 获取所有Provider
         */
        public List<IViewProvider> getProviders() {
            return mProviders;
        }

        @Override
        public int getCount() {
            return getModel().getCount();
        }

        @Override
        public int getViewTypeCount() {
            // The view type count equals the number of providers. For example, three providers
            // give types 0, 1 and 2.
            int typeCout = 0;
            if (mProviders != null) {
                typeCout = mProviders.size();
                if(typeCout <= 0){
                    typeCout = 1;
                }
            }
            return typeCout;
        }

        @Override
        public int getItemViewType(int position) {
            int type = 0;
            if(getModel().getListData() != null && position >= 0 && position < getModel().getListData().size()){
                IItemBean item = (IItemBean) getModel().getListData().get(position);
                if(item.getViewProviderClass() == null) {
                    throw new IllegalArgumentException("ItemBean implements method getViewProvider() return not null");
                }
                Class<? extends IViewProvider> providerC = item.getViewProviderClass();
                if(mProviders != null){
                    final int size = mProviders.size();
                    // The type is the index of the first provider that is an instance of the
                    // item's class. Because isInstance also accepts subclasses, an item naming a
                    // base class matches the earliest subclass instance in the list. For example,
                    // with providers [A, B], an item naming B gets type 1. Out-of-range positions
                    // and items with no match fall back to type 0.
                    for (int i = 0; i < size; i++) {
                        if (providerC.isInstance(mProviders.get(i))) {
                            type = i;
                            break;
                        }
                    }
                }
            }
            return type;
        }

        @Override
        public Object getItem(int position) {
            return getModel().getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            IItemBean itemBean = (IItemBean) getItem(position);
            if(itemBean.getViewProviderClass() == null){
                throw new IllegalArgumentException(itemBean + " getViewProviderClass() return not null");
            }
            // getProvider uses the same isInstance scan in list order, so the provider chosen here
            // matches the index from getItemViewType. That keeps the recycled convertView of the
            // same type.
            IViewProvider provider = getProvider(itemBean.getViewProviderClass());
            if(provider == null){
                throw new IllegalArgumentException(itemBean.getViewProviderClass().getName() + " provider not exist");
            }
            return provider.getItemView(mContext,convertView, LayoutInflater.from(mContext),itemBean, position);
        }

        /**
         * Returns null when no provider matches, and callers must handle that case.
         */
        public IViewProvider getProvider(Class<? extends IViewProvider> providerClass) {
            if (mProviders != null && !mProviders.isEmpty()) {
                for (IViewProvider provider : mProviders) {
                    if (providerClass.isInstance(provider)) {
                        return provider;
                    }
                }
            }
            return null;
        }

    }

    @Override
    public void notifyListDataChange(boolean hasMore) {
        TaoLog.Logi("[MVP]|[Presenter]|" + getClass().getSimpleName(), "notifyListDataChange|hasMore:" + hasMore);

        // 列表请求成功
        getView().showContent(true);
        getView().dismissLoading();
        getView().hideAllExceptionView();
        getView().stopRefreshing();
        if(listAdapter != null){
            // The adapter re-reads count and items from the model, so this call shows whatever
            // data the model holds now.
            listAdapter.notifyDataSetChanged();
        }

        // 如果要加载loadMore
        if(getView().openLoadMore()) {
            if (hasMore) {
                getView().loadMoreSuccessWithMore();
            } else {
                getView().loadMoreSuccessFinish();
            }
        }
    }

    public BaseListAdapter getDefaultAdapater(){
        return listAdapter;
    }


    /**
     * 提供对应的provider数组
     */
    public abstract List<Class<? extends IViewProvider>> getProviderArray();

    @Override
    public final void requestDataArrived() {

    }

    @Override
    public void notifyDataEmpty() {
        // The base class handles the empty state first, and then the pull-to-refresh spinner is
        // stopped so it does not keep spinning.
        super.notifyDataEmpty();
        getView().stopRefreshing();
    }

    @Override
    public void notifyDataOnError(MtopResponse response) {
        super.notifyDataOnError(response);
        getView().stopRefreshing();
    }

    @Override
    public void notifyNetError() {
        super.notifyNetError();
        getView().stopRefreshing();
    }

    @Override
    public void notifyLoadMoreFailByNetError() {
        TaoLog.Logi("[MVP]|[Presenter]|" + getClass().getSimpleName(), "notifyLoadMoreFailByNetError");
        // A load-more failure keeps the rows already loaded on screen and clears the exception
        // views, instead of taking the base class path that notifyNetError uses.
        getView().showContent(true);
        getView().dismissLoading();
        getView().hideAllExceptionView();
        if (getView().openLoadMore()) {
            getView().loadMoreFailByNetError();
        }
    }

    @Override
    public void notifyLoadMoreFailByError(MtopResponse response) {
        TaoLog.Logi("[MVP]|[Presenter]|" + getClass().getSimpleName(), "notifyLoadMoreFailByError");
        getView().showContent(true);
        getView().dismissLoading();
        getView().hideAllExceptionView();
        if (getView().openLoadMore()) {
            getView().loadMoreFailByError(response);
        }
    }

    @Override
    public void loadMoreData() {
        TaoLog.Logi("[MVP]|[Presenter]|" + getClass().getSimpleName(), "loadMoreData");
        // The model is expected to add the next page to its list and then call
        // notifyListDataChange or one of the load-more failure callbacks.
        getModel().requestMoreData();
    }

    @Override
    public void requestData() {
        TaoLog.Logi("[MVP]|[Presenter]|" + getClass().getSimpleName(), "requestData");
        // This is the first-page request. Its result comes back through notifyListDataChange,
        // notifyDataEmpty, notifyDataOnError or notifyNetError.
        getModel().request();
    }





}
