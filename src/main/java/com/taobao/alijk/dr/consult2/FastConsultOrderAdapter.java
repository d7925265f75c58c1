/*
 * Builds and binds the list row for one quick-consult order that a doctor can grab, and handles
 * the row's two click targets. getView inflates or reuses the row and stores the order and view
 * holder as view tags. bindView then fills in category, patient, description and countdown from a
 * FastConsultOrderItem. The adapter is the click listener for every row: onClick reads the tags
 * back to expand the description or to start grabbing, which it announces by posting a
 * RobFastConsultEvent on the default EventBus. State that must survive view recycling, such as
 * whether the row was exposed or expanded, lives on the order item and not on the view.
 */
package com.taobao.alijk.dr.consult2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.briretec.client.uitils.MessageUtils;
import com.briretec.rtc.RtcLauncher;
import com.taobao.alijk.adapter.consult.LifecycleCallbacks;
import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.selvodor.dr.business.out.FastConsultOrderItem;
import com.taobao.selvodor.dr.event.RobFastConsultEvent;
import com.taobao.alijk.dr.res.R;
import com.taobao.selvodor.dr.util.TextLayoutUtil;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.selvodor.tracking.UTHelper;
import com.taobao.selvodor.view.widget.JKUrlImageView;
import com.ut.mini.UTPageHitHelper;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class FastConsultOrderAdapter implements View.OnClickListener, ViewProvider,
                                               LifecycleCallbacks {

    /**
     * 重用convertView，需要写个viewholder
     */
    private class FastConsultViewHolder {

        public TextView      patientNameView;  //患者姓名

        public TextView      consultTypeView;

        public TextView      genderAgeView;

        public JKUrlImageView consultTypeIcon; //咨询类型图片

        public TextView      diseaseDescView;  //疾病描述

        public ImageView     seeMoreView;      //查看更多

        public FrameLayout   robOrderButton;   //抢单按钮布局

        public ProgressBar   robOrderProgress; //抢单进度条

        public ImageView     countDownIcon;

        /**
         * Label that bindView and updateCountDown rewrite with the remaining seconds or the
         * order's closed state.
         */
        public TextView      countDownView;

        public LinearLayout  categoryTypeBg;   //分类背景色，用代码改

        /**
         * Looks up each child once at inflation, so rebinding a recycled row needs no
         * findViewById. The casts assume the view types in alih_fast_consult_item.
         */
        public FastConsultViewHolder(View convertView){
            patientNameView = (TextView)convertView
                .findViewById(R.id.patient_name);
            consultTypeView = (TextView)convertView
                .findViewById(R.id.consult_type_text);
            genderAgeView = (TextView)convertView
                    .findViewById(R.id.patient_gender_age);
            consultTypeIcon = (JKUrlImageView)convertView
                .findViewById(R.id.consult_type_icon);
            diseaseDescView = (TextView)convertView
                .findViewById(R.id.disease_desc);
            seeMoreView = (ImageView)convertView
                    .findViewById(R.id.see_more_img);
            robOrderButton = (FrameLayout)convertView
                .findViewById(R.id.rob_order_btn_layout);
            robOrderProgress = (ProgressBar)convertView.findViewById(R.id.rob_order_progress_bar);
            countDownIcon=(ImageView)convertView
                .findViewById(R.id.consult_type_count_down_icon);
            countDownView=(TextView)convertView.findViewById(R.id.selvodor_30s_a);
            categoryTypeBg=(LinearLayout)convertView.findViewById(R.id.ah_category_type_bg);
        }
    }

    @Override
    public View getView(Context context, View convertView, LayoutInflater layoutInflater,
                        Object objData, int position) {
        FastConsultOrderAdapter.FastConsultViewHolder viewHolder = null;
           // A null convertView means a fresh row. A recycled one already carries its holder as
           // the tag set here on first inflation.
           if (convertView == null) {
               convertView = layoutInflater.inflate(R.layout.alih_fast_consult_item, null, false);
               viewHolder = new FastConsultViewHolder(convertView);
               convertView.setTag(viewHolder);
           }else{
               viewHolder = (FastConsultViewHolder)convertView.getTag();
           }

           // With null data the row is returned unbound and keeps whatever the recycled view last
           // showed.
           if (objData != null && viewHolder!=null) {
               // Two keyed tags put both the order and the holder on the see-more icon, because
               // onClick only receives the clicked view and must reach the description view and
               // the order from it. The grab button needs only the order.
               viewHolder.seeMoreView.setTag(R.id.tag_data,objData);
               viewHolder.seeMoreView.setTag(R.id.tag_holder,viewHolder);
               viewHolder.robOrderButton.setTag(objData);
               bindView(convertView,context, viewHolder, objData, position);
           }
        return convertView;
    }

    /**
     * Casts the row object to FastConsultOrderItem, so a row of any other type fails here.
     */
    private void bindView(View itemView, Context context, FastConsultOrderAdapter.FastConsultViewHolder viewHolder, Object object, int position){
        final FastConsultOrderItem data = (FastConsultOrderItem) object;
        // Exposure tracking is bound at most once per order per page. pageTag 1 uses
        // homePageExposed and pageTag 2 uses allQuickConsultOrder, and the flag is set right after
        // binding, so a later rebind of the same item skips this. Any other pageTag never binds
        // it.
        if ((data.pageTag == 1 && !data.homePageExposed)
                || (data.pageTag == 2 && !data.allQuickConsultOrder)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("spm", "a2ox2.jisu_workpage.jisu_workpage_listitem.jisu_accept_item");
            params.put("order_type", data.categoryCode);
            params.put("order_id", data.dispatchId + "");
            params.put("doctorId", DoctorPrefs.getInstance().getDoctorId());
            params.put("table_mode", "WORK_MODE");
            params.put("doctor_status", DoctorPrefs.getInstance().getSignedStatus());
            params.put("service_status", "jisu_on");
            // The row position is part of the exposure id, e.g. position 3 gives
            // a2ox2.jisu_workpage.jisu_workpage_listitem.3.
            UTHelper.bindExposureTag(itemView, "a2ox2.jisu_workpage.jisu_workpage_listitem",
                    "a2ox2.jisu_workpage.jisu_workpage_listitem." + position, "a2ox2.jisu_workpage.jisu_workpage_listitem.jisu_accept_item", params);
            if (data.pageTag == 1) {
                data.homePageExposed = true;
            } else if (data.pageTag == 2) {
                data.allQuickConsultOrder = true;
            }
        }
        viewHolder.robOrderProgress.setTag(data);
        //设置顶部类别信息
        if (!TextUtils.isEmpty(data.iconUrl)) {
            viewHolder.consultTypeIcon.setImageUrl(data.iconUrl);
        }
        if (!TextUtils.isEmpty(data.serviceName)) {
            viewHolder.consultTypeView.setText(data.serviceName);
        }

        if (!TextUtils.isEmpty(data.textColor)) {
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
            // textColor must be a form such as #RRGGBB.
            viewHolder.consultTypeView.setTextColor(Color.parseColor(data.textColor));
        }

        // setBackground needs API 16 (JELLY_BEAN). The tint is backgroundColor at alpha 12 of 255,
        // about 5% opacity, over ah_category_type, which must be a GradientDrawable for the cast
        // to hold.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN && !TextUtils.isEmpty(data.backgroundColor)) {
            Drawable background = ContextCompat.getDrawable(context,R.drawable.ah_category_type);
            GradientDrawable gradientDrawable = (GradientDrawable) background;
            gradientDrawable.setColor(Color.parseColor(data.backgroundColor));
            background.setAlpha(12);
            viewHolder.categoryTypeBg.setBackground(background);
        }
        viewHolder.patientNameView.setText(data.patientName);
        // Age is always followed by 岁 and separated from gender by a space, e.g. "男" and 30 give
        // "男 30岁".
        String sexAge=data.gender+" "+data.age+"岁";
        viewHolder.genderAgeView.setText(sexAge);
        StringBuilder descStringBuilder=new StringBuilder();
        descStringBuilder.append("病情描述：");
        if (!TextUtils.isEmpty(data.diseaseDesc)) {
            descStringBuilder.append(data.diseaseDesc);
        }
        SpannableStringBuilder style = new SpannableStringBuilder(descStringBuilder.toString());
        // Span 0 to 5 covers exactly the five characters of the 病情描述： prefix, so only the label
        // turns grey. The prefix is always appended, so the span never runs past the text.
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#FFAAAAAA")), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.diseaseDescView.setText(style);
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();
        // Usable width is the screen width minus twice the dpToPx result for 27 (the shift doubles
        // it), e.g. 1080 px with 81 px per side gives 918 px. countLines measures the whole
        // description, prefix included, against that width.
        int padScreenWidth=screenWidth-(TextLayoutUtil.dpToPx(context,27.0F)<<1);
        int lineCount= TextLayoutUtil.countLines(descStringBuilder.toString(),context,padScreenWidth);
        Log.d("LineCount","lineCount: "+lineCount);
        // Collapses to three lines with the see-more icon only when the text needs more than three
        // lines and this order has not been expanded. Otherwise the line limit is lifted, so a
        // recycled collapsed row does not stay collapsed.
        if (lineCount > 3 && data.showSeeMore) {
            viewHolder.diseaseDescView.setMaxLines(3);
            viewHolder.seeMoreView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.diseaseDescView.setMaxLines(Integer.MAX_VALUE);
            viewHolder.seeMoreView.setVisibility(View.GONE);
        }
        // Listeners are reset on every bind. Both point to this adapter, which tells them apart by
        // view id.
        viewHolder.seeMoreView.setOnClickListener(this);
        viewHolder.robOrderButton.setOnClickListener(this);
        updateCountDown(viewHolder,data);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id. The tags read here were set in getView for the order last bound
        // to this row.
        int viewId=view.getId();
        if (viewId==R.id.see_more_img){ //查看更多
            FastConsultOrderAdapter.FastConsultViewHolder viewHolder=(FastConsultViewHolder)view.getTag(R.id.tag_holder);
            FastConsultOrderItem data=(FastConsultOrderItem)view.getTag(R.id.tag_data);
            // Clearing showSeeMore on the item keeps the description expanded when the row is
            // rebound, because bindView checks it before collapsing.
            data.showSeeMore=false;
            viewHolder.diseaseDescView.setMaxLines(Integer.MAX_VALUE);
            viewHolder.seeMoreView.setVisibility(View.GONE);
            // The expand event is logged only for pageTag 1.
            if (1==data.pageTag) {
                StringBuffer logKvBuffer = new StringBuffer().append("spm-url=").append("a2ox2.13016855.quickVoice.showAllDiseaseDes");
                logKvBuffer.append(",").append("categoryCode=").append(data.categoryCode);
                logKvBuffer.append(",").append("dispatchId=").append(data.dispatchId);
                UTHelper.sendEvent(UTPageHitHelper.getInstance().getCurrentPageName(), 2101, "QquicConsulation_Item_All_button", null, null, logKvBuffer);
            }
        }else if (viewId==R.id.rob_order_btn_layout){ //点击抢单按钮
            FastConsultOrderItem data=(FastConsultOrderItem)view.getTag();

            // The click is tracked before the status check, so taps on an order that cannot be
            // grabbed are logged too.
            UTHelper.trackEventArgs("jisu_workpage", "jisu_accept_itemclk",
                "spm-cnt=a2ox2.jisu_workpage.jisu_workpage_listitem_accept.jisu_accept_itemclk",
                "ev_ct=jisu_accept_item",
                "logkey=jisu_accept_itemclk",
                "doctor_id=" + DoctorPrefs.getInstance().getDoctorId(),
                "order_id=" + data.dispatchId,
                "order_type=" + data.categoryCode,
                "table_mode=WORK_MODE",
                "doctor_status=" + DoctorPrefs.getInstance().getSignedStatus(),
                "service_status=jisu_on");
            if (data.status!= 4){//状态不处于抢单状态
                return;
            }
            // A true result from checkCallPermission(true) is treated as an ongoing voice call,
            // which blocks grabbing with a toast.
            if (RtcLauncher.checkCallPermission(true)){
                MessageUtils.showToast("您当前正在语音通话中，暂时不能参与抢单");
                return;
            }
            // Grabbing itself is left to EventBus subscribers of RobFastConsultEvent, which
            // receive the dispatch id and pageTag.
            EventBus.getDefault().post(new RobFastConsultEvent(RobFastConsultEvent.START_TO_ROB_ORDER,data.dispatchId, data.pageTag));
        }
    }

    /**
     * For status 4 the bar runs from 0 to waitSeconds and the label shows waitSeconds minus
     * elapseRobTime, e.g. wait 30 and elapsed 10 give progress 10 of 30 and 20 seconds left.
     */
    private void updateCountDown(FastConsultViewHolder fastConsultViewHolder, FastConsultOrderItem data){
        if (fastConsultViewHolder ==null || fastConsultViewHolder.countDownView==null || data==null){
            return;
        }
        if(data.status== 4){
            // Once time is up, the bar and the zero label are set only within two seconds past
            // waitSeconds. For example, with wait 30 the row updates at elapsed 30 to 32, and from
            // 33 on nothing is changed.
            if (data.elapseRobTime>=data.waitSeconds){
                if (data.elapseRobTime<=(data.waitSeconds+2)) {
                    fastConsultViewHolder.robOrderProgress.setMax((int)data.waitSeconds);
                    fastConsultViewHolder.robOrderProgress.setProgress((int)data.elapseRobTime);
                    fastConsultViewHolder.countDownView.setText("立即抢单0s");
                }
                return;
            }
            fastConsultViewHolder.robOrderProgress.setMax((int)data.waitSeconds);
            fastConsultViewHolder.robOrderProgress.setProgress((int)data.elapseRobTime);
            fastConsultViewHolder.countDownView.setText(String.format("立即抢单(%ss)", data.waitSeconds-data.elapseRobTime));

        }else if(data.status==1
                ||data.status==2){
            fastConsultViewHolder.countDownView.setText("其他医生已接单");
            fastConsultViewHolder.robOrderProgress.setProgress((int)data.waitSeconds);//保持满进度
            fastConsultViewHolder.robOrderProgress.setMax((int)data.waitSeconds);
        }
    }

    /**
     * The lifecycle hooks are empty, and the adapter keeps no fields, so there is nothing to pause
     * or release.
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
