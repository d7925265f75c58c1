/*
 * Builds and binds one list row for a fast-consult order that a doctor can grab, and handles taps
 * on that row. getItemView reuses or inflates the row and stores the order item and holder as view
 * tags. bindData then logs a one-time exposure, fills in the patient and description, folds long
 * descriptions and draws the countdown through setTimerView. onClick reads those same tags back to
 * expand the description or start grabbing the order. The provider keeps no fields, so a single
 * instance serves as the click listener for every row.
 */
package com.taobao.selvodor.dr.adapter.provider;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.briretec.client.uitils.MessageUtils;
import com.briretec.manager.R;
import com.briretec.rtc.BrireTecRtcSDK;
import com.google.gson.JsonObject;
import com.taobao.selvodor.adapter.provider.IViewProvider;
import com.taobao.selvodor.adapter.provider.LifeCycleListener;
import com.taobao.selvodor.dr.business.out.FastConsultOrderItem;
import com.taobao.selvodor.dr.event.RobFastConsultEvent;
import com.taobao.selvodor.dr.utils.TextLineCountUtils;
import com.taobao.selvodor.storage.DoctorStorage;
import com.taobao.selvodor.utHelper.UTHelper;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTPageHitHelper;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as both row provider and shared click listener; onClick tells the two clickable views apart
 * by id.
 */
public class AlihFastConsultProvider implements View.OnClickListener, IViewProvider, LifeCycleListener {

    /**
     * Follows the view-holder pattern: the holder is created only when inflating, and recycled
     * rows get it back from the tag.
     */
    @Override
    public View getItemView(Context context, View convertView, LayoutInflater inflater, Object originData, int position) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.alih_fast_consult_item, null, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Tags are reset on every bind because a recycled row may now show a different order;
        // onClick depends on tag_data and tag_holder on the see-more image and on the plain tag of
        // the grab button.
        if (originData != null && holder != null) {
            holder.mSeeMoreImg.setTag(R.id.tag_data, originData);
            holder.mSeeMoreImg.setTag(R.id.tag_holder, holder);
            holder.mRobOrderBtnLayout.setTag(originData);
            bindData(convertView, context, holder, originData, position);
        }

