/*
 * Presenter for list screens: it adds an adapter whose rows are drawn by view-provider objects,
 * and maps list paging results onto the list view. The constructor first runs BasePresenter's,
 * which creates and attaches the model, then builds ListAdapter2 from getProviders and hands it to
 * the view through setAdapter2. The adapter reads count and items from the model, so
 * notifyDataSetChanged in setHasMore is what makes new rows appear. Full-page states from the base
 * class are extended with showDetail, and paging failures go to showListError and showListEmpty.
 */
package com.briretec.client.base.mvp.presenter2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.briretec.client.base.mvp.contract.ListContract.ListDataCallback;
import com.briretec.client.base.mvp.contract.ListContract.ListModel;
import com.briretec.client.base.mvp.contract.ListContract.ListPresenterApi;
import com.briretec.client.base.mvp.contract.ListContract.ListView2;
import com.briretec.client.base.mvp.contract.MvpContract.ErrorView;
import com.taobao.alijk.adapter.consult.ViewProviderSupplier;
import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.diandian.util.LogFacade;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

public abstract class ListPresenter<T extends ListView2, V extends ListModel> extends BasePresenter<T, V> implements ErrorView, ListDataCallback, ListPresenterApi {

    private ListAdapter2 adapter;
    /**
     * getProviders is also called before any subclass constructor body runs, so it cannot rely on
     * fields set there. The list it returns must be non-empty or the adapter constructor throws.
     */
    public ListPresenter(T view, Bundle bundle) {
        super(view, bundle);
        adapter = new ListAdapter2(view.getContext(), getProviders());
        getView2().setAdapter2(adapter);
    }

    protected abstract List<Class<? extends ViewProvider>> getProviders();


    @Override
    public void setHasMore(boolean hasMore) {
        LogFacade.warn("[MVP]|[Presenter]|" + getClass().getSimpleName(), "notifyListDataChange" + "|hasMore:" + hasMore);
        getView2().setLoading(true);
        getView2().showLoading();
        getView2().hideExceptionView();
        getView2().showDetail();
        if (adapter != null){
            adapter.notifyDataSetChanged();
        }
        if (getView2().isDetailLoaded()) {
            if (hasMore) {
                getView2().hideDetail();
            } else {
                getView2().onDetailRefresh();
            }
        }
    }

    /**
     * Final with an empty body, so list subclasses cannot add work to BasePresenter.showContent;
     * list updates go through setHasMore instead.
     */
    @Override
    public final void afterDataChanged() {

    }

    /**
     * Each full-page state first runs the base sequence and then calls showDetail, which in the
     * list views calls b() on the list widget.
     */
    @Override
    public void showEmpty() {
        super.showEmpty();
        getView2().showDetail();
    }

    @Override
    public void showError(MtopResponse response) {
        super.showError(response);
        getView2().showDetail();
    }

    @Override
    public void showNetworkError() {
        super.showNetworkError();
        getView2().showDetail();
    }

    @Override
    public void showListError(MtopResponse response) {
        LogFacade.warn("[MVP]|[Presenter]|" + getClass().getSimpleName(), "notifyLoadMoreFailByError");
        getView2().setLoading(true);
        getView2().showLoading();
        getView2().hideExceptionView();
        if (getView2().isDetailLoaded()) {
            getView2().showDetailError(response);
        }
    }

    @Override
    public void showListEmpty() {
        LogFacade.warn("[MVP]|[Presenter]|" + getClass().getSimpleName(), "notifyLoadMoreFailByNetError");
        getView2().setLoading(true);
        getView2().showLoading();
        getView2().hideExceptionView();
        if (getView2().isDetailLoaded()) {
            getView2().showDetailEmpty();
        }
    }

    /**
     * Asks the model for the next page. BaseListActivityView.onLoadMore reaches the model through
     * this call.
     */
    @Override
    public void retry() {
        LogFacade.warn("[MVP]|[Presenter]|" + getClass().getSimpleName(), "loadMoreData");
        getModel().requestMoreData();
    }

