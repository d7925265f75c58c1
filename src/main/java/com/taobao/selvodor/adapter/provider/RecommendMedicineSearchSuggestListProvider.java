/*
 * Builds the rows of a medicine search-suggestion list. getItemView inflates a row only when no
 * recycled view is passed and caches a ViewHolder in its tag, and bindItemView writes the
 * suggestion's name into that row. Tapping a row posts a MedicineSearchKeywordSelectedEvent with
 * the same name on the default EventBus, leaving the search itself to whichever subscriber
 * receives it. When the static $ipChange hook is set, each method hands its call to it instead of
 * running its own body.
 */
package com.taobao.selvodor.adapter.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.business.out.RecommendMedicineSearchSuggestListItem;
import com.taobao.selvodor.event.MedicineSearchKeywordSelectedEvent;

import de.greenrobot.event.EventBus;

public class RecommendMedicineSearchSuggestListProvider implements IViewProvider {
    public static transient IpChange $ipChange;
    private static final String TAG = RecommendMedicineSearchSuggestListProvider.class.getSimpleName();

    public RecommendMedicineSearchSuggestListProvider() {
    }

    private View createItemView(LayoutInflater inflater) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("createItemView.(Landroid/view/LayoutInflater;)Landroid/view/View;", new Object[]{this, inflater});
        }
        return inflater.inflate(R.layout.selvodor_dr_consult_recommended_medicine_search_suggest_list_item, null);
    }

    @Override
    public View getItemView(Context context, View convertView, LayoutInflater inflater, Object data, int index) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("getItemView.(Landroid/content/Context;Landroid/view/View;Landroid/view/LayoutInflater;Ljava/lang/Object;I)Landroid/view/View;", new Object[]{this, context, convertView, inflater, data, new Integer(index)});
        }
        // A recycled row must come from this provider, because bindItemView reads the ViewHolder
        // back from its tag.
        View convertView2 = convertView;
        if (convertView2 == null) {
            convertView2 = createItemView(inflater);
            convertView2.setTag(new ViewHolder(convertView2));
        }
        // With null data nothing is bound, so a recycled row keeps the previous suggestion's text
        // and click listener.
        bindItemView(context, convertView2, data, index);
        return convertView2;
    }

    private class ViewHolder {
        View view;

        ViewHolder(View view2) {
            this.view = view2;
            this.text = (TextView) view2.findViewById(R.id.selvodor_dr_consult_text);
        }

        TextView text;
    }

    private void bindItemView(Context context, View convertView, Object data, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("bindItemView.(Landroid/content/Context;Landroid/view/View;Ljava/lang/Object;I)V", new Object[]{this, context, convertView, data, new Integer(position)});
        } else if (data != null) {
            // When item.recmAttrs is null, the row shows an empty string, and a tap posts an empty
            // keyword as well.
            final RecommendMedicineSearchSuggestListItem item = (RecommendMedicineSearchSuggestListItem) data;
            ((ViewHolder) convertView.getTag()).text.setText(item.recmAttrs != null ? item.recmAttrs.name : "");
            // The listener is replaced on each bind and reads item.recmAttrs again at tap time, so
            // the posted keyword reflects the item as it is when tapped.
            convertView.setOnClickListener(new View.OnClickListener() {
                public static transient IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                        return;
                    }
                    MedicineSearchKeywordSelectedEvent event = new MedicineSearchKeywordSelectedEvent(item.recmAttrs != null ? item.recmAttrs.name : "");
                    EventBus.getDefault().post(event);
                }
            });
        }
    }
}
