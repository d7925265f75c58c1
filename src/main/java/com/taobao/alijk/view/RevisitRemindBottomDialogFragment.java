/*
 * Shows a bottom-anchored dialog in which the user picks how many days ahead a revisit reminder
 * fires, or turns the reminder off, and reports the choice through RemindListener. newInstance
 * packs the arguments into a Bundle. onCreateDialog inflates and wires the views, then
 * bindArguments reads the Bundle into fields and fills those views, so the views must exist before
 * the fields are bound. calcRemindDate turns a day count into a yyyy-MM-dd string, counting from
 * either timestamp or lastRemindTime depending on remindType. The send button reports through
 * onSendRemind and closes the dialog; a dismiss with a listener set first lets saveLastRemindTime
 * adjust lastRemindTime and then reports through onDismissRemind.
 */
package com.taobao.alijk.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.taobao.mobile.dipei.util.StringParseUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import mtopsdk.mtop.domain.MtopResponse;

public class RevisitRemindBottomDialogFragment extends DialogFragment implements View.OnClickListener, RequestListener {

    /**
     * Bundle keys under which newInstance stores the arguments and bindArguments reads them back.
     */
    private static final String KEY_BEFORE_DAYS = "KEY_BEFORE_DAYS";
    private static final String KEY_MAX_DAYS = "KEY_MAX_DAYS";
    private static final String KEY_TIMESTAMP = "KEY_TIMESTAMP";
    private static final String KEY_OPEN_REMIND = "KEY_OPEN_REMIND";
    private static final String KEY_REMIND_TYPE = "KEY_REMIND_TYPE";
    private static final String KEY_LAST_REMIND_TIME = "KEY_LAST_REMIND_TIME";

    private View contentView;
    private LinearLayout openRemindLayout;
    private LinearLayout closeRemindLayout;
    private ImageView openRemindIcon;
    private ImageView closeRemindIcon;
    private ImageView openRemindSelectIcon;
    private ImageView closeRemindSelectIcon;
    /**
     * prescribeContent, closeRemindDateText and remindDays have package access, so other classes
     * in this package can read and write them directly.
     */
    TextView prescribeContent;
    private TextView closeRemindDaysText;
    TextView closeRemindDateText;
    private TextView closeRemindWxText;
    private TextView sendButton;
    private DrAddAndReduceLayout addAndReduceLayout;

    private RemindListener remindListener;
    private int beforeDays;
    private int maxDays;
    /**
     * Chosen number of days ahead. It starts at beforeDays in bindArguments, both listener
     * callbacks receive it, and saveLastRemindTime subtracts it.
     */
    int remindDays;
    private String timestamp;
    /**
     * Stays true when the Bundle lacks KEY_OPEN_REMIND; onClick sets it when one of the two option
     * rows is tapped.
     */
    private boolean openRemind = true;
    /**
     * Only the value "2" is tested: it switches calcRemindDate to counting from lastRemindTime and
     * enables the shift in saveLastRemindTime.
     */
    private String remindType;
    /**
     * Epoch milliseconds held as a string; for remind type "2" it is the base date of
     * calcRemindDate and is rewritten on dismiss.
     */
    private String lastRemindTime;


    /**
     * Without a listener the send button does nothing, dismissing reports nothing, and
     * lastRemindTime is left unshifted.
     */
    public void setRemindListener(RemindListener remindListener) {
        this.remindListener = remindListener;
    }