    @Override
    public void onRefresh() {
        LogFacade.warn("[MVP]|[Presenter]|" + getClass().getSimpleName(), "requestData");
        getModel().request();
    }

    /**
     * Adapter whose rows come from the model and whose row views are built by one instance of each
     * provider class. A row's view type is the index of the first provider that is an instance of
     * the row's provider class, so the order returned by getProviders fixes the type numbers.
     */
    public class ListAdapter2 extends BaseAdapter {
        private Context context;
        private List<ViewProvider> viewProviders;

        /**
         * Each class is instantiated once through its no-argument constructor. A class that fails
         * to instantiate has its stack trace printed and is then rejected with
         * IllegalArgumentException. A null list throws NullPointerException at the log line, which
         * reads its size; an empty list throws IllegalArgumentException.
         */
        public ListAdapter2(Context context, List<Class<? extends ViewProvider>> providers) {
            LogFacade.warn("[MVP]|[Presenter]|" + getClass().getSimpleName(), "BaseListAdapter Init" + " | provider size:" + providers.size());
            this.context = context;
            viewProviders = new ArrayList<ViewProvider>();
            if (providers == null || providers.size() < 1) {
                throw new IllegalArgumentException("providers must not null or size < 1");
            }

            for (Class<? extends ViewProvider> pd : providers) {
                ViewProvider provider = null;
                try {
                    provider = pd.newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (provider == null) {
                    throw new IllegalArgumentException(pd.getName() + "not add this provider");
                }

                viewProviders.add(provider);
            }
        }

        @Override
        public int getCount() {
            return getModel().getCount();
        }

        @Override
        public int getViewTypeCount() {
            // After the constructor the list is non-null and holds at least one provider, so this
            // returns the provider count; for example, three providers give types 0 to 2.
            return viewProviders == null ? 0 : (viewProviders.size() <= 0 ? 1 : viewProviders.size());
        }

        @Override
        public int getItemViewType(int position) {
            // A null item list or an out-of-range position gives type 0. Every item must implement
            // ViewProviderSupplier and return a non-null provider class. Example: with providers
            // [A, B], an item whose class is B gets type 1, and a class that matches neither falls
            // back to 0.
            if (getModel().getItems() == null || position < 0 || position >= getModel().getItems().size()) {
                return 0;
            }
            ViewProviderSupplier bean = (ViewProviderSupplier) getModel().getItems().get(position);
            if (bean.getViewProviderClass() == null) {
                throw new IllegalArgumentException("ItemBean implements method getViewProvider() return not null");
            }
            Class<? extends ViewProvider> clazz = bean.getViewProviderClass();
            if (viewProviders != null){
                for (int i = 0, count = viewProviders.size(); i < count; i++) {
                    if (clazz.isInstance(viewProviders.get(i) )) {
                        return i;
                    }
                }
            }
            return 0;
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
            // The provider is found by the item's provider class, using the same first-instance
            // match as getItemViewType, and it builds or reuses convertView. An item whose class
            // has no provider throws.
            ViewProviderSupplier model = (ViewProviderSupplier) getItem(position);
            if (model.getViewProviderClass() == null) {
                throw new IllegalArgumentException(model + " getViewProviderClass() return not null");
            }
            ViewProvider provider = getProvider(model.getViewProviderClass());
            if (null == provider) {
                throw new IllegalArgumentException(model.getViewProviderClass().getName() + " provider not exist");
            }
            View view = provider.getView(context, convertView, LayoutInflater.from(context), model, position);
            return view;
        }

        /**
         * Returns the first provider that is an instance of clazz, or null when none matches.
         */
        public ViewProvider getProvider(Class<? extends ViewProvider> clazz) {
            if (null != viewProviders && !viewProviders.isEmpty()) {
                for (ViewProvider provider : viewProviders) {
                    if (clazz.isInstance(provider)) {
                        return provider;
                    }
                }
            }
            return null;
        }
    }
}
