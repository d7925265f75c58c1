/*
 * Renders a history prescription card as a list row. It inflates its own card layout once per new
 * row, keeps a ViewHolder in the view's tag, and on each bind styles the card and fills three
 * labelled lines from the message content. The styling switches between two resource sets,
 * depending on whether CategoryCode.isExpert accepts the activity's categoryCode extra. The third
 * line also carries a valid or invalid badge taken from prescriptionStatus. The provider's methods
 * defer to ipc$dispatch when the static $ipChange is set.
 */
package com.briretec.chat.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briretec.consult.activity.BaseConsultChatActivity;
import com.briretec.consult.data.CategoryCode;
import com.briretec.consult.view.ThreeLinesLabelLayout;
import com.briretec.imkit.message.vo.CardHistoryPrescriptionVO;
import com.briretec.imkit.message.vo.MessageVO;
import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.adapter.provider.IViewProvider;

/**
 * 名称：历史处方卡，内容区的三行文本封装在ThreeLinesLabelLayout控件中
 */

@Deprecated
public class CardHistoryPrescriptionProvider extends CardBaseProvider implements IViewProvider {
    public static transient IpChange $ipChange;

    @Override
    public View getItemView(Context context, View convertView, LayoutInflater inflater, Object data, int position) {
        IpChange change = $ipChange;
        if (change != null) {
            return (View) change.ipc$dispatch("getItemView.(Landroid/content/Context;Landroid/view/View;Landroid/view/LayoutInflater;Ljava/lang/Object;I)Landroid/view/View;",
                    new Object[]{this, context, convertView, inflater, data, new Integer(position)});
        }

        if (convertView == null) {
            // A new row gets its own holder. Recycled rows reuse the tagged holder, which must be
            // this ViewHolder type because bindItemView casts it.
            convertView = createItemView(context, inflater);
            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        // The data item must be a MessageVO, and its non-null content must be a
        // CardHistoryPrescriptionVO.
        bindItemView(context, (ViewHolder) convertView.getTag(), (MessageVO) data, position, inflater);
        return convertView;
    }

    /**
     * 创建卡片的view
     */
    private View createItemView(Context context, LayoutInflater inflater) {
        IpChange change = $ipChange;
        if (change != null) {
            return (View) change.ipc$dispatch("createItemView.(Landroid/content/Context;Landroid/view/LayoutInflater;)Landroid/view/View;",
                    new Object[]{this, context, inflater});
        }

        // Inflated with a null parent, so the root layout params declared in the XML are not
        // applied.
        View view = inflater.inflate(R.layout.ah_consult_history_prescription_card_layout, null);
        return view;
    }

    /**
     * 绑定卡片信息
     */
    private void bindItemView(final Context context, ViewHolder viewHolder, MessageVO data, int position,
                              LayoutInflater inflater) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("bindItemView.(Landroid/content/Context;Lcom/briretec/chat/provider/CardHistoryPrescriptionProvider$ViewHolder;Lcom/briretec/imkit/message/vo/MessageVO;ILandroid/view/LayoutInflater;)V",
                    new Object[]{this, context, viewHolder, data, new Integer(position), inflater});
            return;
        }

        // With no message or no content, the method returns before any styling, so a recycled row
        // keeps whatever an earlier bind set.
        if (data == null || data.content == null) {
            return;
        }
        // Any other content type throws ClassCastException here, before any view is touched.
        CardHistoryPrescriptionVO item = (CardHistoryPrescriptionVO) data.content;
        /**
         * 兼容甲类和乙类，判断那一类，然后比如颜色等资源文件要改变
         */
        boolean isExpert = false;
        // A non-null context must be a BaseConsultChatActivity. With no extras or no context, the
        // normal styling is used.
        if (context != null) {
            BaseConsultChatActivity consultChatActivity = (BaseConsultChatActivity)context;
            if(consultChatActivity.getIntent().getExtras() != null) {
                String category = ((BaseConsultChatActivity) context).getIntent().getExtras()
                        .getString("categoryCode");
                // Only the categoryCode extra decides the style; a missing key gives null from the
                // Bundle, which is passed to isExpert as is.
                isExpert = CategoryCode.isExpert(category);
            }
        }
        /**
         * 根据甲类还是乙类修改资源
         */
        if (isExpert) {
            // 卡片背景图
            viewHolder.vCardLayout
                    .setBackgroundResource(R.drawable.ah_consult_card_pure_bg_ffffff_expert);
            // 卡片标题栏背景
            viewHolder.llHeaderLayout
                    .setBackgroundResource(R.drawable.ah_consult_card_header_pure_bg_expert);
            // 卡片标题图标
            viewHolder.ivTitleIcon.setImageResource(R.drawable.ah_consult_inquiry_icon_expert);
            // 卡片详情图标
            viewHolder.ivDetail.setImageResource(R.drawable.ah_consult_prescription_detail_btn_expert);
            // 卡片内部日期水平分割线
            viewHolder.vDivider.setBackgroundColor(context.getResources().getColor(R.color.ahui_color_light_expert));
        } else {
            // 卡片背景图
            viewHolder.vCardLayout
                    .setBackgroundResource(R.drawable.ah_consult_card_pure_bg_fafcfc_normal);
            // 卡片标题栏背景
            viewHolder.llHeaderLayout
                    .setBackgroundResource(R.drawable.ah_consult_card_header_pure_bg_fast);
            // 卡片标题图标
            viewHolder.ivTitleIcon.setImageResource(R.drawable.ah_consult_inquiry_icon_fast);
            // 卡片详情图标
            viewHolder.ivDetail.setImageResource(R.drawable.ah_consult_prescription_detail_btn_fast);
            // 卡片内部日期水平分割线
            viewHolder.vDivider.setBackgroundColor(context.getResources().getColor(R.color.ahui_color_light_main_green));
        }

