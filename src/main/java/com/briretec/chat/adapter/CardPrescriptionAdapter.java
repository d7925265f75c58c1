/*
 * Feeds prescription items to a list view. setDataList swaps in a list and triggers a redraw, and
 * getCount and getItem read from that same list. getView inflates or recycles a row and caches its
 * five text views in a ViewHolder kept as the view tag. It then fills the name, usage, a styled
 * price with unit, the quantity and an optional note. Rows for missing positions or null items
 * come back unfilled.
 */
package com.briretec.chat.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briretec.consult.utils.CustomTypefaceSpan;
import com.briretec.consult.utils.FontsUtils;
import com.briretec.imkit.message.vo.CardPrescriptionItemVO;
import com.briretec.manager.R;
import com.taobao.selvodor.GlobalConfig;

import java.util.ArrayList;
import java.util.List;

public class CardPrescriptionAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Starts empty rather than null, so the adapter reports zero rows before any data arrives;
     * setDataList may still set it to null, which getCount and getItem both tolerate.
     */
    private List<CardPrescriptionItemVO> prescriptionList = new ArrayList<>();

    public CardPrescriptionAdapter(Context context){
        mContext = context;
    }

    /**
     * Keeps the caller's list reference instead of copying it; notifyDataSetChanged makes the
     * attached list view call getCount and getView again.
     */
    public void setDataList(List<CardPrescriptionItemVO> prescriptionList){
        this.prescriptionList = prescriptionList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return prescriptionList == null ? 0 : prescriptionList.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end yield null instead of an exception; for a two-item list,
        // position 2 returns null.
        if(prescriptionList != null && prescriptionList.size() > position) {
            return prescriptionList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row index, so it does not follow an item when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row is available to reuse: inflate one against the parent
        // without attaching it, and store the holder in the view tag so later reuse skips the
        // findViewById lookups.
        if (convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ah_consult_prescription_card_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        // Leaves the row as inflated, or as last bound, when the position is out of range or the
        // item is null.
        if(prescriptionList == null || prescriptionList.size() <= position
                || prescriptionList.get(position) == null) {
            return convertView;
        }
        CardPrescriptionItemVO itemVO = (CardPrescriptionItemVO)getItem(position);
        if(itemVO == null) {
            return convertView;
        }
        if(holder != null) {
            if(!TextUtils.isEmpty(itemVO.prescriptionName)) {
                holder.tvName.setText(itemVO.prescriptionName);
            }
            if(!TextUtils.isEmpty(itemVO.prescriptionUsage)){
                holder.tvUsage.setText(itemVO.prescriptionUsage);
            }else{
                // Clearing instead of skipping keeps a recycled row from showing the previous
                // item's usage.
                holder.tvUsage.setText("");
            }
            if(!TextUtils.isEmpty(itemVO.prescriptionPrice)) {
                // The price gets black color and the medium sans font over its full length; the
                // unit is appended after those spans, so it keeps the TextView's own styling. For
                // price "12.5" and unit "/box", only the first four characters are styled.
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                SpannableString str = new SpannableString(itemVO.prescriptionPrice);
                str.setSpan(new ForegroundColorSpan(GlobalConfig.getApplication().getResources().getColor(R.color.ahui_color_black)), 0, itemVO.prescriptionPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                str.setSpan(new CustomTypefaceSpan(FontsUtils.getSansMediumFont(mContext)), 0, itemVO.prescriptionPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(str);
                if(!TextUtils.isEmpty(itemVO.prescriptionUnit)) {
                    ssb.append(itemVO.prescriptionUnit);
                }
                holder.tvPrice.setText(ssb);
            }else{
                holder.tvPrice.setText("");
            }
            if(!TextUtils.isEmpty(itemVO.prescriptionNum)) {
                holder.tvNum.setText(itemVO.prescriptionNum);
                // The quantity uses the same medium font as the price.
                holder.tvNum.setTypeface(FontsUtils.getSansMediumFont(mContext));
            }else{
                holder.tvNum.setText("");
            }
            // With no note the row collapses to GONE and takes no space; otherwise the note is
            // inserted into a formatted string resource.
            if (!TextUtils.isEmpty(itemVO.note)) {
                holder.tvNote.setVisibility(View.VISIBLE);
                holder.tvNote.setText(mContext.getString(R.string.ah_consult_prescription_note, itemVO.note));
            } else {
                holder.tvNote.setVisibility(View.GONE);
            }
        }


        return convertView;
    }

    /**
     * Holds the row's five text views, found once per inflated row and reused with that row.
     */
    public class ViewHolder{
        private TextView tvName;
        private TextView tvUsage;
        private TextView tvPrice;
        private TextView tvNum;
        private TextView tvNote;

        public ViewHolder( View convertView){
            tvName = (TextView) convertView.findViewById(R.id.selvodor_consult_inquiry_prescription_item_name);
            tvUsage = (TextView) convertView.findViewById(R.id.selvodor_consult_inquiry_prescription_item_usage);
            tvPrice = (TextView) convertView.findViewById(R.id.selvodor_consult_inquiry_prescription_item_price);
            tvNum = (TextView) convertView.findViewById(R.id.selvodor_consult_inquiry_prescription_item_num);
            tvNote = (TextView) convertView.findViewById(R.id.selvodor_consult_inquiry_prescription_item_note);
        }

    }
}
