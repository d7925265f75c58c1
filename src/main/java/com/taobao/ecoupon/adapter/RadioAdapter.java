/*
 * Shows a single-choice list of RadioItemModel options and keeps the selection in each model's
 * isChecked flag rather than in the views. The constructor adjusts the flags so exactly one item
 * is checked when the list is not empty. getView builds an IconRadioButton per item and attaches a
 * RadioClickListener. That listener calls selectOnly, notifies the RadioChangeListener and
 * refreshes the list. getSelected reads the same flags back for callers.
 */
package com.taobao.ecoupon.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.briretec.client.uitils.DensityUtils;
import com.taobao.ecoupon.model.RadioItemModel;
import com.taobao.ecoupon.view.IconRadioButton;

import java.util.List;

public class RadioAdapter extends BaseAdapter
{
    private List<RadioItemModel> items;
    private Context context;

    RadioChangeListener listener;

    public RadioAdapter(Context context, List<RadioItemModel> items) {
        this.context = context;
        this.items = items;
        // Runs once, on the list as given at construction.
        initSelection();
    }

    /** 初始化选中状态：无选中项时选中第一项，多项被选中时只保留一项 */
    private void initSelection() {
        // The early return also protects the get(0) in ensureDefaultChecked.
        if (DensityUtils.isEmpty(items)) return;
        // Order matters: after ensureDefaultChecked at least one flag is set, so normalizeChecked
        // only has to handle two or more.
        ensureDefaultChecked();
        normalizeChecked();
    }

    /** 多选纠偏：若超过1项被选中，只选中下标为“选中数减一”的那一项 */
    private void normalizeChecked() {
        int count = 0;
        for (RadioItemModel it : items) if (it.isChecked) count++;
        // Example: five items with indices 1 and 3 checked give count 2, so selectOnly(1) leaves
        // only index 1 checked. Because count never exceeds the list size, count - 1 is always a
        // valid index.
        if (count >= 2) selectOnly(count - 1);
    }

    /** 只确保指定位置单选 */
    final void selectOnly(int position) {
        for (int i = 0; i < items.size(); i++) {
            if (i != position) items.get(i).isChecked = false;
            else items.get(position).isChecked = true;
        }
    }

    /** 获取当前选中项；若无选中项，返回null */
    public RadioItemModel getSelected() {
        // Returns the first checked item in list order.
        for (int i = 0; i < items.size(); i++) {
            RadioItemModel it = items.get(i);
            if (it.isChecked) return it;
        }
        return null;
    }

    /** 确保至少一个被选中，无则选第一个 */
    private void ensureDefaultChecked() {
        for (RadioItemModel it : items) if (it.isChecked) return;
        items.get(0).isChecked = true;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // An out-of-range position gives null instead of throwing.
        return items != null && items.size() > position ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new button is built on every call and convertView is not reused, so each row's state
        // comes only from its model.
        IconRadioButton iconRadioButton = new IconRadioButton(context);
        final RadioItemModel model = items.get(position);

        if (!TextUtils.isEmpty(model.text)) iconRadioButton.setText(model.text);
        iconRadioButton.setChecked(model.isChecked);
        if (model.textColor != null) iconRadioButton.setTextColor(model.textColor);
        iconRadioButton.setIconHidden(model.hiddenRadio);
        // The listener captures this button and its model so a tap can check the current state
        // before changing the selection.
        iconRadioButton.setOnClickListener(new RadioClickListener(this, iconRadioButton, position, model));
        return iconRadioButton;
    }

    public void setRadioChangeListener(RadioChangeListener listener) {
        this.listener = listener;
    }

    public interface RadioChangeListener {
        void onItemChecked(RadioItemModel item, int position);
    }

}
