/*
 * Lists recommended medicines with an image, a title and a divider line. setMedicines swaps in a
 * list and refreshes, and getView reuses rows through a holder stored in each view's tag. Each
 * row's parts register this adapter as their click listener, so a tap inside a row reaches onClick
 * with the tapped view. The divider is hidden on the last row only.
 */
package com.taobao.selvodor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.selvodor.business.out.ConsultRecommendMedicine;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.view.widget.JKUrlImageView;

import java.util.ArrayList;
import java.util.List;

public class ConsultRecommendMedicineAdapter extends BaseAdapter implements View.OnClickListener{

    /**
     * Empty until setMedicines is called; a null list later makes getCount return 0.
     */
    private List<ConsultRecommendMedicine> medicines = new ArrayList<ConsultRecommendMedicine>();

    /**
     * Reassigned on each getView call to the holder of the row being bound.
     */
    private RecommendMedicineHolder holder;

    private Context context;

    private ConsultRecommendMedicine selectedMedicine;

    public ConsultRecommendMedicineAdapter(Context context) {
        this.context = context;
    }

    public void setMedicines(List<ConsultRecommendMedicine> medicines) {
        this.medicines = medicines;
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
     * Null when the list is null or the position is not below its size.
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
        // Fresh rows are inflated without attaching to parent and get their holder as tag.
        // Recycled rows read the holder back, so the click listeners set in the holder constructor
        // are registered once per view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    ConsultResources.Layout2.selvodor_dr_consult_recommend_medicine_item, parent, false);
            holder = new RecommendMedicineHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RecommendMedicineHolder) convertView.getTag();
        }
        if (medicines != null && medicines.size() > position && medicines.get(position) != null) {
            selectedMedicine = getMedicine(position);
            if (selectedMedicine == null) {
                return convertView;
            }
            if (selectedMedicine != null && holder != null) {
                holder.image.setImageUrl(selectedMedicine.picUrl);
                holder.title.setText(selectedMedicine.spuTitle);
                // With five medicines only position 4 hides its line; the else branch resets
                // visibility because a recycled view may come from the last row.
                if (position == medicines.size() -1) {
                    holder.line.setVisibility(View.GONE);
                }else {
                    holder.line.setVisibility(View.VISIBLE);
                }
            }
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }

    }

    /**
     * Looks up the row's views once and registers the outer adapter as click listener on the
     * container, line, image and title, using the qualified this to name the adapter rather than
     * the holder.
     */
    private class RecommendMedicineHolder {
        public RelativeLayout layout;

        public JKUrlImageView image;

        public TextView title;

        public View line;

        public RecommendMedicineHolder(View itemView) {
            layout = (RelativeLayout)itemView.findViewById(ConsultResources.Id.selvodor_consult_recommend_item);
            layout.setOnClickListener(ConsultRecommendMedicineAdapter.this);

            line = itemView.findViewById(ConsultResources.Id.selvodor_line);
            line.setOnClickListener(ConsultRecommendMedicineAdapter.this);

            image = (JKUrlImageView)itemView.findViewById(ConsultResources.Id.selvodor_medicine_img);
            image.setOnClickListener(ConsultRecommendMedicineAdapter.this);

            title = (TextView)itemView.findViewById(ConsultResources.Id.selvodor_medicine_name);
            title.setOnClickListener(ConsultRecommendMedicineAdapter.this);
        }


    }

}
