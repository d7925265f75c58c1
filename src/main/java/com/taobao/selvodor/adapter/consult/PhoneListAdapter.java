/*
 * Binds rows of the phone consult list through data binding. getView inflates a binding once per
 * row view, applies image settings that survive recycling, and recovers the binding from recycled
 * views. bindItem then sets the item on the binding and decides which attachment, status banner
 * and call button the row shows. The report image, the call button and the whole row each open a
 * different screen through their own listeners.
 */
package com.taobao.selvodor.adapter.consult;


import com.taobao.alijk.adapter.consult.ViewProvider;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.taobao.selvodor.business.out.ConsultPhoneListItem;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.dr.consult.databinding.SelvodorDrConsultPhoneListItemBinding;
import com.taobao.alijk.view.watermark.TiledTextDrawable;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PhoneListAdapter implements ViewProvider {
    private final static String TAG = "aa";

    @Override
    public View getView(Context context, View convertView, LayoutInflater inflater, Object item, int pos) {
        SelvodorDrConsultPhoneListItemBinding layout;
        // Settings made here persist on the view, so they are applied only when a row is first
        // inflated.
        if (convertView == null) {
            layout = DataBindingUtil.inflate(
                    LayoutInflater.from(context), ConsultResources.Layout2.selvodor_dr_consult_phone_list_item, null, false);
            layout.photoImage.setFastCircleViewFeature();
            layout.describeImage.setPlaceHoldImageResId(ConsultResources.DrawableRes2.selvodor_dr_consult_pic_default);
            layout.describeImage.setErrorImageResId(ConsultResources.DrawableRes2.selvodor_dr_consult_pic_default);
            convertView = layout.getRoot();
        } else {
            // This works because the view came from DataBindingUtil.inflate, which associates the
            // binding with its root.
            layout = DataBindingUtil.getBinding(convertView);
        }
        bindItem(context,layout,item,pos);
        return convertView;
    }

    private void bindItem(Context context,SelvodorDrConsultPhoneListItemBinding layout, Object item, int pos){
        // A null item returns early, so a recycled row keeps showing what it was last bound to.
        if(item == null){
            return;
        }
        ConsultPhoneListItem vo = (ConsultPhoneListItem)item;
        layout.setItem(vo);
        TiledTextDrawable watermarkDrawable = null;
        // The watermark drawable is built once per row view and kept in the watermark layout's
        // tag, and later binds reuse it.
        if (layout.watermarkLayout.getTag() == null) {
            TiledTextDrawable.Builder builder = new TiledTextDrawable.Builder(layout.watermarkLayout);
            builder.setTextColor(0xffF2F2F2);
            builder.setBackgroundColor(Color.WHITE);
            watermarkDrawable = builder.build();
            layout.watermarkLayout.setTag(watermarkDrawable);
        }
        // Applied on every bind, the first included, by reading the cached drawable back from the
        // tag.
        layout.watermarkLayout.setBackgroundDrawable((TiledTextDrawable)layout.watermarkLayout.getTag());

        String executeStatus = vo.executeStatus;

        // A physical report wins over pictures: when one is present, only the report image shows.
        if(vo.firstDialogVO != null && vo.firstDialogVO.physicalReportVO != null){
            layout.describeImage.setVisibility(View.GONE);
            layout.imageCountText.setVisibility(View.GONE);
            layout.reportImage.setVisibility(View.VISIBLE);
            layout.reportImage.setOnClickListener(new PhoneReportClickListener(this,context,vo));
        }else{
            if(vo.firstDialogVO != null && !TextUtils.isEmpty(vo.firstDialogVO.pic)){
                // Only the first URL is shown; the count text appears when the split gives more
                // than one entry, as with "a,b".
                String[] images = vo.firstDialogVO.pic.split(",");
                layout.describeImage.setImageUrl(images[0]);
                layout.describeImage.setVisibility(View.VISIBLE);
                if(images.length > 1){
                    layout.imageCountText.setVisibility(View.VISIBLE);
                }else{
                    layout.imageCountText.setVisibility(View.GONE);
                }
            }else{
                layout.describeImage.setVisibility(View.GONE);
                layout.imageCountText.setVisibility(View.GONE);
            }
            layout.reportImage.setVisibility(View.GONE);
        }

        // Reads the visibilities just set above and hides the whole attachment area when neither
        // image is shown.
        if(layout.describeImage.getVisibility() == View.GONE && layout.reportImage.getVisibility() == View.GONE){
            layout.describeLayout.setVisibility(View.GONE);
        }else{
            layout.describeLayout.setVisibility(View.VISIBLE);
        }

        // Three waiting statuses share one banner; called_fail gets its own, and any other status,
        // null included, hides the banner.
        if("time_scheduled".equals(executeStatus) || "wait_for_operator_approve".equals(executeStatus)
                || "wait_for_call".equals(executeStatus)){
            layout.statusIcon.setText(context.getResources().getString(ConsultResources.StringRes.wait_call_connected));
            layout.statusIcon.setTextColor(Color.parseColor("#00CAAB"));
            String date = "";
            // Converts the scheduled call time from yyyy-MM-dd HH:mm:ss to yy/MM/dd HH:mm. Any
            // failure, such as a missing executeTimeVO or an unparsable string, leaves date empty,
            // and the banner is still shown.
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date dateTime = sdf.parse(vo.executeTimeVO.scheduledCallTime);
                sdf = new SimpleDateFormat("yy/MM/dd HH:mm");
                date = sdf.format(dateTime);
            }catch (Exception e){
                e.printStackTrace();
            }
            String format = context.getResources().getString(ConsultResources.StringRes.selvodor_dr_consult_phone_list_wait_call_item_alert);
            layout.statusText.setText(String.format(format, date));
            layout.callText.setBackgroundResource(ConsultResources.DrawableRes2.selvodor_dr_consult_phone_list_green_bolder);
            layout.callText.setTextColor(Color.parseColor("#00CAAB"));
            layout.statusLayout.setBackgroundColor(Color.parseColor("#F0FFFD"));
            layout.statusLayout.setVisibility(View.VISIBLE);
        }else if("called_fail".equals(executeStatus)){
            layout.statusIcon.setText(context.getResources().getString(ConsultResources.StringRes.not_call_connected));
            layout.statusIcon.setTextColor(Color.parseColor("#FF684F"));
            layout.statusText.setText(context.getResources().getString(ConsultResources.StringRes.selvodor_dr_consult_phone_list_not_call_item_alert));
            layout.callText.setBackgroundResource(ConsultResources.DrawableRes2.selvodor_dr_consult_phone_list_orange_bolder);
            layout.callText.setTextColor(Color.parseColor("#EE8800"));
            layout.statusLayout.setBackgroundColor(Color.parseColor("#FFF5E5"));
            layout.statusLayout.setVisibility(View.VISIBLE);
        }else{
            layout.statusLayout.setVisibility(View.GONE);
        }


        // The call button shows only when showCallButton is exactly "1"; its listener is replaced
        // on each bind.
        if(vo.serviceFulfilUIControlVO != null && "1".equals(vo.serviceFulfilUIControlVO.showCallButton)){
            layout.callText.setVisibility(View.VISIBLE);
            layout.callText.setOnClickListener(new PhoneCallClickListener(this,vo,context));
        }else {
            layout.callText.setVisibility(View.GONE);
        }

        // Set on every bind, so the row opens the detail screen for the item it currently shows.
        layout.getRoot().setOnClickListener(new PhoneDetailClickListener(this,vo,context));
    }

}
