/*
 * Turns HospitalInfo records into rows showing image, name, address, grade, doctor count and
 * distance. getView creates or reuses a row and its ViewHolder, then bindView fills it from the
 * record at that position. formatDistance turns a raw distance into metre or kilometre text.
 * SelectHospitalView passes its own growing list through setHospitals, so this adapter reads that
 * same list.
 */
package com.taobao.alijk.view.selecthospital;

import com.taobao.selvodor.business.out.HospitalInfo;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.selvodor.adapter.GenericListAdapter;
import com.taobao.alijk.res.BaseResources.IconIds;
import com.taobao.alijk.res.BaseResources.LayoutIds;
import com.taobao.alijk.res.BaseResources.StringIds;
import com.taobao.alijk.res.BaseResources.ViewIds;
import com.taobao.selvodor.view.widget.JKUrlImageView;
import com.taobao.ecoupon.util.ParseUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class HospitalAdapter extends GenericListAdapter {

    /** Context */
    private Context context;
    
    /**
     * Starts empty; setHospitals replaces the reference, and getCount counts null as zero rows.
     */
    private List<HospitalInfo> hospitals = new ArrayList<HospitalInfo>();

    /**
     * 设置医院数据
     * 
     * @param hospitals
     */
    public void setHospitals(List<HospitalInfo> hospitals) {
        // Keeps the reference, so later changes to that list appear after notifyDataSetChanged.
        this.hospitals = hospitals;
    }

    /**
     * HospitalAdapter
     * 
     * @param context
     */
    public HospitalAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public int getCount() {
        return hospitals == null ? 0 : hospitals.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the HospitalInfo, so callers must look up the record
        // themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with the parent but attachToRoot false applies the row's layout params
            // without adding it to the list.
            convertView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.adapter_hospital_info_item,
                    parent, false);
            holder = new ViewHolder();
            // 医院图标
            holder.image = (JKUrlImageView) convertView.findViewById(ViewIds.hosiptal_img);
            // The hospital icon is shown both while the image loads and when it fails.
            holder.image.setPlaceHoldImageResId(IconIds.jk_hospital_icon);
            holder.image.setErrorImageResId(IconIds.jk_hospital_icon);
            // 圆角
            holder.image.setRoundCornerViewFeature(10.0F);
            // 医院名称
            holder.nameText = (TextView) convertView.findViewById(ViewIds.hospital_name);
            // 地址
            holder.addressText = (TextView) convertView.findViewById(ViewIds.hospital_address);
            // 医生数量
            holder.doctorNumText = (TextView) convertView.findViewById(ViewIds.doctor_number);
            // 医院等级
            holder.gradeText = (TextView) convertView.findViewById(ViewIds.hospital_grade);
            // 公里数
            holder.distanceText = (TextView) convertView.findViewById(ViewIds.hospital_km);

            // 设置tag
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 数据绑定
        bindView(holder, position);
        return convertView;
    }

    /**
     * 绑定数据
     * @param holder
     * @param position
     */
    private void bindView(ViewHolder holder, int position) {
        HospitalInfo hospitalInfoItem = hospitals.get(position);
        // A null record returns before any field is bound, so a reused row keeps whatever it
        // showed before.
        if (hospitalInfoItem == null) {
            return;
        }
        // 医院名称
        holder.nameText.setText(hospitalInfoItem.getName());

        // 地址
        holder.addressText.setText(hospitalInfoItem.getAddress());
        
        // 医院等级
        holder.gradeText.setText(hospitalInfoItem.getGrade());
        
        // 医生数量
        int num = 0;
        // A null count shows 0; otherwise ParseUtils.parseInt converts the text, and the
        // fd_doctornum string is appended directly after the number.
        if (hospitalInfoItem.getDoctorNum() != null) {
            num = ParseUtils.parseInt(hospitalInfoItem.getDoctorNum());
        }
        holder.doctorNumText.setText(num + context.getString(StringIds.fd_doctornum));
        
        // 公里数
        String distance = hospitalInfoItem.getDistance();
        // An empty or null distance clears the text so a reused row drops its old value; otherwise
        // one decimal place is requested.
        if(!TextUtils.isEmpty(distance)){
            holder.distanceText.setText(formatDistance(distance, 1));
        }else{
           holder.distanceText.setText(""); 
        }
        // 设置医院图标
        String url = hospitalInfoItem.getImageUrl();
        if (!TextUtils.isEmpty(url)) {
            // skipAutoSize is set before the URL is assigned; without a URL the icon resource is
            // shown directly.
            holder.image.getImageLoadFeature().skipAutoSize(true);
            holder.image.setImageUrl(url);
        } else {
            holder.image.setImageResource(IconIds.jk_hospital_icon);
        }
    }

    static class ViewHolder {
        // 图片
        JKUrlImageView image;
        // 医院名称
        TextView nameText;
        // 地址
        TextView addressText;
        // 医生数量
        TextView doctorNumText;
        // 医院等级
        TextView gradeText;
        // 公里数
        TextView distanceText;
    }
    /**
     * 保留位小数
     * @param distance
     * @param dotSize
     * @return
     */
    public static String formatDistance(String distance, int dotSize) {
        // Stays empty if the text is not a number, because the BigDecimal constructor then throws
        // and the catch returns this default.
        String formatDistance = "";
        try {
            BigDecimal bigDecimal = new BigDecimal(distance);
            // intValue truncates before comparing. Example: "1234" divided by 1000 is 1.234, which
            // rounds HALF_UP to "1.2km" with dotSize 1. Exactly "1000" is not above 1000, so it
            // falls through to "1000m".
            if (bigDecimal.intValue() > 1000) {
                formatDistance = bigDecimal.divide(new BigDecimal("1000")).setScale(dotSize, RoundingMode.HALF_UP)
                        .toString()
                        + "km";
            } else if (1000 > bigDecimal.intValue() && bigDecimal.intValue() > 100) {
                formatDistance = String.valueOf(bigDecimal.intValue()) + "m";
            } else {
                formatDistance = String.valueOf(bigDecimal.intValue()) + "m";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatDistance;
    }

}
