/*
 * Builds data-binding rows for diagnosis search suggestions and posts the chosen suggestion's
 * diagnoseName on the default EventBus when a row is tapped. getItemView creates or recovers the
 * binding, and bindItemView sets the DiagnosisSuggestItem and the click listener.
 * executePendingBindings then applies the data before the row is returned. When the static
 * $ipChange field is set, each method and the click handler forward to ipc$dispatch instead.
 */
package com.taobao.selvodor.adapter.provider;

import android.content.Context;
import androidx.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.business.out.DiagnosisSuggestItem;
import com.taobao.selvodor.dr.consult.databinding.SelvodorDiagnosisSearchSuggestListItemBinding;
import com.taobao.selvodor.event.DiagnosisSearchKeywordSelectedEvent;

import de.greenrobot.event.EventBus;

public class DiagnosisSearchSuggestListProvider implements IViewProvider {
    public static transient IpChange $ipChange;

    @Override
    public View getItemView(Context context, View convertView, LayoutInflater inflater, Object item, int position) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("getItemView.(Landroid/content/Context;Landroid/view/View;Landroid/view/LayoutInflater;Ljava/lang/Object;I)Landroid/view/View;", new Object[]{this, context, convertView, inflater, item, Integer.valueOf(position)});
        }

        SelvodorDiagnosisSearchSuggestListItemBinding binding = null;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.selvodor_diagnosis_search_suggest_list_item, null, false);
            convertView = binding.getRoot();
        } else {
            // Recycled rows must be roots inflated through DataBindingUtil here; otherwise no
            // binding is found.
            binding = DataBindingUtil.getBinding(convertView);
        }

        bindItemView(context, binding, item, position);
        binding.executePendingBindings();
        return convertView;
    }

    private void bindItemView(Context context, final SelvodorDiagnosisSearchSuggestListItemBinding binding, Object item, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("bindItemView.(Landroid/content/Context;Lcom/taobao/selvodor/dr/consult/databinding/SelvodorDiagnosisSearchSuggestListItemBinding;Ljava/lang/Object;I)V", new Object[]{this, context, binding, item, Integer.valueOf(position)});
        } else if (item != null) {
            final DiagnosisSuggestItem data = (DiagnosisSuggestItem) item;
            binding.setData(data);
            // The whole row is the click target. The listener captures this bind's data, and a
            // later bind with a non-null item replaces it, so a tap reports the item that row was
            // last bound to.
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                public static transient IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                        return;
                    }
                    // Only the diagnoseName string is sent, not the item, so subscribers work from
                    // the name alone.
                    DiagnosisSearchKeywordSelectedEvent event = new DiagnosisSearchKeywordSelectedEvent(data.diagnoseName);
                    EventBus.getDefault().post(event);
                }
            });
        }
    }
}
