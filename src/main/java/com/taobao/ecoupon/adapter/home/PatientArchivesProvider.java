/*
 * Renders one patient archive entry as a title and content pair, and hides the divider on the
 * first row. Rows are inflated once and then reused, with a view holder kept in the tag.
 */
package com.taobao.ecoupon.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.alijk.dr.archives.ArchivesResources;
import com.taobao.ecoupon.model.PatientArchivesItemBean;

public class PatientArchivesProvider implements ViewProvider {

    @Override
    public View getView(Context context, View convertView, LayoutInflater inflater, Object data, int position) {
        View view;
        PatientArchivesViewHolder holder;

        if (convertView == null) {
            view = inflater.inflate(ArchivesResources.Layout.selvodor_patient_archives_item, null, false);
            holder = new PatientArchivesViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (PatientArchivesViewHolder)view.getTag();
        }

        bindArchive(holder, (PatientArchivesItemBean)data);

        // The divider is set on every call, not only on new views, because a recycled view can
        // move between position 0 and later positions. For example, a view shown at position 3 and
        // reused at 0 must hide it.
        if (position == 0) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Both texts are overwritten on each bind, so reused rows show the current item.
     */
    private void bindArchive(PatientArchivesViewHolder holder, PatientArchivesItemBean item) {
        holder.title.setText(item.title);
        holder.content.setText(item.content);
    }

    private class PatientArchivesViewHolder {
        TextView title;
        TextView content;
        View divider;

        PatientArchivesViewHolder(View view) {
            title = view.findViewById(ArchivesResources.Id.selvodor_patient_archives_item_title);
            content = view.findViewById(ArchivesResources.Id.selvodor_patient_archives_item_content);
            divider = view.findViewById(ArchivesResources.Id.selvodor_patient_archives_item_divider);
        }
    }
}
