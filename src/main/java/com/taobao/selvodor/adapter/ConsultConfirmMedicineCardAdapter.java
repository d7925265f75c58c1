/*
 * Shows recommended medicines in a list, one row per entry, with an image and a name line joined
 * from several text fields. setDataList swaps in a new list, logs it as JSON and asks the list to
 * redraw. getCount and getItem treat a null list as empty and treat an index at or past the end as
 * no item. getView inflates or reuses a row, binds it through the holder, and returns it unfilled
 * when there is no entry. The holder and current entry are kept in fields that each getView call
 * overwrites.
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
import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.business.out.ConsultRecommendMedicine;
import com.taobao.selvodor.view.widget.JKUrlImageView;
import com.taobao.tao.log.TLog;

import java.util.ArrayList;
import java.util.List;

public class ConsultConfirmMedicineCardAdapter extends BaseAdapter {

    public static transient IpChange $ipChange;

    private Context mContext;
    /**
     * Starts empty so getCount returns 0 before any setDataList call; setDataList may later store
     * null, which getCount also reports as 0.
     */
    private List<ConsultRecommendMedicine> mDatas = new ArrayList<ConsultRecommendMedicine>();
    private ConsultRecommendMedicine mData;
    private ViewHolder holder;


    public ConsultConfirmMedicineCardAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setDataList(List<ConsultRecommendMedicine> datas) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setDataList.(Ljava/util/List;)V", new Object[]{this, datas});
            return;
        }

        // The caller's list is stored by reference, not copied.
        this.mDatas = datas;
        TLog.loge("ConsultConfirmMedicineCardAdapter", JSON
                .toJSONString(datas));
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if ($ipChange != null) {
            return ((Number) $ipChange.ipc$dispatch("getCount.()I", new Object[]{this})).intValue();
        }

        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public ConsultRecommendMedicine getItem(int i) {
        if ($ipChange != null) {
            return (ConsultRecommendMedicine) $ipChange.ipc$dispatch("getItem.(I)Lcom/taobao/selvodor/business/out/ConsultRecommendMedicine;", new Object[]{this, new Integer(i)});
        }

        if (mDatas != null && mDatas.size() > i) {
            return mDatas.get(i);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        if ($ipChange != null) {
            return ((Number) $ipChange.ipc$dispatch("getItemId.(I)J", new Object[]{this, new Integer(i)})).longValue();
        }

        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if ($ipChange != null) {
            return (View) $ipChange.ipc$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, new Integer(i), convertView, viewGroup});
        }

        View view = convertView;
        // A newly inflated row gets its holder stored in the tag; a recycled row already carries
        // one from an earlier call.
        if (null == convertView) {
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.selvodor_dr_consult_confirm_medicine_card_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // For an out-of-range position or a null entry, the row is returned untouched, still
        // showing whatever it last displayed.
        if (mDatas == null || mDatas.size() <= i || mDatas.get(i) == null) {
            return view;
        }

        mData = getItem(i);

        if (mData == null) {
            return view;
        }

        if (holder != null) {
            holder.mMedicineImg.setImageUrl(mData.picUrl);
            // Each non-empty field is followed by a space. For example, drugName "A", an empty
            // drugCommonName, packSpec "10g" and manufactures "B" give "A 10g B " with a trailing
            // space.
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(mData.drugName)) {
                builder.append(mData.drugName).append(" ");
            }
            if (!TextUtils.isEmpty(mData.drugCommonName)) {
                builder.append(mData.drugCommonName).append(" ");
            }
            if (!TextUtils.isEmpty(mData.packSpec)) {
                builder.append(mData.packSpec).append(" ");
            }
            if (!TextUtils.isEmpty(mData.manufactures)) {
                builder.append(mData.manufactures).append(" ");
            }

            holder.mMedicineName.setText(builder.toString());
        }
        return view;
    }

    /**
     * Looks up the row's child views once per inflated row so later binds skip findViewById.
     */
    private class ViewHolder {
        public RelativeLayout mConsultRecommendItem;
        public JKUrlImageView mMedicineImg;
        public TextView mMedicineName;

        public ViewHolder(View convertView) {
            mConsultRecommendItem = (RelativeLayout) convertView
                    .findViewById(R.id.selvodor_consult_recommend_item);
            mMedicineImg = (JKUrlImageView) convertView
                    .findViewById(R.id.selvodor_medicine_img);
            mMedicineName = (TextView) convertView
                    .findViewById(R.id.selvodor_medicine_name);
        }
    }
}