        return convertView;
    }


    /**
     * Reads and writes flags on the FastConsultOrderItem itself (exposure flags, showSeeMore), so
     * that state survives row recycling as long as the same item objects stay in the adapter.
     */
    private void bindData(View convertView, Context context, ViewHolder holder, Object originData, int position) {
        FastConsultOrderItem orderItem = (FastConsultOrderItem) originData;
        // Exposure is tagged once per item and page: pageTag 1 is tracked with homePageExposed and
        // pageTag 2 with allQuickConsultOrder. Items with any other pageTag are never tagged.
        if ((orderItem.pageTag == 1 && !orderItem.homePageExposed) || (orderItem.pageTag == 2 && !orderItem.allQuickConsultOrder)) {
            Map<String, String> args = new HashMap<String, String>();
            args.put("spm", "a2ox2.17703205.quickVoice.order");
            args.put("categoryCode", orderItem.categoryCode);
            args.put("dispatchId", "" + orderItem.dispatchId);
            args.put("stage", "ORDER_DISPATCH");
            args.put("title", "病历单曝光");
            args.put("doctorId", DoctorStorage.getInstance().getDoctorId());
            args.put("currentMs", "" + System.currentTimeMillis());

            UTAnalytics.getInstance().getDefaultTracker().setExposureTag(convertView, "QquicConsulation_Page_Item", position + "",  args);
            // Setting the flag keeps later rebinds of the same item, such as scrolling back, from
            // tagging it again.
            if (orderItem.pageTag == 1) {
                orderItem.homePageExposed = true;
            }else if (orderItem.pageTag == 2) {
                orderItem.allQuickConsultOrder = true;
            }
        }

        holder.mRobOrderProgressBar.setTag(orderItem);
        // Any category other than quick_voice_call gets the image-text icons.
        if ("quick_voice_call".equals(orderItem.categoryCode)) {
            holder.mConsultTypeIcon.setImageResource(R.drawable.alih_fast_consult_voice_icon);
            holder.mConsultTypeCountDownIcon.setImageResource(R.drawable.alih_count_down_voice_icon);
        } else {
            holder.mConsultTypeIcon.setImageResource(R.drawable.alih_fast_consult_image_text_icon);
            holder.mConsultTypeCountDownIcon.setImageResource(R.drawable.alih_count_down_img_text_icon);
        }
        holder.mPatientName.setText(orderItem.patientName);
        holder.mPatientGenderAge.setText(orderItem.gender + " " + orderItem.age + "岁");
        StringBuilder desc = new StringBuilder("病情描述：");
        if (!TextUtils.isEmpty(orderItem.diseaseDesc)) {
            desc.append(orderItem.diseaseDesc);
        }
        SpannableStringBuilder styledText = new SpannableStringBuilder(desc.toString());
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FFAAAAAA"));
        // The span covers characters 0 to 5, which is exactly the five-character label prefix, so
        // only the label is greyed and the description keeps its normal colour.
        styledText.setSpan(colorSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.mDiseaseDesc.setText(styledText);

        //check if the text length over 3 line
        WindowManager wm = (WindowManager)
                context.getSystemService(Context.WINDOW_SERVICE);

        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        // Text width is the screen width less 27dp on each side; the shift left by one doubles the
        // margin. For example, at 1080px wide and 3x density, 27dp is 81px, doubled to 162, giving
        // 918px.
        int layoutWidth  = width - (TextLineCountUtils.dpToPx(context, 27.0F)  << 1);
        int lineCount = TextLineCountUtils.getLineCount(desc.toString(), context, layoutWidth);
        Log.d("LineCount", "lineCount: " + lineCount);
        // The description folds to three lines only while showSeeMore is still true. Once the user
        // expands it, later rebinds show the full text.
        if (lineCount > 3 && orderItem.showSeeMore) {
            holder.mDiseaseDesc.setMaxLines(3);
            holder.mSeeMoreImg.setVisibility(View.VISIBLE);
        } else {
            holder.mDiseaseDesc.setMaxLines(Integer.MAX_VALUE);
            holder.mSeeMoreImg.setVisibility(View.GONE);
        }
        holder.mSeeMoreImg.setOnClickListener(this);
        holder.mRobOrderBtnLayout.setOnClickListener(this);

        //countdown
        setTimerView(holder, orderItem);
    }

    /**
     * Both branches cast view tags set in getItemView, so they rely on the row having been bound
     * with non-null data.
     */
    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        if (viewId == R.id.see_more_img) {
            ViewHolder holder = (ViewHolder) v.getTag(R.id.tag_holder);
            FastConsultOrderItem item = (FastConsultOrderItem) v.getTag(R.id.tag_data);
            // Clearing showSeeMore on the item rather than the view keeps the text expanded when
            // this row is recycled and rebound.
            item.showSeeMore = false;
            holder.mDiseaseDesc.setMaxLines(Integer.MAX_VALUE);
            holder.mSeeMoreImg.setVisibility(View.GONE);

            // The click event is logged only on the page with pageTag 1.
            if (1 == item.pageTag) {
                StringBuffer sb = new StringBuffer();
                sb.append("spm-url=").append("a2ox2.13016855.quickVoice.showAllDiseaseDes");
                sb.append(",").append("categoryCode=").append(item.categoryCode);
                sb.append(",").append("dispatchId=").append(item.dispatchId);
                UTHelper.commitEvent(UTPageHitHelper.getInstance().getCurrentPageName(), 2101, "QquicConsulation_Item_All_button", null, null, sb);
            }
        } else if (viewId == R.id.rob_order_btn_layout) {
            FastConsultOrderItem orderItem = (FastConsultOrderItem) v.getTag();
            // This page-specific click is logged only for pageTag 2. The dispatch-stage event
            // below is logged for every page.
            if (2 == orderItem.pageTag) {
                StringBuffer sb = new StringBuffer();
                sb.append("spm-url=").append("a2ox2.17703205.quickVoice.grabButton");
                sb.append(",").append("categoryCode=").append(orderItem.categoryCode);
                sb.append(",").append("dispatchId=").append(orderItem.dispatchId);
                UTHelper.commitEvent(UTPageHitHelper.getInstance().getCurrentPageName(), 2101, "QquicConsulation_Page_Item_GrabButton", null, null, sb);
            }
            JsonObject json = new JsonObject();
            json.addProperty("spm-url", "a2ox2.17703205.quickVoice.grabButton");
            json.addProperty("stage", "ORDER_DISPATCH");
            json.addProperty("title", "医生点击抢单");
            json.addProperty("dispatchId", "" + orderItem.dispatchId);
            json.addProperty("doctorId", DoctorStorage.getInstance().getDoctorId());
            json.addProperty("currentMs", Long.valueOf(System.currentTimeMillis()));
            UTHelper.commitEvent(UTPageHitHelper.getInstance().getCurrentPageName(), 2101, "ORDER_DISPATCH", null, null, new StringBuffer(json.toString()));
            // Only status 4 starts a grab. An ongoing RTC call blocks it with a toast; otherwise a
            // RobFastConsultEvent carrying dispatchId and pageTag is posted on the default
            // EventBus for a subscriber to act on.
            if(orderItem.status == 4){
                if (BrireTecRtcSDK.isInCall()) {
                    MessageUtils.showToast("您当前正在语音通话中，暂时不能参与抢单");
                } else {
                    EventBus.getDefault().post(new RobFastConsultEvent(RobFastConsultEvent.START_TO_ROB_ORDER, orderItem.dispatchId, orderItem.pageTag));
                }
            }
        }
    }

    /**
     * Caches the child views found once per inflated row, so rebinding avoids repeated
     * findViewById calls.
     */
    private class ViewHolder {
        public  ImageView mOpenStateImg;
        public TextView  mPatientName;
        public TextView  mPatientGenderAge;
        public ImageView mConsultTypeIcon;
        public TextView  mDiseaseDesc;
        public ImageView mSeeMoreImg;
        public FrameLayout mRobOrderBtnLayout;
        public ProgressBar mRobOrderProgressBar;
        public ImageView mConsultTypeCountDownIcon;
        public TextView mLeftRobTime;

        public ViewHolder(View convertView) {
            mOpenStateImg = (ImageView) convertView.findViewById(R.id.open_state_img);
            mPatientName = (TextView) convertView.findViewById(R.id.patient_name);
            mPatientGenderAge = (TextView) convertView.findViewById(R.id.patient_gender_age);
            mConsultTypeIcon = (ImageView) convertView.findViewById(R.id.consult_type_icon);
            mDiseaseDesc = (TextView) convertView.findViewById(R.id.disease_desc);
            mSeeMoreImg = (ImageView) convertView.findViewById(R.id.see_more_img);
            mRobOrderBtnLayout = (FrameLayout) convertView.findViewById(R.id.rob_order_btn_layout);
            mRobOrderProgressBar = (ProgressBar) convertView.findViewById(R.id.rob_order_progress_bar);
            mConsultTypeCountDownIcon = (ImageView) convertView.findViewById(R.id.consult_type_count_down_icon);
            mLeftRobTime = (TextView) convertView.findViewById(R.id.selvodor_30s_a);
        }
    }

    /**
     * 倒计时: 根据已过时间更新抢单按钮的文字和进度
     */
    private void setTimerView(final ViewHolder view, FastConsultOrderItem item) {
        // Returns early when the holder, its countdown label or the item is missing, so bindData
        // can call it without checks.
        if (view == null || view.mLeftRobTime == null) {
            return;
        }
        if (item == null) {
            return;
        }

        // With status 4 the bar fills with elapsed seconds. For example, waitSeconds 30 and
        // elapseRobTime 12 give progress 12 of 30 and a label showing 18s left.
        if(item.status == 4) {
            long leftReceiveTime = item.elapseRobTime;
            if (leftReceiveTime < item.waitSeconds) {
                view.mRobOrderProgressBar.setMax(item.waitSeconds);
                view.mRobOrderProgressBar.setProgress((int) leftReceiveTime);
                view.mLeftRobTime.setText(String.format("抢单(%ss)", (item.waitSeconds - leftReceiveTime)));
            } else if (leftReceiveTime <= item.waitSeconds + 2) {
                view.mRobOrderProgressBar.setMax(item.waitSeconds);
                view.mRobOrderProgressBar.setProgress((int) leftReceiveTime);
                view.mLeftRobTime.setText("抢单0s");
            }
        } else if(item.status == 1 || item.status == 2) {
            view.mLeftRobTime.setText("其他医生已接单");
            view.mRobOrderProgressBar.setProgress(item.waitSeconds);
            view.mRobOrderProgressBar.setMax(item.waitSeconds);
        }
    }

    /**
     * The class keeps no fields, so the lifecycle callbacks have nothing to start or release.
     */
    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }
}