    /**
     * 初始化
     *
     * @param beforeDays  可以提前多少天提醒
     * @param maxDays     最大允许几天
     * @param timestamp   当前日期的时间戳
     * @param openRemind  是否开启提醒状态
     * @param remindType  当前的提醒状态
     * @param reminTime   如果是复诊需要复诊时间
     */
    public static RevisitRemindBottomDialogFragment newInstance(int beforeDays, int maxDays, String timestamp, boolean openRemind, String remindType, String reminTime) {
        // The values travel in the arguments Bundle rather than in fields, so a fragment the
        // system re-creates still gets them in bindArguments.
        RevisitRemindBottomDialogFragment fragment = new RevisitRemindBottomDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_BEFORE_DAYS, beforeDays);
        bundle.putInt(KEY_MAX_DAYS, maxDays);
        bundle.putString(KEY_TIMESTAMP, timestamp);
        bundle.putBoolean(KEY_OPEN_REMIND, openRemind);
        bundle.putString(KEY_REMIND_TYPE,remindType);
        bundle.putString(KEY_LAST_REMIND_TIME, reminTime);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * show window
     *
     * @param beforeDays 可以提前多少天提醒
     * @param maxDays    最大允许几天
     * @param timestamp  当前日期
     * @param openRemind 是否开启提醒状态
     */
    public static RevisitRemindBottomDialogFragment showInstance(int beforeDays, int maxDays, String timestamp, boolean openRemind, AppCompatActivity activity, String remindType, String reminTime) {
        // Reuses a fragment already registered under the tag; in that case the passed values are
        // ignored and the existing fragment keeps its own arguments.
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        RevisitRemindBottomDialogFragment dialogFragment = (RevisitRemindBottomDialogFragment) fragmentManager.findFragmentByTag("SendRevisitNoticeBottomDialogFragment");
        if (dialogFragment == null) {
            dialogFragment = newInstance(beforeDays, maxDays, timestamp, openRemind, remindType, reminTime);
        }
        // Adding is skipped while the activity is finishing or when the fragment is already
        // attached, so a second call does not stack a second dialog; commitAllowingStateLoss lets
        // the add go through even after the activity state has been saved.
        if (!activity.isFinishing() && !dialogFragment.isAdded()) {
            fragmentManager.beginTransaction().add(dialogFragment, "SendRevisitNoticeBottomDialogFragment").commitAllowingStateLoss();
        }
        return dialogFragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // createContentView must run before bindArguments, because bindArguments writes into the
        // views that initViews looks up.
        Dialog dialog = new Dialog(requireContext(), ConsultResources.Style.DialogStyleBottom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(createContentView(getContext()), createLayoutParams());
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            // Pins the window to the bottom edge at full width instead of the default centered
            // dialog placement.
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
        bindArguments();
        return dialog;
    }

    private void initViews() {
        // The close icon gets its own listener object; the two option rows and the send button go
        // through onClick below.
        ImageView close = findView(ConsultResources.ViewIds.ah_consult_revisit_notice_close);
        close.setOnClickListener(new RevisitRemindCloseListener(this));

        openRemindLayout = findView(ConsultResources.ViewIds.selvodor_dr_consult_open_remind_layout);
        closeRemindLayout = findView(ConsultResources.ViewIds.selvodor_dr_consult_close_remind_layout);

        openRemindIcon = findView(ConsultResources.ViewIds.selvodor_dr_consult_open_remind_iv);
        closeRemindIcon = findView(ConsultResources.ViewIds.selvodor_dr_consult_close_remind_iv);

        openRemindSelectIcon = findView(ConsultResources.ViewIds.selvodor_dr_consult_open_remind_select_iv);
        closeRemindSelectIcon = findView(ConsultResources.ViewIds.selvodor_dr_consult_close_remind_select_iv);

        prescribeContent = findView(ConsultResources.ViewIds.selvodor_dr_revisit_prescribe_send_content);
        addAndReduceLayout = findView(ConsultResources.ViewIds.selvodor_dr_revisit_remind_add_and_reduce_layout);

        closeRemindDaysText = findView(ConsultResources.ViewIds.selvodor_dr_consult_close_remind_days_tv);
        closeRemindDateText = findView(ConsultResources.ViewIds.selvodor_dr_consult_close_remind_date_tv);
        closeRemindWxText= findView(ConsultResources.ViewIds.selvodor_dr_consult_close_remind_wx_tv);
        sendButton = findView(ConsultResources.ViewIds.selvodor_dr_revisit_send_prescribe_button_new);

        openRemindLayout.setOnClickListener(this);
        closeRemindLayout.setOnClickListener(this);
        sendButton.setOnClickListener(this);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // saveLastRemindTime runs before the callback so the listener receives the shifted time.
        // dismissAllowingStateLoss after a send also dismisses the dialog and so reaches this
        // method, which means a send is followed by a dismiss report.
        if (remindListener != null) {
            saveLastRemindTime();
            remindListener.onDismissRemind(remindDays, closeRemindDateText.getText().toString(), openRemind,lastRemindTime);
        }
        super.onDismiss(dialog);
    }

    private void bindArguments() {
        // Missing or empty arguments leave every field at its default and the views unfilled.
        if (getArguments() == null || getArguments().size() == 0) {
            return;
        }
        beforeDays = getArguments().getInt(KEY_BEFORE_DAYS, 1);
        maxDays = getArguments().getInt(KEY_MAX_DAYS, 1);
        timestamp = getArguments().getString(KEY_TIMESTAMP);
        remindType = getArguments().getString(KEY_REMIND_TYPE);
        lastRemindTime = getArguments().getString(KEY_LAST_REMIND_TIME);
        openRemind = getArguments().getBoolean(KEY_OPEN_REMIND, true);
        remindDays = beforeDays;
        // The stepper's upper bound is one less than maxDays but stays 1 when maxDays is 1:
        // maxDays 7 gives 6, maxDays 1 gives 1.
        int maxRemindTime = maxDays;
        //至少能提前一天，这里给赋值成1.如果有效提醒天数为0天，则暂定提前1天
        if (maxRemindTime == 1) {
            maxRemindTime = 1;
        } else {
            maxRemindTime -= 1;
        }
        addAndReduceLayout.setMax(maxRemindTime);
        addAndReduceLayout.setNumber(String.valueOf(remindDays));
        addAndReduceLayout.setToastStr("最大天数" + maxRemindTime);
        addAndReduceLayout.setOnDataChange(new RevisitRemindSelectListener(this));
        prescribeContent.setText(String.format(getResources().getString(ConsultResources.StringRes.selvodor_dr_consult_revisit_remind_content), String.valueOf(remindDays)));
        // The days text shows maxDays itself, not the reduced stepper bound.
        closeRemindDaysText.setText(String.format(getResources().getString(ConsultResources.StringRes.selvodor_dr_consult_revisit_remind_days), String.valueOf(maxDays)));
        // The initial date is computed from remindDays, which equals beforeDays at this point.
        closeRemindDateText.setText(calcRemindDate(remindDays,false));
        updateRemindSelection(openRemind);
    }

    /* package */ final String calcRemindDate(int days, boolean showToast) {
        // For any remindType other than "2" the date is timestamp plus maxDays - days calendar
        // days: with maxDays 7 and days 2 that is timestamp plus 5 days. For type "2" it is
        // lastRemindTime plus maxDays + beforeDays - days: maxDays 7, beforeDays 3 and days 3 give
        // the base plus 7 days. A null or non-numeric timestamp makes Long.parseLong throw
        // NumberFormatException, which is caught and yields the empty string; type "2" with an
        // empty lastRemindTime also returns the empty string.
        try {
            if (!"2".equals(remindType)) {
                Date date = new Date(Long.parseLong(timestamp));
                Calendar c = Calendar.getInstance();
                c.setTime(date);//设置日历时间
                int totalDay = maxDays - 1;
                c.add(Calendar.DAY_OF_MONTH, totalDay - (days - 1));//在日历的日上面加上你所需要的天数
                // Calendar and SimpleDateFormat use the device's default time zone, so the day
                // shown follows the local calendar.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                return df.format(c.getTime());
            } else {
                if(!TextUtils.isEmpty(lastRemindTime)) {
                    Date date = new Date(StringParseUtil.parseLongValue(lastRemindTime, 0));
                    Calendar c = Calendar.getInstance();
                    c.setTime(date);//设置日历时间
                    int totalDay = maxDays + beforeDays - 1;
                    c.add(Calendar.DAY_OF_MONTH, totalDay - (days - 1));//在日历的日上面加上你所需要的天数
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                    return df.format(c.getTime());
                }
            }
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Acts only for remind type "2" with a stored time. It moves lastRemindTime by beforeDays -
     * remindDays days: choosing 5 days with beforeDays 3 moves it 2 days earlier, and leaving the
     * count at beforeDays leaves the time unchanged. The result is written back as an
     * epoch-millisecond string.
     */
    private void saveLastRemindTime() {
        if("2".equals(remindType) && !TextUtils.isEmpty(lastRemindTime)) {
            Date date = new Date(StringParseUtil.parseLongValue(lastRemindTime, 0));
            Calendar c = Calendar.getInstance();
            c.setTime(date);//设置日历时间
            int remindOffsetDays = beforeDays;
            c.add(Calendar.DAY_OF_MONTH, remindOffsetDays - remindDays);
            lastRemindTime = String.valueOf(c.getTime().getTime());
        }
    }

    private View createContentView(Context context) {
        contentView = LayoutInflater.from(context).inflate(ConsultResources.Layout2.ah_dr_consult_revisit_notice, null);
        // When inflation yields null, an empty placeholder view is returned and initViews is never
        // called.
        if (null == contentView) {
            return new View(context);
        }
        initViews();
        return contentView;
    }

    @Override
    public void onClick(View v) {
        // Tapping an option row selects that option and restyles both rows.
        if(v.getId() == ConsultResources.ViewIds.selvodor_dr_consult_open_remind_layout) {
            openRemind = true;
            updateRemindSelection(openRemind);
        } else if(v.getId() == ConsultResources.ViewIds.selvodor_dr_consult_close_remind_layout) {
            openRemind = false;
            updateRemindSelection(openRemind);
        } else if(v.getId() == ConsultResources.ViewIds.selvodor_dr_revisit_send_prescribe_button_new) {
            // Send reports the current state only when a listener is set, and only in that case
            // closes the dialog.
            if(remindListener != null) {
                remindListener.onSendRemind(remindDays, closeRemindDateText.getText().toString(), openRemind, lastRemindTime);
                dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Gives the selected row the select background and icon and the other row the unselected ones.
     * When open, the summary shows remindDays and the close-row texts use normal colors; otherwise
     * the summary switches to the no-reminder text and those texts turn gray.
     */
    private void updateRemindSelection(boolean open) {
        if (open) {
            openRemindLayout.setBackgroundResource(ConsultResources.DrawableRes2.ah_dr_consult_revisit_remind_dialog_select_item_bg);
            closeRemindLayout.setBackgroundResource(ConsultResources.DrawableRes2.ah_dr_consult_revisit_remind_dialog_un_select_item_bg);
            openRemindIcon.setImageResource(ConsultResources.DrawableRes2.selvodor_dr_consult_revisit_remind_select_icon);
            closeRemindIcon.setImageResource(ConsultResources.DrawableRes2.selvodor_dr_consult_revisit_remind_un_select_icon);
            openRemindSelectIcon.setVisibility(View.VISIBLE);
            closeRemindSelectIcon.setVisibility(View.GONE);
            prescribeContent.setText(String.format(getResources().getString(ConsultResources.StringRes.selvodor_dr_consult_revisit_remind_content), String.valueOf(remindDays)));
            closeRemindDaysText.setTextColor(getResources().getColor(ConsultResources.ColorRes2.selvodor_ui_color_gray_666666));
            closeRemindDateText.setTextColor(getResources().getColor(ConsultResources.ColorRes2.prescribe_send_dr_date));
            closeRemindWxText.setTextColor(getResources().getColor(ConsultResources.ColorRes2.selvodor_ui_color_gray_666666));
        } else {
            openRemindLayout.setBackgroundResource(ConsultResources.DrawableRes2.ah_dr_consult_revisit_remind_dialog_un_select_item_bg);
            closeRemindLayout.setBackgroundResource(ConsultResources.DrawableRes2.ah_dr_consult_revisit_remind_dialog_select_item_bg);
            openRemindIcon.setImageResource(ConsultResources.DrawableRes2.selvodor_dr_consult_revisit_remind_un_select_icon);
            closeRemindIcon.setImageResource(ConsultResources.DrawableRes2.selvodor_dr_consult_revisit_remind_select_icon);
            openRemindSelectIcon.setVisibility(View.GONE);
            closeRemindSelectIcon.setVisibility(View.VISIBLE);
            prescribeContent.setText(getResources().getText(ConsultResources.StringRes.selvodor_dr_consult_revisit_remind_no_content));
            closeRemindDaysText.setTextColor(getResources().getColor(ConsultResources.ColorRes2.selvodor_ui_color_gray_aaaaaa));
            closeRemindDateText.setTextColor(getResources().getColor(ConsultResources.ColorRes2.selvodor_ui_color_gray_aaaaaa));
            closeRemindWxText.setTextColor(getResources().getColor(ConsultResources.ColorRes2.selvodor_ui_color_gray_aaaaaa));
        }
    }

    @Nullable
    public ViewGroup.LayoutParams createLayoutParams() {
        // Content fills the width and wraps its height, which fits the full-width bottom window.
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onSuccess(RemoteRequest request, Object retObj, int reqStamp, Object requestParams) {

    }

    @Override
    public void onError(RemoteRequest request, Object retObj, int reqStamp, MtopResponse mtopResponse) {

    }

    /**
     * Both callbacks receive the same four values: the day count, the date text as displayed
     * (empty when it could not be computed), the reminder on/off flag and lastRemindTime.
     */
    public interface RemindListener {
        void onSendRemind(int days, String date, boolean open, String lastRemindTime);
        void onDismissRemind(int days, String date, boolean open, String lastRemindTime);
    }

    /**
     * Searches contentView, so it works only after createContentView has inflated it; an id that
     * is not in the layout gives null.
     */
    public final <T extends View> T findView(@IdRes int id) {
        return contentView.findViewById(id);
    }
}
