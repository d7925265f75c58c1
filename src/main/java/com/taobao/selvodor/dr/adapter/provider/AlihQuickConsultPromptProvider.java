/*
 * Renders the prompt row shown in the quick-consult list, filling one text view from the data's
 * emptyTips. It also tags the row for analytics exposure on every bind.
 */
package com.taobao.selvodor.dr.adapter.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briretec.manager.R;
import com.taobao.selvodor.adapter.provider.IViewProvider;
import com.taobao.selvodor.dr.business.out.QuickConsultBannerPromptInfoData;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.Map;

public class AlihQuickConsultPromptProvider implements IViewProvider {


    @Override
    public View getItemView(Context context, View convertView, LayoutInflater inflater, Object originData, int position) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.alih_quick_consult_prompt, null, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The exposure tag is set again on each bind, with the list position as its index. Null
        // data leaves a recycled row's old text in place.
        if (originData != null && holder != null) {
            Map<String, String> args = new HashMap<String, String>();
            args.put("spm", "a2ox2.13016855.quickVoice.noNewPatient");
            UTAnalytics.getInstance().getDefaultTracker().setExposureTag(convertView, "No-new-patient", position + "",  args);
            bindData(context, holder, originData);
        }
        return convertView;
    }


    /**
     * Only emptyTips is used; other fields of the prompt data are ignored here.
     */
    private void bindData(Context context, ViewHolder holder, Object originData) {
        QuickConsultBannerPromptInfoData data = (QuickConsultBannerPromptInfoData) originData;
        holder.mPromptText.setText(data.emptyTips);
    }

    private class ViewHolder {
        public TextView mPromptText;

        public ViewHolder(View convertView) {
            mPromptText = (TextView) convertView.findViewById(R.id.prompt_text);
        }
    }


}
