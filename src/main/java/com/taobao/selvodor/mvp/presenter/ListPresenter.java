/*
 * Presenter for list screens that puts a ProviderAdapter on top of BasePresenter. After the base
 * constructor builds the model, this constructor creates the adapter from the subclass's provider
 * classes and hands it to the view through setAdapter4. The adapter reads its count, items and
 * list data straight from the model, so notifyDataSetChanged is enough to redraw the list after
 * the data changes. The paging callbacks setLoadingMore, onFinish2 and onResponseError update the
 * view's load-more footer state. onStop requests data and loadFirstPage asks the model for more.
 */
package com.taobao.selvodor.mvp.presenter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.alijk.adapter.consult.ViewProviderSupplier;
import com.taobao.selvodor.mvp.contract.ListContract;
import com.taobao.selvodor.mvp.contract.MvpContract;
import com.taobao.diandian.util.TaoLog2;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

@Deprecated
public abstract class ListPresenter<T extends ListContract.ListView2, V extends ListContract.ListPresenter> extends BasePresenter<T, V> implements
        ListContract.ListDataListener,
        MvpContract.SessionListener,
        ListContract.LoadListener {

    private ProviderAdapter adapter;

    public ListPresenter(T view, Bundle bundle) {
        super(view, bundle);
        // The adapter needs the view's Context to inflate rows. Construction throws
        // IllegalArgumentException if getProviderClasses returns an empty list or if a class
        // cannot be instantiated.
        adapter = new ProviderAdapter(view.getContext(), getProviderClasses());
        getView4().setAdapter4(adapter);
    }

    @Override
    public void setLoadingMore(boolean loadMore) {
        TaoLog2.info("[MVP]|[Presenter]|" + getClass().getSimpleName(), "notifyListDataChange|" + "hasMore:" + loadMore);
        getView4().setRefreshing(true);
        getView4().showError();
        getView4().showNetworkError();
        getView4().loadMore();
        // notifyDataSetChanged makes the list ask the adapter again, and the adapter reads
        // getCount and getItem from the model.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Footer state is touched only when the view reports hasMore. loadMore true calls refresh
        // and false calls showFooter. For example, hasMore true with loadMore false runs
        // showFooter, which in BaseListActivityView ends load-more through loadMoreOnFinish.
        if (getView4().hasMore()) {
            if (loadMore) {
                getView4().refresh();
            } else {
                getView4().showFooter();
            }
        }
    }

    /**
     * 子类需要重写 实现注册Provider
     *
     * @return 返回注册Provider List
     */
    protected abstract List<Class<? extends ViewProvider>> getProviderClasses();

    public ProviderAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onLoadError() {
        super.onLoadError();
        // Each of these three overrides keeps the base behaviour and then calls the view's
        // loadMore, which in the list views calls the list widget's b().
        getView4().loadMore();
    }

    @Override
    public void onDataLoaded(MtopResponse mtopResponse) {
        super.onDataLoaded(mtopResponse);
        getView4().loadMore();
    }

    @Override
    public void onLoadComplete() {
        super.onLoadComplete();
        getView4().loadMore();
    }

    @Override
    public void onStop() {
        TaoLog2.info("[MVP]|[Presenter]|" + getClass().getSimpleName(), "requestData");
        // Logs and asks the model for data, the same as BasePresenter.onStop. The views call it
        // for the first load, the refresh button and pull-to-refresh.
        getModel().request();
    }

    @Override
    public void onFinish2() {
        TaoLog2.info("[MVP]|[Presenter]|" + getClass().getSimpleName(), "notifyLoadMoreFailByNetError");
        getView4().setRefreshing(true);
        getView4().showError();
        getView4().showNetworkError();
        // The footer is moved to its failed state only when the view has more pages.
        // BaseListActivityView maps hideFooter to loadMoreOnFail.
        if (getView4().hasMore()) {
            getView4().hideFooter();
        }
    }

    @Override
    public void onResponseError(MtopResponse mtopResponse) {
        TaoLog2.info("[MVP]|[Presenter]|" + getClass().getSimpleName(), "notifyLoadMoreFailByError");
        getView4().setRefreshing(true);
        getView4().showError();
        getView4().showNetworkError();
        if (getView4().hasMore()) {
            getView4().onListError(mtopResponse);
        }
    }

    @Override
    public void loadFirstPage() {
        TaoLog2.info("[MVP]|[Presenter]|" + getClass().getSimpleName(), "loadMoreData");
        // Asks the model for the next data through requestMoreData. BaseListActivityView calls
        // this from its onLoadMore callback.
        getModel().requestMoreData();
    }

    /**
     * 基类实现 Adapter
     */
    public class ProviderAdapter extends BaseAdapter {
        /**
         * Holds one instance per registered class, in the order given. A row's view type is the
         * index of its provider in this list.
         */
        private List<ViewProvider> providers; // Provider 集合
        private Context context;            // 上下文

        /**
         * Each class is instantiated with its no-argument constructor. A class that cannot be
         * instantiated causes IllegalArgumentException, and an empty list is rejected as well, so
         * a built adapter holds at least one provider.
         */
        public ProviderAdapter(Context context, List<Class<? extends ViewProvider>> providerClassList) {
            TaoLog2.info("[MVP]|[Presenter]|" + getClass().getSimpleName(), "BaseListAdapter Init | provider size:" + providerClassList.size());
            this.context = context;
            providers = new ArrayList<ViewProvider>();
            if (providerClassList != null && providerClassList.size() > 0) {
                for (Class<? extends ViewProvider> viewProviderClass : providerClassList) {
                    ViewProvider viewProvider = null;
                    try {
                        viewProvider = viewProviderClass.newInstance();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (viewProvider == null) {
                        throw new IllegalArgumentException(viewProviderClass.getName() + "not add this provider");
                    }
                    providers.add(viewProvider);
                }
            } else {
                throw new IllegalArgumentException("providers must not null or size < 1");
            }
        }

        @Override
        public int getCount() {
            // Count and items come from the model on every call; the adapter keeps no copy of the
            // data.
            return getModel().getCount();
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
        public int getItemViewType(int position) {
            // Returns the index of the first provider that is an instance of the item's provider
            // class. Because isInstance matches subclasses, list order decides ties. For example,
            // with providers [A, B] and an item whose class is B, the result is 1. A null list, an
            // out-of-range position or no match gives 0. Items must implement
            // ViewProviderSupplier, or the cast throws ClassCastException.
            int result = 0;
            if (getModel().getListData() != null
                    && position >= 0
                    && position < getModel().getListData().size()) {
                //获得ItemData的类型
                ViewProviderSupplier itemData = (ViewProviderSupplier) getModel().getListData().get(position);
                //ItemData 必须实现getViewProviderClass()并且不能空
                Class<? extends ViewProvider> viewProviderClass = null;
                if (itemData.getViewProviderClass() != null) {
                    viewProviderClass = itemData.getViewProviderClass();
                } else {
                    throw new IllegalArgumentException("ItemBean implements method getViewProvider() return not null");
                }

                if (providers != null) {
                    int size = providers.size();
                    for (int i = 0; i < size; i++) {
                        if (viewProviderClass.isInstance(this.providers.get(i))) {
                            result = i;
                            break;
                        }
                    }
                }
            }
            return result;
        }

        @Override
        public int getViewTypeCount() {
            // Returns the provider count, with a minimum of 1. It must cover every index
            // getItemViewType can return, and it does because view types are provider indices.
            if (providers != null) {
                int size = providers.size();
                if (size <= 0) {
                    size = 1;
                }
                return size;
            }
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            //在Adapter中根据position得到数据对应的Bean
            ViewProviderSupplier itemBean = (ViewProviderSupplier) getItem(position);
            ViewProvider provider = null;
            if (itemBean.getViewProviderClass() != null) {
                provider = findProvider(itemBean.getViewProviderClass());
            } else {
                throw new IllegalArgumentException(itemBean + " getViewProviderClass() return not null");
            }

            if (null != provider) {
                LayoutInflater inflater = LayoutInflater.from(context);
                view = provider.getView(context, convertView, inflater, itemBean, position);
            } else {
                throw new IllegalArgumentException(itemBean.getViewProviderClass().getName() + " provider not exist");
            }

            return view;
        }

        public ViewProvider findProvider(Class<? extends ViewProvider> providerClass) {
            // Linear search that returns the first provider that is an instance of providerClass,
            // or null. It uses the same match as getItemViewType, so the view type and the
            // provider that draws the row agree.
            ViewProvider providerChosen = null;
            if (providers != null && !providers.isEmpty()) {
                for (ViewProvider provider : providers) {
                    if (providerClass.isInstance(provider)) {
                        providerChosen = provider;
                        break;
                    }
                }
            }
            return providerChosen;
        }

    }

}
