/*
 * Lists consultation records as expandable text rows, binding one InterrogationRecord per row into
 * an OpenUpTextView. setItems swaps the backing list by reference and does not notify, so callers
 * must refresh the adapter themselves after replacing it. getView reuses the recycled row when
 * given one, then fills the content, title, date and ask-method text from the record at that
 * position. The selectedPositions array is handed to every row together with its position, so
 * expansion flags live in the adapter rather than in any recycled view.
 */
package com.taobao.ecoupon.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.taobao.selvodor.utils.TimeUtils;
import com.taobao.ecoupon.business.out.InterrogationRecord;
import com.taobao.ecoupon.view.OpenUpTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 问诊记录
 */
public class InterrogationRecordAdapter extends BaseAdapter
{
    private List<InterrogationRecord> items = new ArrayList<InterrogationRecord>();

    /**
     * Created once in the constructor and never replaced, so the flags outlive any single row
     * view.
     */
    private final SparseBooleanArray selectedPositions;
    private Context context;

    public InterrogationRecordAdapter(Context context) {
        this.context = context;
        this.selectedPositions = new SparseBooleanArray();
    }

    public void setItems(List<InterrogationRecord> items) {
        this.items = items;
    }


    @Override
    public int getCount() {
        // A null list, for example after setItems(null), counts as zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OpenUpTextView infoView;

        // convertView comes from an earlier getView of this adapter, which only creates
        // OpenUpTextView, so the cast below holds.
        if (convertView == null) {
            infoView = new OpenUpTextView(context);
        } else {
            infoView = (OpenUpTextView)convertView;
        }

        // Joins the disease remark and the consultation content under two labelled lines; a null
        // field shows as the text "null" through string concatenation.
        String title = "病情：" + items.get(position).getDiseaseRemark() + "\n建议：" + items.get(position).getInterviewContent();
        if (!TextUtils.isEmpty(title)){
            infoView.setContentText(selectedPositions, title, position); //设置展开信息的阅读及展开

        }else {
            infoView.setContentText(null,null, position);
        }

        // Null or empty values are written as empty strings so a recycled row does not keep the
        // previous record's title or ask method.
        String nameStr = items.get(position).getProblemAbort();
        if (!TextUtils.isEmpty(nameStr)) {
            infoView.setTitleName(nameStr);
        } else {
            infoView.setTitleName("");
        }

        Date crtDate = items.get(position).getCrtDate();
        if (crtDate != null) {
            // Formatted as year-month-day before being shown.
            String timeStr = TimeUtils.formatDate(crtDate,"yyyy-MM-dd");
            if (!TextUtils.isEmpty(timeStr)) {
                infoView.setTimeText(timeStr);
            } else {
                infoView.setTimeText("");
            }
        }

        String workType = items.get(position).getAskMethod();
        if (!TextUtils.isEmpty(workType)) {
            infoView.setAskMethod(workType);
        } else {
            infoView.setAskMethod("");
        }
        return infoView;
    }

}
