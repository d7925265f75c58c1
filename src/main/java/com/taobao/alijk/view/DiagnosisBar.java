package com.taobao.alijk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.briretec.manager.R;
import com.taobao.selvodor.activity.AddDiagnosisActivity;
import com.taobao.selvodor.adapter.DiagnosisListBarAdapter;
import com.taobao.selvodor.animation.ViewFlyAnimation;
import com.taobao.selvodor.business.out.DiagnosisItem;
import com.taobao.selvodor.event.DiagnosisBarStatusUpdateEvent;
import com.taobao.selvodor.event.DiagnosisSelectedStatusUpdateEvent;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.selvodor.utils.SystemUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom bar of the add-diagnosis screen: holds the picked diagnoses (at most maxCount), shows
 * their count, opens them as a list (editMode) and confirms the selection.
 */
public class DiagnosisBar extends RelativeLayout implements AddDiagnosisActivity.SelectedStatusListener,
        AddDiagnosisActivity.BarStatusListener {

    public boolean editMode = false;

    /** The adapter is built on this same list instance. */
    public List<DiagnosisItem> selectedItems = new ArrayList<DiagnosisItem>();

    private int maxCount = 5;
    private Context context;
    private DiagnosisListBarAdapter adapter;
    private ListView listView;
    private View overSpaceView;
    private RelativeLayout selectedLayout;
    private TextView countText;
    private TextView describeText;
    private RelativeLayout animatorLayout;

    public DiagnosisBar(Context context) {
        super(context);
        init(context);
    }

    public DiagnosisBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DiagnosisBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.selvodor_dr_consult_diagnosis_shopping_cart, this);
        overSpaceView = findViewById(R.id.selvodor_dr_consult_diagnosis_shopping_cart_overspace);
        listView = (ListView) findViewById(R.id.selvodor_dr_consult_diagnosis_shopping_cart_list);
        selectedLayout = (RelativeLayout) findViewById(R.id.selvodor_dr_consult_diagnosis_shopping_cart_selected);
        countText = (TextView) findViewById(R.id.selvodor_dr_consult_diagnosis_shopping_cart_count);
        describeText = (TextView) findViewById(R.id.selvodor_dr_consult_diagnosis_shopping_cart_describe);
        selectedLayout.setOnClickListener(new DiagnosisBarToggleListener(this));
        overSpaceView.setOnClickListener(new DiagnosisBarCollapseListener(this));
        findViewById(R.id.selvodor_dr_consult_diagnosis_shopping_cart_submit).setOnClickListener(new DiagnosisBarSubmitListener(this));
        adapter = new DiagnosisListBarAdapter(context, selectedItems);
        listView.setAdapter(adapter);
        refreshView();
    }

    /**
     * The diagnoses picked before the screen opened; they count as selected. Null keeps the bar
     * empty. Listeners learn the selection at once.
     */
    public void setDiagnosisList(List<DiagnosisItem> list) {
        selectedItems.clear();
        if (list != null) {
            for (DiagnosisItem item : list) {
                item.selected = true;
                selectedItems.add(item);
            }
        }
        refreshView();
        postStatus();
    }

    public void setAnimatorLayout(RelativeLayout animatorLayout) {
        this.animatorLayout = animatorLayout;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        postStatus();
    }

    /** The list closed: only the count and the confirm button show. */
    public void showCollapsedState() {
        listView.setVisibility(View.GONE);
        overSpaceView.setVisibility(View.GONE);
        refreshSummary();
    }

    /** The picked diagnoses open as a list above the bar; an empty selection stays collapsed. */
    public void showSelectedState() {
        if (selectedItems.isEmpty()) {
            showCollapsedState();
            return;
        }
        adapter.notifyDataSetChanged();
        listView.setVisibility(View.VISIBLE);
        overSpaceView.setVisibility(View.VISIBLE);
        refreshSummary();
    }

    private void refreshView() {
        if (editMode) {
            showSelectedState();
        } else {
            showCollapsedState();
        }
    }

    private void refreshSummary() {
        selectedLayout.setEnabled(!selectedItems.isEmpty());
        countText.setText(String.valueOf(selectedItems.size()));
        describeText.setText(selectedItems.isEmpty() ? "未选择诊断" : "已选择" + selectedItems.size() + "个诊断，最多" + maxCount + "个");
    }

    private void postStatus() {
        EventBus.getDefault().post(new DiagnosisBarStatusUpdateEvent(selectedItems, maxCount));
    }

    /**
     * A selected item joins the bar unless it is there already or the bar is full (then the item is
     * unselected again); an unselected one leaves it. Listeners then get the new selection.
     */
    @Override
    public void onSelectedStatusUpdate(DiagnosisSelectedStatusUpdateEvent event) {
        if (event == null) {
            return;
        }
        DiagnosisItem item = event.diagnosisItem;
        if (item != null) {
            if (item.selected) {
                if (selectedItems.size() >= maxCount && !selectedItems.contains(item)) {
                    item.selected = false;
                    DialogHelper.showToastOrNetworkError("最多选择" + maxCount + "个诊断");
                } else if (!selectedItems.contains(item)) {
                    selectedItems.add(item);
                    animateToBar(event.goodsView);
                }
            } else {
                selectedItems.remove(item);
                if (selectedItems.isEmpty()) {
                    editMode = false;
                }
            }
            refreshView();
        }
        postStatus();
    }

    /** The selection shown may have changed under the list: draw it again. */
    @Override
    public void onBarStatusUpdate(DiagnosisBarStatusUpdateEvent event) {
        if (editMode) {
            adapter.notifyDataSetChanged();
        }
        refreshSummary();
    }

    private void animateToBar(View view) {
        if (view == null || animatorLayout == null) {
            return;
        }
        View temp = new View(context);
        temp.setBackgroundColor(0xFF12B7F5);
        ViewFlyAnimation.animateFlyTo(temp, view, selectedLayout, animatorLayout, SystemUtils.dp2px(context, 20.0F), SystemUtils.dp2px(context, 20.0F));
    }
}
