/*
 * Renders one consultation row from a ResultItem: avatar, name, sex and age, the refund reason or
 * the doctor's last message, session status with its red dot, time of last message and the
 * order-type icon. bind logs and returns early when the item or its visit data is null, and the
 * whole row layout opens the chat through a throttled click listener.
 */
package com.taobao.ecoupon.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.client.uitils.ClickThrottle;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.dr.portal.PortalResources;
import com.taobao.selvodor.utils.TimeUtils;
import com.taobao.selvodor.view.widget.JKUrlImageView;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.business.out.ResultItem;
import com.taobao.ecoupon.constants.OrderCategory;
import com.taobao.ecoupon.fragment.HomeConvListFragment;

public class ConsultedItemViewHolder extends HomeConvListFragment.BaseHolder<ResultItem> {
    private RelativeLayout itemLayout;
    private JKUrlImageView avatar;
    private JKUrlImageView orderTypeIcon;
    private TextView patientName;
    private TextView baseInfo;
    private TextView lastContent;
    private TextView statusText;
    private TextView lastMsgTime;
    private View redDot;

    public ConsultedItemViewHolder(View itemView) {
        super(itemView);
        itemLayout = (RelativeLayout) itemView.findViewById(PortalResources.Id.ah_conv_consulted_item_layout);
        avatar = (JKUrlImageView) itemView.findViewById(PortalResources.Id.ah_conv_consulted_item_patient_avatar);
        orderTypeIcon = (JKUrlImageView) itemView.findViewById(PortalResources.Id.ah_conv_consulted_item_order_type);
        patientName = (TextView) itemView.findViewById(PortalResources.Id.ah_conv_consulted_item_patient_name);
        baseInfo = (TextView) itemView.findViewById(PortalResources.Id.ah_conv_consulted_item_patient_base_info);
        lastContent = (TextView) itemView.findViewById(PortalResources.Id.ah_conv_consulted_item_last_content);
        statusText = (TextView) itemView.findViewById(PortalResources.Id.ah_conv_consulted_item_status);
        lastMsgTime = (TextView) itemView.findViewById(PortalResources.Id.ah_conv_consulted_item_last_msg_time);
        redDot = itemView.findViewById(PortalResources.Id.ah_conv_consulted_item_red_dot);
        // Applied once at construction, so each bind only swaps the avatar url.
        avatar.setRoundCornerViewFeature(100.0F);
    }

    @Override
    public void bind(ResultItem item, final Context context) {
        if (item == null) {
            LogFacade.error("ConsultedItemViewHolder",
                    "ConsultedItemViewHolder|bind|item is null");
            return;
        }
        if (item.simpleVisitVo == null) { // 此处添加防御代码，因为 resultItem.simpleVisitVo 有可能为空
            LogFacade.error("ConsultedItemViewHolder",
                    "ConsultedItemViewHolder|bind|item.simpleVisitVo is null");
            return;
        }
        avatar.setImageUrl(item.patientAvatar);
        // Name and status are only written when non-empty, so an empty value leaves what the view
        // already shows.
        if (!TextUtils.isEmpty(item.patientName)) {
            patientName.setText(item.patientName);
        }
        baseInfo.setText(formatBaseInfo(item.patientSex, item.patientAge));
        // A refund reason takes precedence and gets a prefix meaning reason; otherwise the
        // doctor's last content is shown.
        if (!TextUtils.isEmpty(item.simpleVisitVo.refundReason)) {
            lastContent.setText(String.format("理由：%s", item.simpleVisitVo.refundReason));
        } else {
            lastContent.setText(item.doctorLastContentDesc);

        }
        if (!TextUtils.isEmpty(item.doctorSessionStatusDesc)) {
            statusText.setText(item.doctorSessionStatusDesc);
        }
        lastMsgTime.setText(TimeUtils.formatTimeAgo(item.lastSendTime));
        // Only this exact status text, meaning awaiting summary, shows the red dot and the primary
        // status color; any other status hides the dot and uses the gray color.
        if ("待小结".equals(item.doctorSessionStatusDesc)) {
            redDot.setVisibility(View.VISIBLE);
            statusText.setTextColor(GlobalConfig.getApplication().getResources().getColor(PortalResources.Color2.ah_color_base_primary));
        } else {
            redDot.setVisibility(View.GONE);
            statusText.setTextColor(GlobalConfig.getApplication().getResources().getColor(PortalResources.Color2.ahui_color_gray_cccccc));
        }

        OrderCategory.readFromDTO(item.simpleVisitVo.categoryCode, item.simpleVisitVo.consultingMethod);
        // Without a remote type icon the view is made INVISIBLE, keeping its space in the layout.
        if (!TextUtils.isEmpty(item.simpleVisitVo.tabImageIcon)) {
            orderTypeIcon.setImageUrl(item.simpleVisitVo.tabImageIcon);
            if (orderTypeIcon.getVisibility() != View.VISIBLE) {
                orderTypeIcon.setVisibility(View.VISIBLE);
            }
        } else {
            LogFacade.error("ConsultedItemViewHolder",
                    "ConsultedItemViewHolder|bind|item.simpleVisitVo.tabImageIcon is null");
            orderTypeIcon.setVisibility(View.INVISIBLE);
        }
        // The click goes on itemLayout rather than itemView and is wrapped with
        // ClickThrottle.throttle.
        itemLayout.setOnClickListener(ClickThrottle.throttle(new ConsultedChatClickListener(this, item, context)));
    }

    /**
     * Sex and age give sex, comma, age; only age gives age; only sex gives sex; empty sex with a
     * null age gives an empty string.
     */
    private String formatBaseInfo(String sex, String age) {
        if (TextUtils.isEmpty(sex)) {
            return age == null ? "" : age;
        }
        if (TextUtils.isEmpty(age)) {
            return sex;
        }
        return sex + ", " + age;
    }
}
