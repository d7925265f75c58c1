/*
 * Shows a single prompt row whose text is the emptyTips of a QuickConsultBannerPromptInfoData. The
 * layout is inflated once per row view, and the view holder kept in its tag is reused afterward.
 */
package com.taobao.alijk.dr.consult2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.selvodor.dr.business.out.QuickConsultBannerPromptInfoData;
import com.taobao.alijk.dr.res.R;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.Map;

public class QuickConsultPromptAdapter implements ViewProvider {

    /**
     * 重用convertView，需要写个viewholder
     */
    private class PromptViewHolder {

        public TextView      promptView;         //提示

        public PromptViewHolder(View convertView) {
            promptView = (TextView)convertView.findViewById(R.id.prompt_text);
        }
    }


    @Override
    public View getView(Context context, View convertView, LayoutInflater layoutInflater, Object objectData, int position) {
        QuickConsultPromptAdapter.PromptViewHolder viewHolder = null;
        if (convertView==null){
            convertView = layoutInflater.inflate(R.layout.alih_quick_consult_prompt, null, false);
            viewHolder = new PromptViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (PromptViewHolder) convertView.getTag();
        }

        // With null data the row gets neither an exposure tag nor new text. Otherwise the
        // "No-new-patient" exposure tag is set on every bind, keyed by the row position.
        if (objectData!=null && viewHolder!=null){
            Map<String, String> param = new HashMap<String, String>();
            param.put("spm", "a2ox2.13016855.quickVoice.noNewPatient");
            UTAnalytics.getInstance().getDefaultTracker().setExposureTag(convertView, "No-new-patient", position + "", param);
            bindPrompt(context,viewHolder,objectData);
        }

        return convertView;
    }

    private void bindPrompt(Context context,PromptViewHolder viewHolder,Object objectData){
        // The cast assumes the row object is a QuickConsultBannerPromptInfoData, so any other type
        // fails here.
        QuickConsultBannerPromptInfoData data=(QuickConsultBannerPromptInfoData)objectData;
        viewHolder.promptView.setText(data.emptyTips);
    }
}
