/*
 * Renders one consultation row: an avatar that opens patient info, category tag, name, sex and
 * age, time of last message, a content line and an unread badge. The content line comes from
 * buildContent, which prefers the first message label after sorting, highlighted, and otherwise
 * puts a connection tag before telephone orders, then appends the doctor's last content. Tapping
 * the row goes through a throttled chat listener built with the item's category and visit data.
 */
package com.taobao.ecoupon.viewholder;

import android.content.Context;
import android.text.ParcelableSpan;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.briretec.client.uitils.ClickThrottle;
import com.taobao.selvodor.utils.TimeUtils;
import com.taobao.selvodor.view.widget.JKUrlImageView;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.business.out.MsgLabelItem;
import com.taobao.ecoupon.business.out.ResultItem;
import com.taobao.ecoupon.business.out.SimpleVisitVoData;
import com.taobao.ecoupon.constants.OrderCategory;
import com.taobao.ecoupon.fragment.HomeConvListFragment;
import com.taobao.selvodor.dr.portal.PortalResources;

import java.util.Collections;
import java.util.List;

public class ConsultingViewHolder extends HomeConvListFragment.BaseHolder<ResultItem> {
    /**
     * One span instance shared by every holder, used to color the leading label text.
     */
    private static final ParcelableSpan highlightSpan = new ForegroundColorSpan(0xFFFFAA00);
    private JKUrlImageView avatar;
    private JKUrlImageView categoryTag;
    private TextView patientName;
    private TextView genderAge;
    private TextView lastSendTime;
    private TextView lastContent;
    private TextView unreadCount;

    public ConsultingViewHolder(View view) {
        super(view);
        avatar = (JKUrlImageView) view.findViewById(PortalResources.Id.patient_avatar);
        categoryTag = (JKUrlImageView) view.findViewById(PortalResources.Id.order_category_tag);
        patientName = (TextView) view.findViewById(PortalResources.Id.patient_name);
        genderAge = (TextView) view.findViewById(PortalResources.Id.patient_gender_age);
        lastSendTime = (TextView) view.findViewById(PortalResources.Id.last_send_time);
        lastContent = (TextView) view.findViewById(PortalResources.Id.last_content);
        unreadCount = (TextView) view.findViewById(PortalResources.Id.unread_count);
        // The circle feature is applied once here, so each bind only changes the image url.
        avatar.setFastCircleViewFeature();
    }

    @Override
    public void bind(final ResultItem resultItem, final Context context) {
        if (resultItem == null) {
            return;
        }

        // resultItem.simpleVisitVo 有可能为空
        SimpleVisitVoData simpleVisitVo = resultItem.simpleVisitVo;
        // Without visit data the row is left as previously bound.
        if (simpleVisitVo == null) {
            return;
        }

        avatar.setImageUrl(resultItem.patientAvatar);
        avatar.setOnClickListener(new ConsultingPatientInfoClickListener(this, resultItem));

        OrderCategory orderCategory = OrderCategory.readFromDTO(simpleVisitVo.categoryCode, simpleVisitVo.consultingMethod);
        if (!TextUtils.isEmpty(simpleVisitVo.tabImageIcon)) {
            categoryTag.setImageUrl(simpleVisitVo.tabImageIcon);
            if (categoryTag.getVisibility() != View.VISIBLE) {
                categoryTag.setVisibility(View.VISIBLE);
            }
        } else {
            LogFacade.error("ConsultingViewHolder",
                    "ConsultingViewHolder|bind|simpleVisitVo.tabImageIco is null");
            categoryTag.setVisibility(View.INVISIBLE);
        }
        patientName.setText(resultItem.patientName);
        genderAge.setText(formatGenderAge(resultItem.patientSex, resultItem.patientAge));

        lastSendTime.setText(TimeUtils.formatTimeAgo(resultItem.lastSendTime));

        lastContent.setText(buildContent(resultItem.msgLabels, simpleVisitVo, resultItem.doctorLastContentDesc));
        // Counts above 99 collapse to a three-dot badge; zero or below hides the badge.
        if (resultItem.serverUnreadCount > 0) {
            unreadCount.setVisibility(View.VISIBLE);
            unreadCount.setText(resultItem.serverUnreadCount > 99 ? "···" : String.valueOf(resultItem.serverUnreadCount));
        } else {
            unreadCount.setVisibility(View.GONE);
        }
        itemView.setOnClickListener(ClickThrottle.throttle(new ConsultingChatClickListener(this, orderCategory, simpleVisitVo, resultItem)));
    }

    private String formatGenderAge(String gender, String age) {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(gender)) {
            builder.append(gender);
        }
        if (!TextUtils.isEmpty(gender) && !TextUtils.isEmpty(age)) {
            builder.append(", ");
        }
        if (!TextUtils.isEmpty(age)) {
            builder.append(age);
        }
        return builder.toString();
    }

    private CharSequence buildContent(List<MsgLabelItem> labels, SimpleVisitVoData visitVo, String
            lastContentDesc) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (labels != null && !labels.isEmpty()) {
            // Sorting uses MsgLabelItem's natural order and reorders the item's own list; only the
            // first label after sorting is shown.
            Collections.sort(labels);
            builder.append(labels.get(0).doctorDesc);
            // The highlight covers only the label text and its end is exclusive, so
            // lastContentDesc appended later stays uncolored.
            builder.setSpan(highlightSpan, 0, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            // 电话咨询在内容前加上接通状态
            OrderCategory category = OrderCategory.readFromDTO(visitVo.categoryCode, visitVo.consultingMethod);
            // With no labels, telephone orders get a connected tag for DIAGNOSED or a
            // not-connected tag for MISSED_CALL; other statuses and categories get no prefix.
            if (category.isTelephone()) {
                if ("DIAGNOSED".equals(visitVo.status)) {
                    builder.append("[已接通]");
                }
                if ("MISSED_CALL".equals(visitVo.status)) {
                    builder.append("[未接通]");
                }
            }
        }
        // The last content is always appended, after any label or tag.
        builder.append(lastContentDesc);
        return builder;
    }
}
