/*
 * Shows the chosen diagnoses as wrapping text chips inside a vertical LinearLayout, with a
 * standalone add button and a warning line below them. setDiagnosisItemList copies the given list,
 * rebuilds the chips through refresh, then hands the new list to the change listener. The add and
 * delete clicks go to separate listener classes: each gets this view, and each delete listener
 * also gets the current list object. The tracking fields from setTrackId and setUtPara are read
 * only when trackClick runs, so the values at click time are the ones sent.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.taobao.selvodor.business.out.DiagnosisItem;
import com.briretec.client.track.UserTrack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The diagnoses of a prescription as tags: each tag can be deleted (after a confirm), the add chip
 * opens the add-diagnosis page while fewer than 5 are chosen, and with none the add button shows
 * alone. Changes go to the DiagnosisItemChangeListener.
 */
public class DiagnosisFlowTagView extends LinearLayout {

    public interface DiagnosisItemChangeListener {
        void onDiagnosisItemChanged(List<DiagnosisItem> items);
    }

    /**
     * refresh hides the inline "+" chip once the count reaches this. For example, 4 items show it
     * and 5 hide it.
     */
    private static final int MAX_ITEMS = 5;

    ViewGroup tagsLayout;
    View addButton;
    /**
     * One "+" chip reused across every rebuild. This works because tagsLayout.removeAllViews
     * detaches it before it is added again.
     */
    View addItemView;
    /**
     * Always a list this view made itself. setDiagnosisItemList copies into a new ArrayList, and
     * delete listeners receive this same object.
     */
    List<DiagnosisItem> diagnosisItems = new ArrayList<>();
    DiagnosisItemChangeListener changeListener;
    int jumpType;
    String categoryCode;
    String patientId;
    String doctorId;
    String source;
    private String rxNo;
    private String utUUID;
    private TextView warningView;

    public DiagnosisFlowTagView(Context context) {
        this(context, null);
    }

    public DiagnosisFlowTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Wrapping lets the chips continue on a new line instead of being clipped.
        FlexboxLayout flex = new FlexboxLayout(context);
        flex.setFlexWrap(FlexWrap.WRAP);
        tagsLayout = flex;
        addView(tagsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // One listener instance serves both the standalone add button and the inline "+" chip.
        View.OnClickListener addListener = new DiagnosisAddClickListener(this);
        addButton = chip("+ 添加诊断");
        addButton.setOnClickListener(addListener);
        addView(addButton);
        addItemView = chip("+");
        addItemView.setOnClickListener(addListener);
        warningView = new TextView(context);
        warningView.setTextColor(Color.parseColor("#F3304B"));
        warningView.setVisibility(GONE);
        addView(warningView);
        // The list is still empty here, so the tags area is hidden and only the add button shows.
        refresh();
    }

    public void setDiagnosisItemChangeListener(DiagnosisItemChangeListener listener) {
        this.changeListener = listener;
    }

    /** The diagnoses shown; null shows none. */
    public void setDiagnosisItemList(List<DiagnosisItem> items) {
        // Copying means later edits to the caller's list do not change what is shown.
        diagnosisItems = items != null ? new ArrayList<>(items) : new ArrayList<DiagnosisItem>();
        refresh();
        if (changeListener != null) {
            // The listener receives the internal list, not a copy, and is called on every set,
            // including the first.
            changeListener.onDiagnosisItemChanged(diagnosisItems);
        }
    }

    public List<DiagnosisItem> getDiagnosisItemList() {
        return diagnosisItems;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    /** 1: the common prescription, which the add and delete events tell apart. */
    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    /** Who and what the tracked clicks and the add page are about. */
    public void setTrackId(String doctorId, String patientId, String rxNo) {
        this.doctorId = doctorId;
        this.patientId = patientId;
        this.rxNo = rxNo;
    }

    public void setUtPara(String utUUID, String source) {
        this.utUUID = utUUID;
        this.source = source;
    }

    /** A warning under the tags; null or empty hides it. */
    public void setWarningStr(String warning) {
        warningView.setText(warning);
        warningView.setVisibility(warning == null || warning.isEmpty() ? GONE : VISIBLE);
    }

    /**
     * Fields that were never set go into the map as null values, which HashMap accepts.
     */
    void trackClick(String spm) {
        Map<String, String> args = new HashMap<>();
        args.put("doctor_id", doctorId);
        args.put("patient_id", patientId);
        args.put("rx_no", rxNo);
        args.put("utUUID", utUUID);
        args.put("source", source);
        UserTrack.trackEvent(spm, "diagnosis", args);
    }

    private void refresh() {
        // Each call rebuilds every chip from diagnosisItems rather than updating the existing
        // ones.
        tagsLayout.removeAllViews();
        for (DiagnosisItem item : diagnosisItems) {
            TextView tag = chip(item.diseName + "  ×");
            tag.setOnClickListener(new DiagnosisDeleteClickListener(this, tag, item, diagnosisItems));
            tagsLayout.addView(tag);
        }
        boolean empty = diagnosisItems.isEmpty();
        tagsLayout.setVisibility(empty ? GONE : VISIBLE);
        addButton.setVisibility(empty ? VISIBLE : GONE);
        if (!empty) {
            // The "+" chip goes last and only when tags exist; with none, the standalone addButton
            // takes its place.
            tagsLayout.addView(addItemView);
        }
        // Visibility is set even when the chip is not attached, so it is already correct the next
        // time it is added.
        addItemView.setVisibility(diagnosisItems.size() < MAX_ITEMS ? VISIBLE : GONE);
    }

    private TextView chip(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        view.setTextColor(Color.parseColor("#333333"));
        // Converts 8dp to pixels. At density 2.0 this gives 16px left and right and 8px top and
        // bottom.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad / 2, pad, pad / 2);
        return view;
    }
}
