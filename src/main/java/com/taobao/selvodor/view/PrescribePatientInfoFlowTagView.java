/*
 * A flow of diagnosis tags, with tagItems as the model and refreshTags rebuilding the chips from
 * it. Tags come in three kinds: preset checked, preset unchecked, and deletable custom tags, which
 * always count as selected. setTagList builds the model from three lists, syncSelected reconciles
 * it with an outside selection, and getTagList returns the selected ones. While there are no tags
 * only the standalone add button shows; otherwise an add chip trails the tags until 8 are
 * selected.
 */
package com.taobao.selvodor.view;



import com.briretec.client.track.UserTrack;
import com.taobao.alijk.view.DiagnosisAddClickListener2;
import com.taobao.alijk.view.FlowTagAddListener;
import com.taobao.alijk.view.FlowTagDeleteClickListener;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.taobao.selvodor.business.out.DiagnosisItem;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.briretec.client.view.AHFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrescribePatientInfoFlowTagView extends AHFlowLayout {

    /**
     * The inner flow layout holding the chip views and, when shown, addItemView as the last child.
     */
    private AHFlowLayout tagsLayout;
    private View addButton;
    private View.OnClickListener clickListener;
    /**
     * Built by setTagList in the order checked, then initial, then deletable; syncSelected appends
     * new custom tags at the end.
     */
    public List<TagItem> tagItems = new ArrayList<>();
    private View addItemView;
    public String categoryCode;
    private String utUUID;
    public int type;

    public PrescribePatientInfoFlowTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setCategoryCode(String code) {
        categoryCode = code;
    }

    public void setUtUUID(String utUUID) {
        this.utUUID = utUUID;
    }

    public void setType(int type) {
        this.type = type;
    }

    private void init(Context context) {
        // One listener shared by the standalone add button and the trailing add chip.
        clickListener = new DiagnosisAddClickListener2(this);

        LayoutInflater.from(context).inflate(ConsultResources.Layout2.selvodor_dr_prescribe_patient_info_flow_tag_view, this, true);
        tagsLayout = (AHFlowLayout) findViewById(ConsultResources.Id.tags);
        addButton = findViewById(ConsultResources.Id.add_btn);
        addButton.setOnClickListener(clickListener);
        // Inflated once without attaching; updateAddButton adds and removes this same view.
        addItemView = LayoutInflater.from(getContext()).inflate(ConsultResources.Layout2.selvodor_prescribe_patient_info_flow_tag_item_add, this, false);
        addItemView.setOnClickListener(clickListener);
    }

    /**
     * Clears and rebuilds the model. initTags.removeAll(checkedTags) changes the caller's list and
     * matches items by DiagnosisItem.equals. For example, checked [A] and init [A, B] give A as
     * checked and B as unchecked, with no duplicate A.
     */
    public void setTagList(List<DiagnosisItem> checkedTags, List<DiagnosisItem> initTags, List<DiagnosisItem> deletableTags) {
        tagItems.clear();
        if (checkedTags != null) {
            for (DiagnosisItem diagnosisItem : checkedTags) {
                TagItem tagItem = new TagItem();
                tagItem.name = diagnosisItem.diseName;
                tagItem.code = diagnosisItem.diseCode;
                tagItem.deletable = false;
                tagItem.checked = true;
                tagItems.add(tagItem);
            }
        }
        if (initTags != null) {
            if (checkedTags != null)
                initTags.removeAll(checkedTags);
            for (DiagnosisItem diagnosisItem : initTags) {
                TagItem tagItem = new TagItem();
                tagItem.name = diagnosisItem.diseName;
                tagItem.code = diagnosisItem.diseCode;
                tagItem.deletable = false;
                tagItem.checked = false;
                tagItems.add(tagItem);
            }
        }
        if (deletableTags != null) {
            for (DiagnosisItem diagnosisItem : deletableTags) {
                TagItem tagItem = new TagItem();
                tagItem.name = diagnosisItem.diseName;
                tagItem.code = diagnosisItem.diseCode;
                tagItem.deletable = true;
                tagItem.checked = true;
                tagItems.add(tagItem);
            }
        }
        refreshTags();
    }

    /**
     * Drops every chip and creates new item views, binding per-tag listeners, each time it runs.
     * removeAllViews also detaches addItemView, which updateAddButton then adds back as needed.
     */
    public final void refreshTags() {
        tagsLayout.removeAllViews();
        for (TagItem tagItem : tagItems) {
            PrescribePatientInfoFlowTagItemView itemView = new PrescribePatientInfoFlowTagItemView(getContext());
            itemView.setData(tagItem);
            itemView.setOnCheckedChangeListener(new FlowTagAddListener(this, tagItem));
            itemView.setOnDeleteClickListener(new FlowTagDeleteClickListener(this, tagItem));
            tagsLayout.addView(itemView);
        }
        updateAddButton();
    }

    /**
     * With no tags, only the standalone add button shows. Otherwise the selected count, not the
     * tag count, decides the trailing add chip: 10 tags with 7 selected keep it, and 8 selected
     * remove it.
     */
    private void updateAddButton() {
        if (tagItems.size() <= 0) {
            tagsLayout.setVisibility(GONE);
            addButton.setVisibility(VISIBLE);
            return;
        } else {
            tagsLayout.setVisibility(VISIBLE);
            addButton.setVisibility(GONE);
        }
        //已选标签达到8个后不显示添加按钮
        if (getTagList().size() >= 8) {
            if (tagsLayout.getChildAt(tagsLayout.getChildCount() - 1) == addItemView) {
                tagsLayout.removeView(addItemView);
            }
        } else {
            if (tagsLayout.getChildAt(tagsLayout.getChildCount() - 1) != addItemView) {
                tagsLayout.addView(addItemView);
            }
        }
    }

    /**
     * Reconciles the model with an outside selection, consuming matched entries from the passed
     * list, which it changes. For example, tags A (checked), B (unchecked) and C (deletable) with
     * selection [B, D] give A unchecked, B checked, C removed and D added as a new deletable tag.
     */
    public void syncSelected(List<DiagnosisItem> diagnosisItems) {
        if (diagnosisItems == null) {
            diagnosisItems = new ArrayList<>();
        }
        for (int i = 0; i < tagItems.size(); i++) {
            TagItem tagItem = tagItems.get(i);
            int index = indexOfTag(diagnosisItems, tagItem);
            if (tagItem.deletable) {
                if (index != -1) {
                    //拥有可删除标签，已经存在，不处理
                    diagnosisItems.remove(index);
                } else {
                    tagItems.remove(tagItem);
                    // Steps back so the element that shifted into slot i is not skipped.
                    i--;
                }
            } else {
                if (index != -1) {
                    //没有删除标签， 已经存在，表示被选择中
                    tagItem.checked = true;
                    diagnosisItems.remove(index);
                } else {
                    tagItem.checked = false;
                }
            }
        }
        // Entries still left matched no existing tag.
        for (DiagnosisItem diagnosisItem : diagnosisItems) {
            //已拥有部分之外的多余部分，视为个性化标签
            TagItem tagItem = new TagItem();
            tagItem.name = diagnosisItem.diseName;
            tagItem.code = diagnosisItem.diseCode;
            tagItem.deletable = true;
            tagItem.checked = true;
            tagItems.add(tagItem);
        }
        refreshTags();
    }


    /**
     * Linear search by code, returning -1 when no entry matches. Each list entry's diseCode must
     * be non-null, since equals is called on it.
     */
    private int indexOfTag(List<DiagnosisItem> diagnosisItems, TagItem tagItem) {
        int i = 0;
        while (i < diagnosisItems.size() && !diagnosisItems.get(i).diseCode.equals(tagItem.code)) {
            i++;
        }
        if (i == diagnosisItems.size()) {
            return -1;
        }
        return i;
    }

    /**
     * Public so outside listeners can log events; the category and utUUID come from the setters.
     */
    public void trackBehavior(String spm) {
        Map<String, String> args = new HashMap<>();
        args.put("category_code", categoryCode);
        args.put("ev_ct", "behavior");
        args.put("spm", spm);
        args.put("utUUID", utUUID);
        UserTrack.trackCustomEvent("p_patient", 19999, "", "", "", args);
    }

    /**
     * Returns new DiagnosisItem objects with name and code only, for tags that are deletable or
     * checked; changing them does not touch the model.
     */
    public List<DiagnosisItem> getTagList() {
        List<DiagnosisItem> tagList = new ArrayList<>();
        for (TagItem tagItem : tagItems) {
            if (tagItem.deletable || tagItem.checked) {
                DiagnosisItem diagnosisItem = new DiagnosisItem();
                diagnosisItem.diseName = tagItem.name;
                diagnosisItem.diseCode = tagItem.code;
                tagList.add(diagnosisItem);
            }
        }
        return tagList;
    }

    /**
     * Model entry for one chip; deletable tags are treated as selected whatever checked holds.
     */
    public static class TagItem {
        public String name;
        public String code;
        public boolean checked;
        public boolean deletable;
    }
}
