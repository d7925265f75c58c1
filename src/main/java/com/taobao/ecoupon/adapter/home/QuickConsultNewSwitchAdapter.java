/*
 * Builds or reuses a list row with a switch and a status label for quick diagnosis, and fills it
 * from a QuickConsultNewSwitchData. getView inflates the layout only when no recycled view is
 * given and keeps the two child views in a holder stored as the view's tag, so reused rows skip
 * the lookups. bindData then sets the label, the checked state and a fresh
 * QuickConsultNewSwitchCheckListener.
 */
package com.taobao.ecoupon.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.selvodor.dr.portal.PortalResources;
import com.taobao.ecoupon.business.out.QuickConsultNewSwitchData;

public class QuickConsultNewSwitchAdapter implements ViewProvider {

    private static class NewSwitchViewHolder {

        Switch switchView;
        TextView descText;

        NewSwitchViewHolder(View contentView) {
            switchView = (Switch) contentView.findViewById(PortalResources.Id.ah_quick_consult_switch);
            descText = (TextView) contentView.findViewById(PortalResources.Id.ah_quick_consult_switch_desc);
        }
    }

    @Override
    public View getView(Context context, View convertView, LayoutInflater inflater, Object data, int position) {
        NewSwitchViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(PortalResources.Layout2.alih_quick_consult_new_switch, null, false);
            holder = new NewSwitchViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (NewSwitchViewHolder) convertView.getTag();
        }
        // A recycled view whose tag was never set gives a null holder, and the row is then
        // returned without binding.
        if (data != null && holder != null) {
            bindData(context, holder, data);
        }

        return convertView;
    }

    private void bindData(Context context, NewSwitchViewHolder holder, Object data) {
        QuickConsultNewSwitchData switchData = (QuickConsultNewSwitchData) data;
        if (switchData.quickDiagnoseOnService) {
            holder.descText.setText("极速接诊中");
        } else {
            holder.descText.setText("极速已关闭");
        }
        // The state is set before the new listener is attached, so this call never reaches that
        // new listener; each bind attaches a new listener object.
        holder.switchView.setChecked(switchData.quickDiagnoseOnService);
        holder.switchView.setOnCheckedChangeListener(new QuickConsultNewSwitchCheckListener(this));
    }

}
