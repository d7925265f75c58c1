/*
 * Shows a list of recommended medicines as cards, each with an image and one line of name text. A
 * caller passes the list in through setMedicines, which logs it as JSON and refreshes the view.
 * getView then reuses row views through a holder kept in each view's tag and fills the row from
 * the medicine at that position. A null list makes the adapter report no rows.
 */
package com.taobao.selvodor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.taobao.selvodor.business.out.ConsultRecommendMedicine;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.view.widget.JKUrlImageView;
import com.taobao.tao.log.TLog;

import java.util.ArrayList;
import java.util.List;

public class ConsultConfirmMedicineAdapter extends BaseAdapter {

    /**
     * Starts empty, so getCount returns 0 before setMedicines is called; setMedicines swaps in the
     * caller's list reference.
     */
    private List<ConsultRecommendMedicine> medicines = new ArrayList<ConsultRecommendMedicine>();

    /**
     * Reassigned on every getView call to the holder of the row being bound, so it only has
     * meaning during that call.
     */
    private MedicineCardHolder holder;

    private Context context;

    /**
     * Medicine bound by the latest getView call; it is overwritten for each row.
     */
    private ConsultRecommendMedicine selectedMedicine;

    public ConsultConfirmMedicineAdapter(Context context) {
        this.context = context;
    }

    public void setMedicines(List<ConsultRecommendMedicine> medicines) {
        this.medicines = medicines;
        // Writes the whole list as JSON to the error log before the refresh.
        TLog.loge("ConsultConfirmMedicineCardAdapter", JSON.toJSONString(medicines));
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return medicines == null ? 0 : medicines.size();
    }

    @Override
    public Object getItem(int position) {
        return getMedicine(position);
    }

    /**
     * Returns null when the list is null or the position is at or past its end, e.g. size 3 and
     * position 3.
     */
    public ConsultRecommendMedicine getMedicine(int position) {
        if (medicines != null && medicines.size() > position) {
            return medicines.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated without attaching it to parent, and its holder is stored as the
        // tag so recycled views skip the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    ConsultResources.Layout2.selvodor_dr_consult_confirm_medicine_card_item, parent, false);
            holder = new MedicineCardHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MedicineCardHolder) convertView.getTag();
        }
        if (medicines != null && medicines.size() > position && medicines.get(position) != null) {
            selectedMedicine = getMedicine(position);
            if (selectedMedicine == null) {
                return convertView;
            }
            if (holder != null) {
                holder.image.setImageUrl(selectedMedicine.picUrl);
                // Joins drug name, common name, pack spec and manufacturer, skipping empty ones,
                // each followed by a space; with only name "A" and spec "10g" the text is "A 10g "
                // with a trailing space.
                StringBuilder builder = new StringBuilder();
                if (!TextUtils.isEmpty(selectedMedicine.drugName)) {
                    builder.append(selectedMedicine.drugName).append(" ");
                }
                if (!TextUtils.isEmpty(selectedMedicine.drugCommonName)) {
                    builder.append(selectedMedicine.drugCommonName).append(" ");
                }
                if (!TextUtils.isEmpty(selectedMedicine.packSpec)) {
                    builder.append(selectedMedicine.packSpec).append(" ");
                }
                if (!TextUtils.isEmpty(selectedMedicine.manufactures)) {
                    builder.append(selectedMedicine.manufactures).append(" ");
                }
                holder.name.setText(builder.toString());
            }
        }
        return convertView;
    }

    private class MedicineCardHolder {
        public RelativeLayout layout;

        public JKUrlImageView image;

        public TextView name;

        public MedicineCardHolder(View itemView) {
            layout = (RelativeLayout)itemView.findViewById(ConsultResources.Id.selvodor_consult_recommend_item);
            image = (JKUrlImageView)itemView.findViewById(ConsultResources.Id.selvodor_medicine_img);
            name = (TextView)itemView.findViewById(ConsultResources.Id.selvodor_medicine_name);
        }


    }

}
