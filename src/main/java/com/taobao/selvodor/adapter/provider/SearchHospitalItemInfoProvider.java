/*
 * Shows one hospital search result per row in a HospitalItemView built in code. getItemView
 * creates the view only when none is recycled and passes it to bindData. bindData obtains a
 * HospitalItemInfoInterface through getInterfaceData, either from a template wrapper or from the
 * item itself. It may register an analytics exposure tag, then fills four text fields and sets a
 * click handler that hands the context and the hospital id back to the data object. The static
 * $ipChange hook, when set, takes over each method call.
 */
package com.taobao.selvodor.adapter.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.alijk.template.helper.GetTemplateDataInterface;
import com.taobao.selvodor.util.UtExposureInterface;
import com.taobao.alijk.view.HospitalItemView;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.Map;

public class SearchHospitalItemInfoProvider implements IViewProvider {
    public static transient IpChange $ipChange;
    /**
     * Holds the context of the most recent getItemView call.
     */
    private Context mContext;

    @Override
    public View getItemView(Context context, View convertView, LayoutInflater inflater, Object originData, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("getItemView.(Landroid/content/Context;Landroid/view/View;Landroid/view/LayoutInflater;Ljava/lang/Object;I)Landroid/view/View;", new Object[]{this, context, convertView, inflater, originData, new Integer(position)});
        }
        this.mContext = context;
        View view = convertView;
        // A recycled view is cast to HospitalItemView in bindData, so convertView must be one this
        // provider created.
        if (convertView == null) {
            view = createView(context);
        }
        bindData(context, view, originData);
        return view;
    }

    private View createView(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("createView.(Landroid/content/Context;)Landroid/view/View;", new Object[]{this, context});
        }
        return new HospitalItemView(context);
    }

    private void bindData(final Context context, View convertView, Object originData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("bindData.(Landroid/content/Context;Landroid/view/View;Ljava/lang/Object;)V", new Object[]{this, context, convertView, originData});
            return;
        }
        // The row needs data to be non-null: getInterfaceData returns null for an item of any
        // other type, and the calls below dereference it without a check.
        final HospitalItemInfoInterface data = getInterfaceData(originData);
        // Exposure tracking applies only when the same data object also implements
        // UtExposureInterface, needUt() is true and the UT map is present.
        if (data instanceof UtExposureInterface) {
            UtExposureInterface mUtExposureInterface = (UtExposureInterface) data;
            if (mUtExposureInterface.needUt() && mUtExposureInterface.getUTMap() != null) {
                Map<String, String> map = mUtExposureInterface.getUTMap();
                String block = map.get("block");
                String viewid = map.get("viewId");
                String keyword = map.get("keyword");
                // The args take the hospital id as text, abid and keyword from the map, and the
                // map's viewId under "index"; for id 42 and viewId "3" they hold hospital_id "42"
                // and index "3". A key missing from the map becomes a null value.
                Map<String, String> args = new HashMap<>();
                args.put("hospital_id", String.valueOf(data.getId()));
                args.put("abid", map.get("abid"));
                args.put("index", viewid);
                args.put("keyword", keyword);
                // viewId is passed both as the view id argument and inside the args as the index.
                UTAnalytics.getInstance().getDefaultTracker().setExposureTag(convertView, block, viewid, args);
            }
        }
        HospitalItemView view = (HospitalItemView) convertView;
        view.hospitalFunctionView.setText(data.getKeyDeparts());
        view.hospitalTag1View.setText(data.getType());
        view.hospitalTag2View.setText(data.getLevel());
        view.hospitalNameView.setText(data.getName());
        // The listener is replaced on every bind, so a click on a recycled row reports the id of
        // its current data.
        view.setOnClickListener(new View.OnClickListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                } else {
                    data.onLayoutClicked(context, data.getId());
                }
            }
        });
    }

    private HospitalItemInfoInterface getInterfaceData(Object originData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (HospitalItemInfoInterface) ipChange.ipc$dispatch("getInterfaceData.(Ljava/lang/Object;)Lcom/taobao/selvodor/adapter/provider/SearchHospitalItemInfoProvider$HospitalItemInfoInterface;", new Object[]{this, originData});
        }
        HospitalItemInfoInterface data = null;
        // The template wrapper is checked first; its getTemplateData result is cast without a
        // check, so it must implement HospitalItemInfoInterface or the cast throws
        // ClassCastException.
        if (originData instanceof GetTemplateDataInterface) {
            data = (HospitalItemInfoInterface) ((GetTemplateDataInterface) originData).getTemplateData();
        } else if (originData instanceof HospitalItemInfoInterface) {
            data = (HospitalItemInfoInterface) originData;
        }
        return data;
    }

    /**
     * The contract the row data must meet: the four string getters feed the text views, and
     * onLayoutClicked receives the getId value when the row is tapped.
     */
    public interface HospitalItemInfoInterface {
        long getId();

        String getKeyDeparts();

        String getLevel();

        String getName();

        String getType();

        void onLayoutClicked(Context context, long j);
    }
}
