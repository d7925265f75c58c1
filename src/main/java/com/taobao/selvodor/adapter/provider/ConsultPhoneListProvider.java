/*
 * Renders one row of a phone consultation list through data binding and wires its click actions.
 * getItemView inflates a row once, setting up the circular avatar and the placeholder and error
 * images, or reuses the binding of a recycled view. bindItemView fills the row from a
 * ConsultPhoneListItem. The description area shows a report button when the first dialog has a
 * physical report; otherwise it shows the first of a comma-separated list of pictures, with a
 * count marker when there are more. A status strip and its colours follow executeStatus, and a
 * call button appears when showCallButton is "1". The call button and the row itself open
 * activities by class name, passing visitId and userId. Each method first hands its call to the
 * static $ipChange hook when that hook is set.
 */
package com.taobao.selvodor.adapter.provider;

import android.app.Activity;
import android.content.Context;
import androidx.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.business.out.ConsultPhoneListItem;
import com.taobao.selvodor.dr.consult.databinding.SelvodorDrConsultPhoneListItemBinding;
import com.taobao.selvodor.helper.PhysicalReportHelper;
import com.taobao.selvodor.view.drawable.WaterMarkDrawable;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ConsultPhoneListProvider implements IViewProvider {
    public transient static IpChange $ipChange;

    private static final String TAG = ConsultPhoneListProvider.class.getSimpleName();

    @Override
    public View getItemView(Context context, View convertView, LayoutInflater inflater, Object data, int position) {
        if (null != $ipChange) {
            return (View) $ipChange.ipc$dispatch("getItemView.(Landroid/content/Context;Landroid/view/View;Landroid/view/LayoutInflater;Ljava/lang/Object;I)Landroid/view/View;", new Object[]{this, context, convertView, inflater, data, new Integer(position)});
        }
        SelvodorDrConsultPhoneListItemBinding binding;
        // The avatar and image-placeholder settings belong to the view rather than the item, so
        // they are applied only once at inflation and carry over when the row is recycled.
        if (convertView == null) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.selvodor_dr_consult_phone_list_item, null, false);
            binding.selvodorDrConsultPhoneListItemIconIv.setFastCircleViewFeature();
            binding.selvodorDrConsultPhoneListItemDescribeIv.setPlaceHoldImageResId(R.drawable.selvodor_dr_consult_pic_default);
            binding.selvodorDrConsultPhoneListItemDescribeIv.setErrorImageResId(R.drawable.selvodor_dr_consult_pic_default);
            convertView = binding.getRoot();
        } else {
            binding = DataBindingUtil.getBinding(convertView);
        }
        bindItemView(context, binding, data, position);
        return convertView;
    }

    private void bindItemView(final Context context, SelvodorDrConsultPhoneListItemBinding binding, Object data, int position) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("bindItemView.(Landroid/content/Context;Lcom/taobao/selvodor/dr/consult/databinding/SelvodorDrConsultPhoneListItemBinding;Ljava/lang/Object;I)V", new Object[]{this, context, binding, data, new Integer(position)});
            return;
        }
        // With null data nothing is rebound, so a recycled row keeps the previous item's content.
        if (data != null) {
            final ConsultPhoneListItem item = (ConsultPhoneListItem) data;
            binding.setData(item);


            // The watermark drawable is built once per view and cached in the view's tag; every
            // bind sets it as the background again. The cast below therefore requires that nothing
            // else writes this view's tag.
            if (binding.selvodorDrConsultPhoneListItemWaterMarkLl.getTag() == null) {
                WaterMarkDrawable.Builder builder = new WaterMarkDrawable.Builder(binding.selvodorDrConsultPhoneListItemWaterMarkLl);
                builder.setTextColor(0xFFF2F2F2);
                builder.setBgColor(0xFFFFFFFF);
                WaterMarkDrawable drawable = builder.create();
                binding.selvodorDrConsultPhoneListItemWaterMarkLl.setTag(drawable);
            }
            binding.selvodorDrConsultPhoneListItemWaterMarkLl.setBackgroundDrawable((WaterMarkDrawable)binding.selvodorDrConsultPhoneListItemWaterMarkLl.getTag());



            String executeStatus = item.executeStatus;
            // A physical report takes priority over pictures: the image and its count are hidden,
            // and only the report button is shown.
            if (item.firstDialogVO != null && item.firstDialogVO.physicalReportVO != null) {
                binding.selvodorDrConsultPhoneListItemDescribeIv.setVisibility(View.GONE);
                binding.selvodorDrConsultPhoneListItemDescribeImageCountTv.setVisibility(View.GONE);
                binding.selvodorDrConsultPhoneListItemReportIv.setVisibility(View.VISIBLE);
                binding.selvodorDrConsultPhoneListItemReportIv.setOnClickListener(new View.OnClickListener() {
                    public transient static IpChange $ipChange;

                    @Override
                    public void onClick(View v) {
                        if (null != $ipChange) {
                            $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                            return;
                        }
                        // The cast happens at click time, so the hosting Context must be a
                        // DdtBaseActivity. The listener reads the final item captured for this
                        // bind, not whichever item the row shows later.
                        PhysicalReportHelper.openPhysicalReport((DdtBaseActivity)context, item.firstDialogVO.physicalReportVO.physicalReportId,
                                item.firstDialogVO.physicalReportVO.addType, item.firstDialogVO.physicalReportVO.h5Url, item.firstDialogVO.physicalReportVO.paramsData);
                    }
                });
            } else {
                if (item.firstDialogVO != null && !TextUtils.isEmpty(item.firstDialogVO.pic)) {
                    // Only the first URL is loaded. For example, "a.jpg,b.jpg" shows a.jpg with
                    // the count marker visible, while "a.jpg" alone hides the marker.
                    String[] photoUrls = item.firstDialogVO.pic.split(",");
                    binding.selvodorDrConsultPhoneListItemDescribeIv.setImageUrl(photoUrls[0]);
                    binding.selvodorDrConsultPhoneListItemDescribeIv.setVisibility(View.VISIBLE);
                    if (photoUrls.length > 1) {
                        binding.selvodorDrConsultPhoneListItemDescribeImageCountTv.setVisibility(View.VISIBLE);
                    } else {
                        binding.selvodorDrConsultPhoneListItemDescribeImageCountTv.setVisibility(View.GONE);
                    }
                } else {
                    binding.selvodorDrConsultPhoneListItemDescribeIv.setVisibility(View.GONE);
                    binding.selvodorDrConsultPhoneListItemDescribeImageCountTv.setVisibility(View.GONE);
                }
                binding.selvodorDrConsultPhoneListItemReportIv.setVisibility(View.GONE);
            }

            // The container is hidden only when both the picture and the report button are gone,
            // so an empty box never takes up space.
            if (binding.selvodorDrConsultPhoneListItemDescribeIv.getVisibility() == View.GONE && binding.selvodorDrConsultPhoneListItemReportIv.getVisibility() == View.GONE) {
                binding.selvodorDrConsultPhoneListItemDescribeRl.setVisibility(View.GONE);
            } else {
                binding.selvodorDrConsultPhoneListItemDescribeRl.setVisibility(View.VISIBLE);
            }

            // These three statuses share the same waiting-style strip, text and button colours.
            if ("time_scheduled".equals(executeStatus)
                    || "wait_for_operator_approve".equals(executeStatus)
                    || "wait_for_call".equals(executeStatus)
                    ) {
                binding.selvodorDrConsultPhoneListItemStatusIf.setText(context.getResources().getString(R.string.wait_call_connected));
                binding.selvodorDrConsultPhoneListItemStatusIf.setTextColor(Color.parseColor("#00CAAB"));
                String callTime = "";
                // scheduledCallTime is parsed as "yyyy-MM-dd HH:mm:ss" and rewritten as "yy/MM/dd
                // HH:mm". A null executeTimeVO, a null string or a malformed string is caught here
                // and leaves callTime as "".
                try {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = simpleDateFormat.parse(item.executeTimeVO.scheduledCallTime);
                    SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yy/MM/dd HH:mm");
                    callTime = simpleDateFormat2.format(date);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String alert = context.getResources().getString(R.string.selvodor_dr_consult_phone_list_wait_call_item_alert);
                // The alert string is a format pattern, and callTime (possibly "") is substituted
                // into it.
                binding.selvodorDrConsultPhoneListItemStatusTv.setText(String.format(alert, callTime)

                );
                binding.selvodorDrConsultPhoneListItemCallTv.setBackgroundResource(R.drawable.selvodor_dr_consult_phone_list_green_bolder);
                binding.selvodorDrConsultPhoneListItemCallTv.setTextColor(Color.parseColor("#00CAAB"));

                binding.selvodorDrConsultPhoneListItemStatusRl.setBackgroundColor(Color.parseColor("#F0FFFD"));
                binding.selvodorDrConsultPhoneListItemStatusRl.setVisibility(View.VISIBLE);

            } else if ("called_fail".equals(executeStatus)) {
                binding.selvodorDrConsultPhoneListItemStatusIf.setText(context.getResources().getString(R.string.not_call_connected));
                binding.selvodorDrConsultPhoneListItemStatusIf.setTextColor(Color.parseColor("#FF684F"));
                binding.selvodorDrConsultPhoneListItemStatusTv.setText(context.getResources().getString(R.string.selvodor_dr_consult_phone_list_not_call_item_alert));
                binding.selvodorDrConsultPhoneListItemCallTv.setBackgroundResource(R.drawable.selvodor_dr_consult_phone_list_orange_bolder);
                binding.selvodorDrConsultPhoneListItemCallTv.setTextColor(Color.parseColor("#EE8800"));

                binding.selvodorDrConsultPhoneListItemStatusRl.setBackgroundColor(Color.parseColor("#FFF5E5"));
                binding.selvodorDrConsultPhoneListItemStatusRl.setVisibility(View.VISIBLE);

            } else {
                // For any other status only the strip's visibility changes; its texts and colours
                // keep the last values set, which is harmless only while it stays hidden.
                binding.selvodorDrConsultPhoneListItemStatusRl.setVisibility(View.GONE);

            }


            // showCallButton must be exactly the string "1"; a null serviceFulfilUIControlVO or
            // any other value hides the button.
            if (item.serviceFulfilUIControlVO != null && "1".equals(item.serviceFulfilUIControlVO.showCallButton)) {
                binding.selvodorDrConsultPhoneListItemCallTv.setVisibility(View.VISIBLE);
                binding.selvodorDrConsultPhoneListItemCallTv.setOnClickListener(new View.OnClickListener() {
                    public transient static IpChange $ipChange;

                    @Override
                    public void onClick(View v) {

                        if (null != $ipChange) {
                            $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                            return;
                        }
                        // visitId comes from outerId. Patient and service-name extras are added
                        // only when patientVO or itemVO are non-null, so the called screen must
                        // cope with them being absent.
                        Bundle bundle = new Bundle();
                        bundle.putString("visitId", item.outerId);
                        bundle.putString("userId", item.userId);
                        if (item.patientVO != null) {
                            bundle.putString("patientId", item.patientVO.patientId);
                            bundle.putString("patientAvatar", item.patientVO.photoUrl);
                            bundle.putString("patientUserName", item.patientVO.name);
                        }
                        if (item.itemVO != null) {
                            bundle.putString("orderServiceName", item.itemVO.itemName);
                        }
                        // The target is resolved by class name at run time. The following
                        // overridePendingTransition casts context to Activity, so the Context must
                        // be an Activity.
                        ActivityJumpUtil.getInstance().openActivityByNameWithBundle(context, "com.taobao.ecoupon.activity.ConsultPhoneCallActivity", bundle);
                        ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                    }
                });
            } else {
                // When hidden, the button keeps any listener from an earlier bind, but a GONE view
                // receives no taps.
                binding.selvodorDrConsultPhoneListItemCallTv.setVisibility(View.GONE);
            }

            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                public transient static IpChange $ipChange;

                @Override
                public void onClick(View v) {

                    if (null != $ipChange) {
                        $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                        return;
                    }
                    // A row tap sends only visitId (from outerId) and userId to the phone consult
                    // detail screen, opened by class name.
                    String visitId = item.outerId;
                    String userId = item.userId;
                    Bundle bundle = new Bundle();
                    bundle.putString("visitId", visitId);
                    bundle.putString("userId", userId);
                    ActivityJumpUtil.getInstance().openActivityByNameWithBundle(context, "com.taobao.alijk.activity.PhoneConsultDetailActivity", bundle);
                }
            });
        }
    }
}
