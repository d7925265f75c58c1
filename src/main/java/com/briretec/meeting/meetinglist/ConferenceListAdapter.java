/*
 * Shows conference entries as list rows grouped into day cards with month headers. onBindItem
 * passes each item and its position to ConferenceViewHolder.bind, which fills the title, time
 * range and passport text. It then asks dateDividerType how the row relates to its neighbours by
 * calendar day, lets applyPositionStyle pick the card shape, date column and month header, and
 * lets applyStatusStyle fade, suffix or strike through those texts by meeting status. Join clicks
 * are throttled and go to the listener given to setJoinClickListener. Grouping compares only
 * adjacent items, so rows of one day form a card only when they sit next to each other.
 */
package com.briretec.meeting.meetinglist;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.briretec.client.res.R;
import com.briretec.client.uitils.ClickThrottle;
import com.briretec.client.view.recyclerview.AHBaseViewHolder;
import com.briretec.client.view.recyclerview.adapter.AHBaseAdapter;
import com.briretec.rtc.core.rtc.bussiness.in.AHConferenceInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/** 会议列表适配器 专门处理会议在列表中的展示逻辑 */
class ConferenceListAdapter extends AHBaseAdapter<AHConferenceInfo> {
    /**
     * Starts with an empty backing list; items are added later through the base adapter.
     */
    public ConferenceListAdapter() {
        super(new ArrayList<>());
    }

    /**
     * May stay null, in which case join clicks are dropped.
     */
    private JoinClickListener joinListener;

    public void setJoinClickListener(JoinClickListener listener) {
        this.joinListener = listener;
    }

