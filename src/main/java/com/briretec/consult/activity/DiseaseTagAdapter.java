/*
 * Shows the conclusion's disease list as tags, with one extra "新增" (add) tag after the real
 * entries. Real positions draw the disease name, styled by its selected flag, and the extra
 * position draws the add tag. DiseaseTagClickListener treats that last position as the trigger for
 * the disease search page.
 */
package com.briretec.consult.activity;

import android.view.View;
import android.widget.TextView;

import com.briretec.client.consult.R;
import com.briretec.client.view.layout.taglayout.AHTagLayout;
import com.briretec.client.view.layout.taglayout.TagAdapter;

import java.util.List;

class DiseaseTagAdapter extends TagAdapter<ConsultEditConclusionActivity.DiseaseInfo> {
    final ConsultEditConclusionActivity activity;

    DiseaseTagAdapter(ConsultEditConclusionActivity host, List<ConsultEditConclusionActivity.DiseaseInfo> data) {
        super(data);
        this.activity = host;
    }

    // 末尾多出一项作为“新增”标签
    @Override
    public int getCount() {
        // With 3 diseases this returns 4. Positions 0–2 are diseases and position 3 is the add
        // tag.
        return super.getCount() + 1;
    }

    @Override
    public ConsultEditConclusionActivity.DiseaseInfo getItem(int position) {
        // Routing through getDiseaseInfo keeps callers from reaching super.getItem with the extra
        // add-tag position, which has no backing entry.
        return getDiseaseInfo(position);
    }

    public ConsultEditConclusionActivity.DiseaseInfo getDiseaseInfo(int position) {
        // The last position and any position past it return null, and getView draws null as
        // the add tag.
        if (position >= getCount() - 1) {

            return null;
        }
        return super.getItem(position);
    }

    @Override
    public View getView(AHTagLayout parent, int position, ConsultEditConclusionActivity.DiseaseInfo value) {
        // A fresh view is inflated on every call. No view is recycled, so each refresh rebuilds
        // all tags.
        View v = activity.getLayoutInflater().inflate(R.layout.ah_consult_summary_card_tag_item, parent, false);
        // A non-null entry whose info is null is also drawn as the add tag.
        if (value != null && value.info != null) {
            v.findViewById(R.id.add).setVisibility(View.GONE);
            ((TextView) v.findViewById(android.R.id.text1)).setText(value.info.diseaseName);
            // Selected tags get the checked background and primary text color. Unselected tags get
            // the plain background and gray text.
            v.findViewById(R.id.container1).setBackgroundResource(
                    value.selected ? R.drawable.ah_consult_summary_tag_bg_checked : R.drawable.ah_consult_summary_tag_bg);
            ((TextView) v.findViewById(android.R.id.text1)).setTextColor(activity.getResources().getColor(
                    value.selected ? R.color.ah_color_base_primary : R.color.ahui_color_gray_444444));
        } else {
            v.findViewById(R.id.add).setVisibility(View.VISIBLE);
            ((TextView) v.findViewById(android.R.id.text1)).setText("新增");
            // The add tag's text color is not set here, so it keeps whatever the layout defines.
            v.findViewById(R.id.container1).setBackgroundResource(R.drawable.ah_consult_summary_tag_bg_add);
        }
        return v;
    }
}
