/*
 * Renders one title/content row of a patient archives list from a PatientArchivesItemBean.
 * getItemView inflates or reuses the row, keeps its ViewHolder in the tag, and binds the two
 * texts. It hides the divider only at position 0.
 */
package com.taobao.ecoupon.adapter.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.ecoupon.model.PatientArchivesItemBean;

public class PatientArchivesItemProvider implements com.taobao.selvodor.adapter.provider.IViewProvider {
    public static transient IpChange $ipChange;

    /**
     * Caches the three child views, looked up once at inflation.
     */
    private class ViewHolder {
        View divider;
        TextView content;
        TextView title;

        ViewHolder(View view) {
            this.title = (TextView) view.findViewById(R.id.selvodor_patient_archives_item_title);
            this.content = (TextView) view.findViewById(R.id.selvodor_patient_archives_item_content);
            this.divider = view.findViewById(R.id.selvodor_patient_archives_item_divider);
        }
    }

    @Override
    public View getItemView(Context context, View view, LayoutInflater inflater, Object obj, int position) {
        if ($ipChange != null) {
            return (View) $ipChange.ipc$dispatch("getItemView.(Landroid/content/Context;Landroid/view/View;Landroid/view/LayoutInflater;Ljava/lang/Object;I)Landroid/view/View;", new Object[]{this, context, view, inflater, obj, new Integer(position)});
        }
        ViewHolder viewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.selvodor_patient_archives_item, null, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        bindData(viewHolder, (PatientArchivesItemBean) obj);
        // The divider depends on the position, not the item, so it is reset on every bind; a
        // recycled row moved to position 0 hides it again.
        if (position == 0) {
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Copies title and content straight to the text views, with no special handling for empty
     * values.
     */
    private void bindData(ViewHolder holder, PatientArchivesItemBean item) {
        if ($ipChange != null) {
            IpChange ipChange = $ipChange;
            ipChange.ipc$dispatch("bindData.(Lcom/taobao/ecoupon/adapter/provider/PatientArchivesItemProvider$ViewHolder;Lcom/taobao/ecoupon/model/PatientArchivesItemBean;)V", new Object[]{this, holder, item});
            return;
        }
        holder.title.setText(item.title);
        holder.content.setText(item.content);
    }
}
