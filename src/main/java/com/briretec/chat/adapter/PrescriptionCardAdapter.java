/*
 * Binds a list of prescription card items to list rows, inflating one row layout per item and
 * reusing rows through a holder kept in each view's tag. setItems swaps the backing list and tells
 * attached views to refresh. getCount and getItem read that same list, and getView copies each
 * item's name, usage, price with unit, count and note into the row's five text views. Usage, price
 * and count are cleared when empty, and the note row is hidden when there is no note.
 */
package com.briretec.chat.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briretec.client.res.R;
import com.briretec.client.uitils.FontLoader;
import com.briretec.consult.utils.CustomTypefaceSpan;
import com.briretec.imkit.message.vo.CardPrescriptionItemVO;
import com.taobao.selvodor.GlobalConfig;

import java.util.ArrayList;
import java.util.List;

public class PrescriptionCardAdapter extends BaseAdapter {

    /**
     * Starts as an empty list so getCount returns 0 before setItems is called; setItems may
     * replace it with null, which getCount and getItem treat as empty.
     */
    private List<CardPrescriptionItemVO> items = new ArrayList<>();
    /**
     * Used to inflate rows, load the medium typeface and format the note string resource.
     */
    private Context context;

    public PrescriptionCardAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the given list reference as is and notifies observers so the list view rebinds its
     * visible rows from it.
     */
    public void setItems(List<CardPrescriptionItemVO> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows rather than throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null instead of throwing when position is at or past the end, e.g. position 3 on
        // a 3-item list.
        return (items != null && items.size() > position) ? items.get(position) : null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // With no recycled row, inflate a new one without attaching it, since the list view
        // attaches it, and cache its child views in a holder stored as the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ah_consult_prescription_card_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row carries the holder that was set on it when it was inflated.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Applies the same bounds check as getItem plus a null-element check; when it fails, the
        // row is returned without rebinding.
        if (items != null && items.size() > position && items.get(position) != null) {
            CardPrescriptionItemVO item = (CardPrescriptionItemVO) getItem(position);
            if (item == null) {
                return convertView;
            }
            if (viewHolder != null) {
                // 药品名称
                if (!TextUtils.isEmpty(item.prescriptionName)) {
                    viewHolder.nameView.setText(item.prescriptionName);
                }
                // 用法
                if (!TextUtils.isEmpty(item.prescriptionUsage)) {
                    viewHolder.usageView.setText(item.prescriptionUsage);
                } else {
                    viewHolder.usageView.setText("");
                }
                // 价格
                if (!TextUtils.isEmpty(item.prescriptionPrice)) {
                    // Only the price part gets black color and the medium typeface, and the unit
                    // appended after it keeps the view's default style, e.g. price "12.5" with
                    // unit "g" renders "12.5" styled and "g" plain.
                    SpannableStringBuilder ssb = new SpannableStringBuilder();
                    SpannableString ss1 = new SpannableString(item.prescriptionPrice);
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended at the end, here the unit, from
                    // inheriting the span.
                    ss1.setSpan(new ForegroundColorSpan(GlobalConfig.getApplication().getResources().getColor(R.color.ahui_color_black)), 0, item.prescriptionPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss1.setSpan(new CustomTypefaceSpan(FontLoader.getMediumTypeface(context)), 0, item.prescriptionPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.append(ss1);
                    if (!TextUtils.isEmpty(item.prescriptionUnit)) {
                        ssb.append(item.prescriptionUnit);
                    }
                    viewHolder.priceView.setText(ssb);
                } else {
                    viewHolder.priceView.setText("");
                }
                // 数目
                if (!TextUtils.isEmpty(item.prescriptionNum)) {
                    viewHolder.numView.setText(item.prescriptionNum);
                    viewHolder.numView.setTypeface(FontLoader.getMediumTypeface(context));
                } else {
                    viewHolder.numView.setText("");
                }
                // 说明
                if (!TextUtils.isEmpty(item.note)) {
                    viewHolder.noteView.setVisibility(View.VISIBLE);
                    // The note is passed as the format argument of a string resource rather than
                    // shown raw.
                    viewHolder.noteView.setText(context.getString(R.string.ah_consult_prescription_note, item.note));
                } else {
                    viewHolder.noteView.setVisibility(View.GONE);
                }
            }
        }

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the five text views, looked up once per inflated row, so rebinding a recycled row
     * needs no further findViewById calls.
     */
    private class ViewHolder {
        private TextView nameView;
        private TextView usageView;
        private TextView priceView;
        private TextView numView;
        private TextView noteView;

        ViewHolder(View convertView) {
            nameView = (TextView) convertView.findViewById(R.id.selvodor_consult_inquiry_prescription_item_name);
            usageView = (TextView) convertView.findViewById(R.id.selvodor_consult_inquiry_prescription_item_usage);
            priceView = (TextView) convertView.findViewById(R.id.selvodor_consult_inquiry_prescription_item_price);
            numView = (TextView) convertView.findViewById(R.id.selvodor_consult_inquiry_prescription_item_num);
            noteView = (TextView) convertView.findViewById(R.id.selvodor_consult_inquiry_prescription_item_note);
        }
    }
}