        // The keys are fixed labels for patient, diagnosis and prescription time, in a key column
        // of width 81. The values come straight from the VO fields, so null fields are passed on
        // unchanged.
        viewHolder.tllContent.setKeyWidth(context, 81);
        viewHolder.tllContent.setOneLineKey("就诊人");
        viewHolder.tllContent.setOneLineValue(item.patientInfo);
        viewHolder.tllContent.setTwoLineKey("诊断结果");
        viewHolder.tllContent.setTwoLineValue(item.diagnosis);
        viewHolder.tllContent.setThreeLineKey("开方时间");
        viewHolder.tllContent.setThreeLineValue(item.prescriptionDate);

        // Only prescriptionStatus 1 shows the valid text in main green; every other value, 0
        // included, shows the invalid text in gray cccccc.
        if (item.prescriptionStatus == 1) {
            viewHolder.tllContent.setThreeLineSecondaryValue(context.getResources()
                    .getString(R.string.ah_consult_prescription_valid), context.getResources()
                    .getColor(R.color.ahui_color_main_green));
        } else {
            viewHolder.tllContent.setThreeLineSecondaryValue(context.getResources()
                    .getString(R.string.ah_consult_prescription_invalid),
                    context.getResources().getColor(R.color.ahui_color_gray_cccccc));
        }

        viewHolder.llFootLayout.setOnClickListener(new View.OnClickListener() {
            public static transient IpChange $ipChange;
            @Override
            public void onClick(View v) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }

            }
        });
    }

    /**
     * Inner holder whose lookups run once per created row. Every id belongs to the history
     * prescription card layout, so it must only wrap views from createItemView.
     */
    public class ViewHolder extends CardBaseViewHolder {
        public static transient IpChange $ipChange;

        private View view;

        // 标题区
        private TextView tvTitle;
        private ImageView ivTitleIcon;
        private LinearLayout llHeaderLayout;
        private ImageView ivDetail;

        private View vDivider;

        // 内容区
        private ThreeLinesLabelLayout tllContent;

        private LinearLayout llFootLayout;

        /**
         * Runs its lookups directly, without consulting its own $ipChange field.
         */
        public ViewHolder(View view) {
            this.view = view;

            // 卡片容器背景图
            this.vCardLayout = view.findViewById(R.id.history_prescription_card_layout);
            this.llHeaderLayout = (LinearLayout) view
                    .findViewById(R.id.history_prescription_card_title_layout);
            this.tvTitle = (TextView) view.findViewById(R.id.history_prescription_card_title);
            // 卡片标题左侧图标
            this.ivTitleIcon = (ImageView) view.findViewById(R.id.history_prescription_card_title_img);
            // 卡片标题右侧图标
            this.ivDetail = (ImageView) view
                    .findViewById(R.id.history_prescription_card_second_title_img);
            // 标题和内容区之间的分割线
            this.vDivider = view.findViewById(R.id.history_prescription_card_divider);
            // 内容区
            this.tllContent = (ThreeLinesLabelLayout) view
                    .findViewById(R.id.history_prescription_card_content);
            // 详情按钮
            this.llFootLayout = (LinearLayout) view.findViewById(R.id.history_prescription_card_foot_layout);
        }
    }
}