    @Override
    protected AHBaseViewHolder createItemViewHolder(@NonNull ViewGroup parent) {
        return new ConferenceViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.rtc_conference_item, parent, false));
    }

    @Override
    protected void onBindItem(
            @NonNull AHBaseViewHolder holder, int position, @NonNull AHConferenceInfo item) {
        ((ConferenceViewHolder) holder).bind(item, position);
    }

    /*
     * 日期分割类型:
     * 与上一项同一天时加1, 与下一项同一天时加2
     * 0 - 当天仅一项, 1 - 当天最后一项, 2 - 当天第一项, 3 - 当天中间项
     */
    private int dateDividerType(int pos) {
        // Days are compared as yyyy-MM-dd strings in the default time zone, so two times on the
        // same date match whatever the hour. Example for three items on one date at positions 4, 5
        // and 6: position 4 gets 0+2=2, position 5 gets 1+2=3, position 6 gets 1+0=1.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        int type = 0;

        // The pos > 0 check keeps the first row from reading index -1, so the first row can only
        // be first in or alone in its day.
        if (pos > 0
                && TextUtils.equals(
                        format.format(new Date(items.get(pos).preStartTime)),
                        format.format(new Date(items.get(pos - 1).preStartTime)))) {
            type += 1;
        }
        // The upper bound keeps the last row from reading past the end, so it can only be last in
        // or alone in its day.
        if (pos < getItemCount() - 1
                && TextUtils.equals(
                        format.format(new Date(items.get(pos).preStartTime)),
                        format.format(new Date(items.get(pos + 1).preStartTime)))) {
            type += 2;
        }
        return type;
    }

    /** 加入会议点击回调 */
    public interface JoinClickListener {
        void onJoinClick(AHConferenceInfo meeting);
    }

    /** 里面会议项的ViewHolder */
    class ConferenceViewHolder extends AHBaseViewHolder {
        /**
         * Views are looked up once per holder and reused across binds, so every bind has to reset
         * each property it changes.
         */
        private TextView monthLabel;
        private View container;
        private TextView roomName;
        private TextView timeLabel;
        private TextView passportLabel;
        private TextView joinButton;
        private TextView dayLabel;
        private TextView weekLabel;
        private View divider;
        private View dateContainer;
        private View monthDivider;
        private View arrowImage;

        public ConferenceViewHolder(@NonNull View itemView) {
            super(itemView);
            monthLabel = (TextView) findView(R.id.tv_label_month);
            container = findView(R.id.container);
            roomName = (TextView) findView(R.id.room_name);
            timeLabel = (TextView) findView(R.id.tv_label_time);
            passportLabel = (TextView) findView(R.id.tv_label_passport);
            joinButton = (TextView) findView(R.id.join_room);
            dayLabel = (TextView) findView(R.id.tv_label_day);
            weekLabel = (TextView) findView(R.id.tv_label_week);
            divider = findView(R.id.divider);
            dateContainer = findView(R.id.ll_date);
            monthDivider = findView(R.id.divider_month);
            arrowImage = findView(R.id.img_arrow);
        }

        void bind(AHConferenceInfo info, int pos) {
            // HH:mm is 24-hour time in the default time zone.
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");

            roomName.setText(info.title);
            // End time is start plus estimateDuration in milliseconds; estimateDuration is
            // unboxed, so it must not be null. Example: start 09:30 with 5400000 ms gives
            // 09:30-11:00.
            timeLabel.setText(
                    String.format(
                            "%s-%s",
                            format.format(new Date(info.preStartTime)),
                            format.format(
                                    new Date(
                                            info.preStartTime + info.estimateDuration.longValue()))));
            passportLabel.setText(String.format("口令 %s", info.passport));

            // Position styling reads the whole item list, not just this item, because card shape
            // and month header depend on the previous and next rows.
            int pDivider = dateDividerType(pos);
            applyPositionStyle(info, pos, pDivider);
            // Must run after the time and passport text are set, because it reads them back to add
            // suffixes and strikethrough; setting fresh text on each bind also clears suffixes and
            // spans left by an earlier binding of this recycled holder.
            applyStatusStyle(info.meetingStatus);
            // A new listener is set on each bind so that the captured info is the item this holder
            // currently shows.
            joinButton.setOnClickListener(ClickThrottle.throttle(v -> handleJoinClick(info, v)));
        }

        /*
         * 通知加入会议按钮的点击
         */
        private void handleJoinClick(AHConferenceInfo info, View v) {
            if (joinListener != null) {
                joinListener.onJoinClick(info);
            }
        }

        private void updateDateColor(AHConferenceInfo info) {
            Calendar date = Calendar.getInstance();
            date.set(Calendar.HOUR_OF_DAY, 0);
            date.set(Calendar.MINUTE, 0);
            date.set(Calendar.SECOND, 0);
            date.set(Calendar.MILLISECOND, 0);
            long today = date.getTimeInMillis();
            long during = info.preStartTime - today;

            // during is the gap from today's midnight to the start time. Example: a start at 08:00
            // tomorrow is 32 hours ahead, at least 24, so gray; 15:00 today is 15 hours, so the
            // main color; any start before today's midnight is negative and gets the 40% emphasis
            // color.
            if (during >= 24 * 60 * 60 * 1000L) {
                // 今天之后的会议显示灰色
                dayLabel.setTextColor(
                        container
                                .getContext()
                                .getResources()
                                .getColor(R.color.ahui_color_gray_444444));
                weekLabel.setTextColor(
                        container
                                .getContext()
                                .getResources()
                                .getColor(R.color.ahui_color_gray_444444));
            } else if (during >= 0) {
                dayLabel.setTextColor(
                        container.getContext().getResources().getColor(R.color.ahui_color_main));
                weekLabel.setTextColor(
                        container.getContext().getResources().getColor(R.color.ahui_color_main));
            } else {
                // 过去的会议显示半透明
                dayLabel.setTextColor(
                        container
                                .getContext()
                                .getResources()
                                .getColor(R.color.ah_color_text_emphasis_40));
                weekLabel.setTextColor(
                        container
                                .getContext()
                                .getResources()
                                .getColor(R.color.ah_color_text_emphasis_40));
            }
        }

        // 辅助样式设置方法
        // 根据位置设置会议区间的背景和日历标签等的显示
        private void applyPositionStyle(AHConferenceInfo info, int pos, int pDivider) {
            // Cases 0 (alone) and 2 (first of the day) open a card and show day number and
            // weekday; 1 (last) and 3 (middle) continue it with the date column gone. The divider
            // shows only under rows followed by another row of the same day (2 and 3), and the
            // background rounds all, top, bottom or no corners to match.
            switch (pDivider) {
                case 0:
                    container.setBackgroundResource(R.drawable.shape_ffffff_radius_9);
                    dateContainer.setVisibility(View.VISIBLE);
                    divider.setVisibility(View.INVISIBLE);
                    // dd is the two-digit day of month and E the short weekday name in the default
                    // locale.
                    dayLabel.setText(new SimpleDateFormat("dd").format(new Date(info.preStartTime)));
                    weekLabel.setText(new SimpleDateFormat("E").format(new Date(info.preStartTime)));
                    // Date color is only set where the date column is visible.
                    updateDateColor(info);
                    break;
                case 2:
                    container.setBackgroundResource(R.drawable.shape_ffffff_top_radius_9);
                    dateContainer.setVisibility(View.VISIBLE);
                    divider.setVisibility(View.VISIBLE);
                    dayLabel.setText(new SimpleDateFormat("dd").format(new Date(info.preStartTime)));
                    weekLabel.setText(new SimpleDateFormat("E").format(new Date(info.preStartTime)));
                    updateDateColor(info);
                    break;
                case 1:
                    container.setBackgroundResource(R.drawable.shape_ffffff_bottom_radius_9);
                    dateContainer.setVisibility(View.GONE);
                    divider.setVisibility(View.INVISIBLE);
                    break;
                case 3:
                    container.setBackgroundResource(R.color.ahui_color_white);
                    dateContainer.setVisibility(View.GONE);
                    divider.setVisibility(View.VISIBLE);
                    break;
            }
            // 月份标签
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");

            // The month header appears on the first row and wherever the month differs from the
            // previous row's month.
            if (pos != 0
                    && TextUtils.equals(
                            format.format(new Date(info.preStartTime)),
                            format.format(new Date(getItems().get(pos - 1).preStartTime)))) {
                monthLabel.setVisibility(View.GONE);
                // Within one month, a thin month divider separates a new day card (types 0 and 2)
                // from the card above; continuation rows get none.
                if (pDivider == 0 || pDivider == 2) {
                    monthDivider.setVisibility(View.VISIBLE);
                } else {
                    monthDivider.setVisibility(View.GONE);
                }
            } else {
                monthLabel.setVisibility(View.VISIBLE);
                String month = new SimpleDateFormat("MM").format(new Date(info.preStartTime));
                // Drops the leading zero, so 03 becomes 3 and the header reads 3月; months 10 to 12
                // have no leading zero and stay as they are.
                if (month.startsWith("0")) {
                    month = month.replaceFirst("0", "");
                }
                monthLabel.setText(String.format("%s月", month));
                monthDivider.setVisibility(View.GONE);
            }
        }

        /**
         * Statuses 0 and 1 show the row at full opacity with the join button; 2 fades it, adds the
         * ended suffix to the time and shows the arrow; 3 fades it, adds the cancelled suffix,
         * strikes through title, time and passport, and hides both button and arrow.
         */
        private void applyStatusStyle(int status) {
            switch (status) {
                case 0:
                case 1:
                    // Opacity is reset explicitly because a recycled holder may still carry faded
                    // values from an earlier binding.
                    roomName.setAlpha(1f);
                    timeLabel.setAlpha(1f);
                    passportLabel.setAlpha(1f);
                    joinButton.setVisibility(View.VISIBLE);
                    arrowImage.setVisibility(View.GONE);
                    break;
                case 2:
                    roomName.setAlpha(0.3f);
                    timeLabel.setAlpha(0.5f);
                    passportLabel.setAlpha(0.5f);
                    joinButton.setVisibility(View.GONE);
                    timeLabel.setText(String.format("%s（已结束）", timeLabel.getText().toString()));
                    arrowImage.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    roomName.setAlpha(0.3f);
                    timeLabel.setAlpha(0.5f);
                    passportLabel.setAlpha(0.5f);
                    SpannableString s = new SpannableString(roomName.getText());
                    // 使用StrikethroughSpan实现中划线
                    s.setSpan(new StrikethroughSpan(), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    roomName.setText(s); // 将SpannableString设置给TextView
                    // The suffix is added before the span is built so the strikethrough covers it
                    // too.
                    timeLabel.setText(String.format("%s（已取消）", timeLabel.getText().toString()));
                    s = new SpannableString(timeLabel.getText());
                    s.setSpan(new StrikethroughSpan(), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    timeLabel.setText(s);
                    s = new SpannableString(passportLabel.getText());
                    s.setSpan(new StrikethroughSpan(), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    passportLabel.setText(s);
                    joinButton.setVisibility(View.GONE);
                    arrowImage.setVisibility(View.GONE);
                    break;
            }
        }
    }
}
