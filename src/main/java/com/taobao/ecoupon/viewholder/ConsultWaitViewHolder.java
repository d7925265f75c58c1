/*
 * Renders one waiting-consultation row of the home conversation list from a ResultItem and its
 * SimpleVisitVoData, and offers static checks that decide whether an item is still usable and
 * whether it is a quick consult. bind fills the category icon, the patient text and the priority
 * label, then hands off to bindTimeLabel for the time text and bindButtons for the action buttons.
 * Button clicks come back through postButtonClick, which may rewrite the button url and then posts
 * a ButtonClickEvent on the default EventBus. Countdown and wait-time text are computed from the
 * clock at the moment bind runs.
 */
package com.taobao.ecoupon.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DrawableMarginSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briretec.client.uitils.ClickThrottle;
import com.briretec.client.uitils.DensityUtil;
import com.taobao.selvodor.dr.portal.PortalResources;
import com.taobao.selvodor.utils.TimeUtils;
import com.taobao.selvodor.view.widget.JKUrlImageView;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.business.out.ButtonListItem;
import com.taobao.ecoupon.business.out.ResultItem;
import com.taobao.ecoupon.business.out.SimpleVisitVoData;
import com.taobao.ecoupon.constants.OrderCategory;
import com.taobao.ecoupon.fragment.HomeConvListFragment;
import com.taobao.mobile.dipei.util.StringParseUtil;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ConsultWaitViewHolder extends HomeConvListFragment.BaseHolder<ResultItem> {
    private TextView actionButton;
    /**
     * Remote category image, used when the server sends tabWaitImageIcon; categoryIcon below is
     * the local fallback, and bind keeps one of the two visible and the other invisible.
     */
    private JKUrlImageView categoryImage;
    private ImageView categoryIcon;
    private View highPriorityLabel;
    private TextView lastContent;
    private TextView leftTimeLabel;
    private TextView lastSendTime;
    private TextView patientGenderAge;
    private TextView patientName;
    View moreButton;

    /**
     * Every child view is looked up once here, so each later bind only changes content and
     * visibility.
     */
    public ConsultWaitViewHolder(View itemView) {
        super(itemView);
        categoryImage = (JKUrlImageView) itemView.findViewById(PortalResources.Id.order_category);
        categoryIcon = (ImageView) itemView.findViewById(PortalResources.Id.order_category_local);
        patientName = (TextView) itemView.findViewById(PortalResources.Id.patient_name);
        patientGenderAge = (TextView) itemView.findViewById(PortalResources.Id.patient_gender_age);
        lastContent = (TextView) itemView.findViewById(PortalResources.Id.last_content);
        highPriorityLabel = itemView.findViewById(PortalResources.Id.high_priority_label);
        leftTimeLabel = (TextView) itemView.findViewById(PortalResources.Id.left_time_label);
        lastSendTime = (TextView) itemView.findViewById(PortalResources.Id.last_send_time);
        moreButton = itemView.findViewById(PortalResources.Id.more_bt);
        actionButton = (TextView) itemView.findViewById(PortalResources.Id.action_bt);
    }

    @Override
    public void bind(ResultItem resultItem, final Context context) {
        // Rows without visit data are returned from untouched, so the views keep whatever a
        // previous bind set.
        if (resultItem == null || resultItem.simpleVisitVo == null) {
            return;
        }

        // 此处添加防御代码，因为 resultItem.simpleVisitVo 有可能为空
        SimpleVisitVoData simpleVisitVo = resultItem.simpleVisitVo;
        if (simpleVisitVo == null) {
            LogFacade.error("ConsultWaitViewHolder",
                    "ConsultWaitViewHolder|bind|simpleVisitVo is null");
            return;
        }

        // The category drives the fallback icon, the telephone rules for the priority and time
        // labels, and is handed to the row click listener.
        OrderCategory orderCategory = OrderCategory.readFromDTO(simpleVisitVo.categoryCode, simpleVisitVo.consultingMethod);
        if (!TextUtils.isEmpty(simpleVisitVo.tabWaitImageIcon)) {
            categoryImage.setImageUrl(simpleVisitVo.tabWaitImageIcon);
            // Visibility is only set when it differs, which skips redundant calls when the holder
            // is rebound.
            if (categoryImage.getVisibility() != View.VISIBLE) {
                categoryImage.setVisibility(View.VISIBLE);
            }
            if (categoryIcon.getVisibility() != View.INVISIBLE) {
                categoryIcon.setVisibility(View.INVISIBLE);
            }
        } else {
            // Without a remote icon, a bundled drawable is picked per category; both emergency
            // categories share one icon, and a category with no case leaves the image unchanged.
            switch (orderCategory) {
                case ORDER_IMAGE_TEXT:
                    categoryIcon.setImageResource(PortalResources.Drawable2.ah_icon_normal);
                    break;
                case ORDER_TELEPHONE:
                    categoryIcon.setImageResource(PortalResources.Drawable2.ah_icon_telephone);
                    break;
                case ORDER_VOLUNTEER:
                    categoryIcon.setImageResource(PortalResources.Drawable2.ah_icon_volunteer);
                    break;
                case ORDER_PRESCRIBE:
                    categoryIcon.setImageResource(PortalResources.Drawable2.ah_icon_prescribe);
                    break;
                case ORDER_QUICK:
                    categoryIcon.setImageResource(PortalResources.Drawable2.ah_icon_quick);
                    break;
                case ORDER_CONFIDE:
                    categoryIcon.setImageResource(PortalResources.Drawable2.ah_icon_confide);
                    break;
                case ORDER_EMERGENCY_TELEPHONE:
                    categoryIcon.setImageResource(PortalResources.Drawable2.ah_icon_emergency);
                    break;
                case ORDER_EMERGENCY_IMAGE_TEXT:
                    categoryIcon.setImageResource(PortalResources.Drawable2.ah_icon_emergency);
                    break;
                default:
                    break;
            }
            // INVISIBLE rather than GONE keeps the hidden view's space in the layout.
            categoryIcon.setVisibility(View.VISIBLE);
            categoryImage.setVisibility(View.INVISIBLE);
            LogFacade.error("ConsultWaitViewHolder",
                    "ConsultWaitViewHolder|bind|simpleVisitVo.tabWaitImageIcon is null");
        }
        patientName.setText(resultItem.patientName);

        // 设置患者姓名点击监听
        patientName.setOnClickListener(new PatientInfoClickListener(this, resultItem));

        patientGenderAge.setText(formatGenderAge(resultItem.patientSex, resultItem.patientAge));
        // An empty chief complaint shows a placeholder word meaning none.
        lastContent.setText(TextUtils.isEmpty(resultItem.mainTell) ? "无"
                : resultItem.mainTell);

        // patientWaitTime is compared in milliseconds against two hours (7,200,000 ms); telephone
        // orders never get the priority label.
        long hourDiff = TimeUnit.HOURS.toMillis(2);
        if (resultItem.patientWaitTime > hourDiff && !orderCategory.isTelephone()) {
            highPriorityLabel.setVisibility(View.VISIBLE);
        } else {
            highPriorityLabel.setVisibility(View.GONE);
        }
        // Quick consults with time left show the countdown in place of the send time; once
        // remainSeconds reaches zero or below, and for every other category, the send time is
        // shown instead.
        if (isQuickConsult(resultItem)) {
            int leftSeconds = remainSeconds(resultItem);
            if (leftSeconds > 0) {
                leftTimeLabel.setVisibility(View.VISIBLE);
                leftTimeLabel.setText(formatRemainTime(leftSeconds));
                lastSendTime.setVisibility(View.INVISIBLE);
            } else {
                leftTimeLabel.setVisibility(View.GONE);
                lastSendTime.setVisibility(View.VISIBLE);
            }
        } else {
            leftTimeLabel.setVisibility(View.GONE);
            lastSendTime.setVisibility(View.VISIBLE);
        }
        // Runs after the visibility choice above, so it only fills lastSendTime's text and never
        // changes which label is shown.
        bindTimeLabel(context, resultItem);

        // 订单状态按钮
        bindButtons(resultItem, resultItem.buttonList);

        // The row click listener captures this bind's category, visit data and item, and is
        // wrapped with ClickThrottle.throttle; each rebind replaces it.
        itemView.setOnClickListener(ClickThrottle.throttle(new ConsultWaitChatClickListener(this, orderCategory, simpleVisitVo, resultItem)));
    }

    /**
     * Picks a unit pair by size: 3725 s gives 1 hour 2 minutes, 125 s gives 2 minutes 5 seconds,
     * and 60 s or less is shown in seconds only, because the middle branch needs more than 60.
     */
    private String formatRemainTime(int totalSeconds) {
        if (totalSeconds >= 3600) {
            int hours = totalSeconds / 3600;
            int minutes = (totalSeconds % 3600) / 60;
            return String.format("剩余%d小时%d分", hours, minutes);
        } else if (totalSeconds > 60) {
            int minutes = (totalSeconds % 3600) / 60;
            int seconds = totalSeconds % 60;
            return String.format("剩余%d分%d秒", minutes, seconds);
        } else {
            return String.format("剩余%d秒", totalSeconds);
        }
    }

    /**
     * remainSec is the remaining time as of fromTimeSinceEpoch in milliseconds; whole seconds
     * elapsed since then are subtracted, so remainSec 600 received 90 s ago gives 510, and the
     * result can go negative.
     */
    private int remainSeconds(ResultItem result) {
        return (int) (result.simpleVisitVo.remainSec - (System.currentTimeMillis() - result.simpleVisitVo.fromTimeSinceEpoch) / 1000);
    }

    /**
     * Joins sex and age with a comma only when both are present; either alone is returned bare,
     * and both empty give an empty string.
     */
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

    private void bindTimeLabel(Context context, ResultItem resultItem) {
        SimpleVisitVoData visitVo = resultItem.simpleVisitVo;
        OrderCategory category = OrderCategory.readFromDTO(visitVo.categoryCode, visitVo.consultingMethod);
        // Telephone orders with an appointment start show when the call will come instead of how
        // long the patient has waited.
        if (!TextUtils.isEmpty(visitVo.appointmentStarttime) && category.isTelephone()) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // The leading space in both formats reserves index 0 for the icon span; today's
            // appointments drop the first 11 characters of the start time, other days drop only
            // the first 5, so more of the value stays.
            if (isToday(visitVo.appointmentStarttime)) {
                builder.append(String.format(" 将在%s来电", visitVo.appointmentStarttime.substring(11)));
            } else {
                builder.append(String.format(" 将在%s来电", visitVo.appointmentStarttime.substring(5)));
            }

            Drawable drawable = context.getResources().getDrawable(PortalResources.Drawable2.ah_portal_phone_time);
            // Padding of -2 dp between icon and text, converted to pixels for this device.
            int margin = DensityUtil.dpToPx(context, -2.0F);
            DrawableMarginSpan marginSpan = new DrawableMarginSpan(drawable, margin);
            // The icon span covers only the leading space, and the color span below covers the
            // time text from index 1 to the end.
            builder.setSpan(marginSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            // 设置时间字符span
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xFF6B95B3);
            builder.setSpan(colorSpan, 1, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            lastSendTime.setText(builder);
        } else {
            // With no send time set, the visit creation time is parsed as a long (0 when
            // unparseable) and stored back on the item, so later binds reuse it.
            if (resultItem.lastSendTime == 0 && visitVo != null
                    && !TextUtils.isEmpty(visitVo.visitCreateTime)) {
                resultItem.lastSendTime = StringParseUtil.parseLongValue(visitVo.visitCreateTime, 0);
            }
            lastSendTime.setText(formatWaitTime(resultItem.lastSendTime));
        }
    }

    /**
     * <p>
     * Desc: 格式化等待时间
     * </p>
     */
    private String formatWaitTime(long ts) {
        // diff is whole seconds since ts; two hours or more become days and hours, e.g. 50 h gives
        // 2 days 2 hours, 48 h gives 2 days, 5 h gives 5 hours, and anything shorter goes to
        // TimeUtils.formatTimeAgo.
        long now = System.currentTimeMillis();
        long diff = TimeUnit.MILLISECONDS.toSeconds(now - ts);
        if (diff >= 2 * 60 * 60) {
            int hours = (int) (diff / 3600);
            if (hours >= 24) {
                int surplus = hours % 24;
                if (surplus == 0) {
                    return String.format("已等%s天", hours / 24);
                } else {
                    return String.format("已等%s天%s小时", hours / 24, surplus);
                }
            } else {
                return String.format("已等%s小时", hours % 24);
            }
        } else {
            return TimeUtils.formatTimeAgo(ts);
        }
    }

    /**
     * <p>
     * Desc: 处理按钮
     * </p>
     */
    private void bindButtons(final ResultItem resultItem, final List<ButtonListItem> buttonList) {
        // 订单状态按钮
        if (buttonList == null || buttonList.isEmpty()) {
            // With no buttons both views are hidden but keep their layout space.
            moreButton.setVisibility(View.INVISIBLE);
            actionButton.setVisibility(View.INVISIBLE);
        } else {
            // The overflow button shows only with more than one entry, yet its listener receives
            // the whole list, first entry included.
            if (buttonList.size() > 1) {
                moreButton.setVisibility(View.VISIBLE);
            } else {
                moreButton.setVisibility(View.INVISIBLE);
            }
            actionButton.setVisibility(View.VISIBLE);
            moreButton.setOnClickListener(new FilterMenuClickListener(this, buttonList, resultItem));

            // The first entry becomes the visible action button and is the one its click listener
            // gets.
            final ButtonListItem buttonItem = buttonList.get(0);
            actionButton.setText(buttonItem.name);
            actionButton.setOnClickListener(new ConsultWaitActionClickListener(this, resultItem, buttonItem));
        }
    }

    /**
     * <p>
     * Desc: 处理按钮事件的特殊逻辑，然后通过 EventBus 发出
     * </p>
     */
    void postButtonClick(ResultItem resultItem, ButtonListItem buttonItem) {
        // Detail urls for paid or phone consultations get the patient id appended as a query
        // parameter; the url stored on the button item itself is rewritten before the event is
        // posted.
        if (buttonItem != null && !TextUtils.isEmpty(buttonItem.url)) {
            if (buttonItem.url.contains("paidConsultationDetail") || buttonItem.url.contains("phoneConsultationDetail")) {
                buttonItem.url = buttonItem.url + "&patientId=" + resultItem.patientId;
            }
        }
        // Subscribers to ButtonClickEvent on the default EventBus receive the item and the button,
        // with any rewritten url.
        EventBus.getDefault().post(new ButtonClickEvent(resultItem, buttonItem));
    }

    private boolean isToday(String dateStr) {
        Calendar cal = TimeUtils.parseCalendar(dateStr);
        Calendar now = Calendar.getInstance();
        // Today means the parsed calendar matches the current one in both day-of-year and year.
        return cal.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)
                && cal.get(Calendar.YEAR) == now.get(Calendar.YEAR);
    }

    /**
     * <p>
     * Desc: bean是否有效
     * </p>
     */
    public static boolean isAvailable(ResultItem resultItem) {
        if (resultItem == null) {
            return false;
        }
        // Refused items are never available; quick consults also need a positive remainSec as
        // received, not the elapsed-adjusted value from remainSeconds, and every other category is
        // available.
        if (resultItem.refused) {
            return false;
        }
        SimpleVisitVoData visitVo = resultItem.simpleVisitVo;
        if (OrderCategory.readFromDTO(visitVo.categoryCode, visitVo.consultingMethod)
                == OrderCategory.ORDER_QUICK) {
            if (visitVo.remainSec > 0) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * <p>
     * Desc: 判断ResultItem是否是快速咨询
     * </p>
     */
    public static boolean isQuickConsult(ResultItem resultItem) {
        if (resultItem == null) {
            return false;
        }
        SimpleVisitVoData visitVo = resultItem.simpleVisitVo;
        // Only ORDER_QUICK counts; a null item is never a quick consult.
        if (OrderCategory.readFromDTO(visitVo.categoryCode, visitVo.consultingMethod)
                == OrderCategory.ORDER_QUICK) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Event payload carrying the row item and the clicked button, built and posted by
     * postButtonClick.
     */
    public static class ButtonClickEvent {
        public ResultItem item;
        public ButtonListItem button;

        public ButtonClickEvent(ResultItem item, ButtonListItem button) {
            this.item = item;
            this.button = button;
        }
    }
}
