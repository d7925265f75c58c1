/*
 * Binds a list of hospital entries to list rows. setHospitalData swaps in the list and getCount
 * sizes it. getView inflates or recycles a row, caching its views in a holder, then
 * hospitalInfoData fills name, address, level, doctor count, distance and image for that position.
 * formatDistance turns a distance string into metre or kilometre text and, being static, can be
 * called on its own. Each method except the constructor first defers to the static $ipChange hook
 * when it is set.
 */
package com.taobao.selvodor.view.selecthospital;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.adapter.DdtBaseAdapter;
import com.taobao.selvodor.view.widget.JKUrlImageView;
import com.taobao.ecoupon.depei.util.StringParseUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class SelectHospitalAdapter extends DdtBaseAdapter {

    public transient static IpChange $ipChange;

    /**
     * Starts empty, so getCount is 0 before any data is set.
     */
    private List<SelectHospitalInfo> hospitalInfoList = new ArrayList<>();
    private Context mContext;

    public SelectHospitalAdapter(Context context) {
        this.mContext = context;
    }

    public void setHospitalData(List<SelectHospitalInfo> dataList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange
                .ipc$dispatch("setHospitalData.(Ljava/util/List;)V", new Object[]{this, dataList});
            return;
        }
        // Keeps the caller's list reference as is and triggers no redraw here; a null list is
        // accepted and counted as zero rows.
        this.hospitalInfoList = dataList;
    }

    @Override public int getCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getCount.()I", new Object[]{this}))
                .intValue();
        }
        return (hospitalInfoList == null) ? 0 : hospitalInfoList.size();
    }

    @Override public Object getItem(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ipChange
                .ipc$dispatch("getItem.(I)Ljava/lang/Object;", new Object[]{this, new Integer(position)});
        }
        // Returns the index boxed as an Integer, not the hospital entry at that index.
        return position;
    }

    @Override public long getItemId(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange
                .ipc$dispatch("getItemId.(I)J", new Object[]{this, new Integer(position)}))
                .longValue();
        }
        // Every row reports id 0.
        return 0;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange
                .ipc$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, new Integer(position),
                    convertView, parent});
        }
        HInfoViewHolder hInfoViewHolder;
        if (convertView == null) {

            // Inflation uses the parent's context; mContext serves only the doctor-count suffix
            // string.
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            //初始化布局
            convertView = inflater.inflate(R.layout.adapter_hospital_info_item, parent, false);
            hInfoViewHolder = new HInfoViewHolder();
            //记录值
            hInfoViewHolder.hospital_img = (JKUrlImageView)convertView.findViewById(R.id.hosiptal_img);
            // Placeholder, error image and corner rounding are set once per inflated row, so
            // recycled rows keep them.
            hInfoViewHolder.hospital_img.setPlaceHoldImageResId(R.drawable.jk_hospital_icon);
            hInfoViewHolder.hospital_img.setErrorImageResId(R.drawable.jk_hospital_icon);
            hInfoViewHolder.hospital_img.setRoundCornerViewFeature(10.f);
            hInfoViewHolder.hospital_name = (TextView)convertView.findViewById(R.id.hospital_name);
            hInfoViewHolder.hospital_address = (TextView)convertView.findViewById(R.id.hospital_address);
            hInfoViewHolder.doctor_number = (TextView)convertView.findViewById(R.id.doctor_number);
            hInfoViewHolder.hospital_grade = (TextView)convertView.findViewById(R.id.hospital_grade);
            hInfoViewHolder.hospital_km = (TextView)convertView.findViewById(R.id.hospital_km);
            // The tag carries the holder, so a recycled view takes the else branch and skips the
            // findViewById lookups.
            convertView.setTag(hInfoViewHolder);
        } else {
            hInfoViewHolder = (HInfoViewHolder) convertView.getTag();
        }
        hospitalInfoData(hInfoViewHolder, position);
        return convertView;
    }

    private void hospitalInfoData(HInfoViewHolder hInfoViewHolder, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange
                .ipc$dispatch("hospitalInfoData.(Lcom/taobao/selvodor/view/selecthospital/SelectHospitalAdapter$HInfoViewHolder;I)V", new Object[]{this, hInfoViewHolder,
                    new Integer(position)});
            return;
        }
        // Position must be below the list size, or get throws.
        SelectHospitalInfo mHospitalInfo = hospitalInfoList.get(position);

        if (mHospitalInfo != null) {
            hInfoViewHolder.hospital_name.setText(mHospitalInfo.getHospitalName());
            hInfoViewHolder.hospital_address.setText(mHospitalInfo.getHospitalAddress());
            hInfoViewHolder.hospital_grade.setText(mHospitalInfo.getHospitalLevel());
            // Stays 0 when the doctor count string is null, so the row shows 0 followed by the
            // fd_doctornum text.
            int number = 0;
            if (mHospitalInfo.getHospitalDoctorNum() != null) {
                number = StringParseUtil.parseInt(mHospitalInfo.getHospitalDoctorNum());
            }
            hInfoViewHolder.doctor_number.setText(number + mContext.getString(R.string.fd_doctornum));
            String km = mHospitalInfo.getHospitalDistance();
            // A null or empty distance clears the text, so a recycled row never keeps the previous
            // row's distance.
            if (!TextUtils.isEmpty(km)) {
                hInfoViewHolder.hospital_km.setText(formatDistance(km, 1));
            } else {
                hInfoViewHolder.hospital_km.setText("");
            }
            // With a URL the image is loaded from it; otherwise the bundled hospital icon is set,
            // replacing whatever a recycled row showed.
            if (!TextUtils.isEmpty(mHospitalInfo.getHospitalImgUrl())) {
                hInfoViewHolder.hospital_img.getImageLoadFeature().skipAutoSize(true);
                hInfoViewHolder.hospital_img.setImageUrl(mHospitalInfo.getHospitalImgUrl());
            } else {
                hInfoViewHolder.hospital_img.setImageResource(R.drawable.jk_hospital_icon);
            }
        }
    }

    /**
     * Treats amount as metres. Any parse failure, including a null amount, is caught and yields an
     * empty string. The hook dispatch passes no this, since the method is static.
     */
    public static String formatDistance(String amount, int length) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange
                .ipc$dispatch("formatDistance.(Ljava/lang/String;I)Ljava/lang/String;", new Object[]{amount, new Integer(length)});
        }
        String result = "";
        try {
            BigDecimal price = new BigDecimal(amount);
            // The comparison uses the truncated integer part. For "1250" with length 1: 1250 >
            // 1000, 1250/1000 = 1.25, rounded half up to "1.3km". For "1234": "1.2km".
            if (price.intValue() > 1000) {//大于1000，显示*km
                BigDecimal m = price.divide(new BigDecimal("1000"));
                result = m.setScale(length, RoundingMode.HALF_UP).toString() + "km";
            } else if (1000 > price.intValue() && price.intValue() > 100) {//1km以内，显示*m
                result = String.valueOf(price.intValue()) + "m";
            } else {//其余，显示*m
                result = String.valueOf(price.intValue()) + "m";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Caches the six row views found once per inflated row, so rebinding only sets their contents.
     */
    static class HInfoViewHolder {
        JKUrlImageView hospital_img;
        TextView hospital_name;
        TextView hospital_address;
        TextView doctor_number;
        TextView hospital_grade;
        TextView hospital_km;
    }
}
