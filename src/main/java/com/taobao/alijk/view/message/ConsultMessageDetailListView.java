/*
 * A pull-to-refresh list that renders consult detail items through per-type view providers. It
 * installs an ObservableTMListView as the inner list, plus an adapter whose data is the mutable
 * itemBeanList; callers fill that list through getItemBeanList and then notify the adapter. Each
 * item must implement ViewProviderSupplier and name a provider class. The adapter maps that class
 * to a position in a fixed list of seven provider classes, uses the position as the view type, and
 * lets the matching provider instance build the row.
 */
package com.taobao.alijk.view.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.alijk.adapter.consult.ConsultDetailAnswerAdapter;
import com.taobao.selvodor.adapter.consult.CopyableQuestionRenderer;
import com.taobao.selvodor.adapter.consult.PhysicalReportRenderer;
import com.taobao.selvodor.adapter.consult.RadioRenderer;
import com.taobao.alijk.adapter.consult.RecommendMedicineProvider;
import com.taobao.selvodor.adapter.consult.RefuseReasonRenderer;
import com.taobao.selvodor.adapter.consult.ReserveConsultRenderer;
import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.alijk.adapter.consult.ViewProviderSupplier;
import com.taobao.selvodor.business.out.ConsultDetailListItem;
import com.briretec.imuikit.view.listview.ObservableTMListView;
import com.tmall.wireless.ui.widget.TMListView;

import java.util.ArrayList;
import java.util.List;

public class ConsultMessageDetailListView extends TMPullToRefreshListView{

    private MessageDetailAdapter adapter;
    /**
     * The adapter reads this same list, and getItemBeanList returns it directly, so changes made
     * through it appear after notifyDataSetChanged.
     */
    private List<ConsultDetailListItem> itemBeanList = new ArrayList<>();
    private ObservableTMListView listView;


    public List<ConsultDetailListItem> getItemBeanList() {
        return itemBeanList;
    }

    public ConsultMessageDetailListView(Context context) {
        super(context);
        initAdapter(context);
    }

    public ConsultMessageDetailListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAdapter(context);
    }


    @Override
    protected TMListView createInternalListView(Context context, AttributeSet attrs) {
        listView = new ObservableTMListView(context, attrs);
        return listView;
    }
    public ObservableTMListView getObservableTMListView(){
        return listView;
    }

    public MessageDetailAdapter getBaseListAdapter() {
        return adapter;
    }

    private void initAdapter(Context context) {
        adapter = new MessageDetailAdapter(context);
        setAdapter(adapter);
    }

    public class MessageDetailAdapter extends BaseAdapter {

        private Context context;

        public MessageDetailAdapter(Context context) {
            this.context = context;
        }

        /**
         * Creates one instance of each provider class through its no-argument constructor, in a
         * fixed order whose indices are the view types. It runs again on every getItemViewType,
         * getViewTypeCount and findProvider call, so each call builds fresh providers. Any class
         * that fails to instantiate leaves provider null, and the method then throws
         * IllegalArgumentException.
         */
        public List<ViewProvider> createProviders() {
            List<Class> list = new ArrayList<Class>();
            list.add(PhysicalReportRenderer.class);
            list.add(CopyableQuestionRenderer.class);
            list.add(RadioRenderer.class);
            list.add(RefuseReasonRenderer.class);
            list.add(RecommendMedicineProvider.class);
            list.add(ConsultDetailAnswerAdapter.class);
            list.add(ReserveConsultRenderer.class);
            List<ViewProvider> providers = new ArrayList<>();
            // Order matters: reordering this list renumbers every view type, and its length sets
            // getViewTypeCount.
            for (Class clazz : list) {
                ViewProvider provider = null;
                try {
                    provider = (ViewProvider) clazz.newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (provider == null) {
                    throw new IllegalArgumentException(clazz.getName() + "not add this provider");
                }
                providers.add(provider);
            }
            return providers;
        }

        @Override
        public int getCount() {
            return itemBeanList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // A position outside the list falls back to type 0 instead of throwing.
            if (position < 0 || position >= itemBeanList.size()) {
                return 0;
            }
            // The cast throws ClassCastException for any item that does not implement
            // ViewProviderSupplier.
            ViewProviderSupplier itemBean = (ViewProviderSupplier) itemBeanList.get(position);
            if (itemBean.getViewProviderClass() == null) {
                throw new IllegalArgumentException("ItemBean implements method getViewProvider() return not null");
            }
            Class<? extends ViewProvider> targetProvider =
                    itemBean.getViewProviderClass();
            List<ViewProvider> providers = createProviders();
            if (providers != null) {
                int size = providers.size();
                for (int i = 0; i < size; i++) {
                    ViewProvider provider = providers.get(i);
                    // isInstance also matches subclasses, so the first provider in list order that
                    // is an instance of the target wins; e.g. an item naming RadioRenderer gets
                    // type 2 unless an earlier provider is a subclass of it.
                    if (targetProvider.isInstance(provider)) {
                        return i;
                    }
                }
            }
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            // With the seven classes this returns 7; the fallback of 1 applies only to an empty
            // list.
            List<ViewProvider> providers = createProviders();
            if (providers != null) {
                int count = providers.size();
                return count > 0 ? count : 1;
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            return itemBeanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions, so they change whenever items move.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewProviderSupplier item = (ViewProviderSupplier) getItem(position);
            if (item.getViewProviderClass() == null) {
                throw new IllegalArgumentException(item + " getViewProviderClass() return not null");
            }
            // The provider is looked up by the same first-match rule as getItemViewType, so the
            // view type and the provider that builds the row agree.
            ViewProvider provider = findProvider(item.getViewProviderClass());
            if (provider == null) {
                throw new IllegalArgumentException(item.getViewProviderClass().getName() + " provider not exist");
            }
            // convertView is passed along so the provider can reuse a recycled row of the same
            // type.
            return provider.getView(context, convertView, LayoutInflater.from(context), item, position);
        }

        public ViewProvider findProvider(Class<? extends ViewProvider> clsProvider) {
            List<ViewProvider> providers = createProviders();
            if (providers.isEmpty()) {
                return null;
            }
            for (ViewProvider provider : providers) {
                if (clsProvider.isInstance(provider)) {
                    return provider;
                }
            }
            return null;
        }
    }
}
