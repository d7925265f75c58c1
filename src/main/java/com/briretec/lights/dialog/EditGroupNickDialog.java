/*
 * Shows a group member a prompt to set their group nickname and sends the change to the server.
 * showNickDialog first asks shouldShowDialog, which limits prompts per user and group. It uses an
 * in-process key list plus counters and timestamps kept in shared preferences. Only if that passes
 * does it build the fragment, pack its inputs into arguments and show it. onViewCreated reads
 * those arguments back, fills the tips and hint and logs an exposure event. Confirm checks the
 * text locally and sends it through a NickBusinessRequest created on first use, whose replies come
 * back to this class as its RequestListener; dismissal releases that request and calls the
 * caller's DismissListener once.
 */
package com.briretec.lights.dialog;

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
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.briretec.client.track.UserTrack;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.client.v.R;
import com.briretec.im.upload.uc.SessionInfo;
import com.briretec.lights.activity.LightsUserIMManager;
import com.briretec.lights.business.NickBusinessRequest;
import com.briretec.lights.business.out.LightsCommonOutData;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.utils.TimeUtils;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.taobao.mobile.dipei.util.SharedPrefsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mtopsdk.mtop.domain.MtopResponse;

public class EditGroupNickDialog extends DialogFragment implements View.OnClickListener, RequestListener {

    private String hint;

    private String guideText;

    private String groupId;

    private String groupName;

    private String categoryId;

    private String source;

    private TextView titleView;

    private TextView tipsView;

    private EditText nickEdit;

    private TextView cancelView;

    private TextView confirmView;

    private View rootView;

    private NickBusinessRequest nickBusinessRequest;

    private DismissListener dismissListener;

    /**
     * Static, so it lasts for the process and is shared by every instance. It holds
     * userId_groupId_SEND or userId_groupId_INIT keys that were already tried, so each mode is
     * offered at most once per process for a given user and group, whatever the stored counters
     * say.
     */
    public static final List<String> shownKeys = new ArrayList<>();

    public interface DismissListener {
        void onDismiss();
    }

    /**
     * Returns true when the limits allow it and the context is a FragmentActivity. Because of the
     * && order, shouldShowDialog runs, and may update its stored counters, before the context type
     * is checked. groupId is stored under "cid" and the int source under "conversationType" as
     * text. showSend becomes source "2" when true and "1" when false.
     */
    public static boolean showNickDialog(Context context, int dialogMaxTimes, String tips, String hint, String groupId, String groupName,
                                         int source, boolean showSend, DismissListener listener) {
        if (shouldShowDialog(dialogMaxTimes, groupId, showSend) && context instanceof FragmentActivity) {
            FragmentManager fragmentManager = ((FragmentActivity)context).getSupportFragmentManager();
            EditGroupNickDialog editGroupNickDialog = new EditGroupNickDialog();
            Bundle bundle = new Bundle();
            bundle.putString("guideText", tips);
            bundle.putString("hint", hint);
            bundle.putString("cid", groupId);
            bundle.putString("conversationName", groupName);
            bundle.putString("conversationType", source + "");
            bundle.putString("source", showSend ? "2" : "1");
            editGroupNickDialog.setDismissListener(listener);
            editGroupNickDialog.setArguments(bundle);
            editGroupNickDialog.show(fragmentManager, EditGroupNickDialog.class.getSimpleName());
            return true;
        }
        return false;
    }

    /**
     * 能否显示
     */
    public static boolean shouldShowDialog(int dialogMaxTimes, String groupId, boolean showSend) {
        // Runs four checks in order: the in-process key for this mode; whether the other mode was
        // last shown today; whether this mode was shown this calendar month; and whether total
        // shows for the group have reached dialogMaxTimes. Only when all pass does it raise the
        // count and stamp this mode's time. Example with dialogMaxTimes 3: a stored count of 2
        // passes and becomes 3, and any later call fails on the count. Any exception is logged and
        // treated as do-not-show.
        try {
            String suffixSelf;
            String suffixOther;
            // The suffixes give SEND and INIT separate last-shown times, while both share the one
            // total count below.
            if (showSend) {
                suffixSelf = "SEND";
                suffixOther = "INIT";
            } else {
                suffixSelf = "INIT";
                suffixOther = "SEND";
            }

            // When no user id object exists, userId stays empty and the keys are built without a
            // user part.
            String userId = "";
            if (LightsUserIMManager.getInstance().getUserId() != null) {
                userId = LightsUserIMManager.getInstance().getUserId().getUid();
            }

            if (shownKeys != null && shownKeys.contains(userId + "_" + groupId + "_" + suffixSelf)) {
                return false;
            }
            // The key is added before the stored checks below. So even a call those checks refuse
            // marks this mode as tried for the rest of the process.
            if (shownKeys != null) {
                shownKeys.add(userId + "_" + groupId + "_"+ suffixSelf);
            }

            String lastTimeCacheKeyOther = "CACHE_KEY_LAST_SHOW_TIME_" + userId + "_" + groupId + suffixOther;
            long lastShowTimeMillisOther = (long) SharedPrefsHelper.getPreference(GlobalConfig.getApplication(), lastTimeCacheKeyOther, 0L);
            if (TimeUtils.isSameDay(lastShowTimeMillisOther)) {
                return false;
            }

            String lastTimeCacheKey = "CACHE_KEY_LAST_SHOW_TIME_" + userId + "_" + groupId + suffixSelf;
            long lastShowTimeMillis = (long) SharedPrefsHelper.getPreference(GlobalConfig.getApplication(), lastTimeCacheKey, 0L);
            if (isSameMonth(lastShowTimeMillis)) {
                return false;
            }
            String cacheKey = "CACHE_KEY_SHOWN_TIME_" + userId + "_" + groupId;
            // The cast expects an int to be stored. A ClassCastException here falls into the catch
            // and returns false.
            int shownTime = (int)SharedPrefsHelper.getPreference(GlobalConfig.getApplication(), cacheKey, 0);
            if (shownTime >= dialogMaxTimes) {
                return false;
            }
            SharedPrefsHelper.putPreference(GlobalConfig.getApplication(), cacheKey, shownTime + 1);
            SharedPrefsHelper.putPreference(GlobalConfig.getApplication(), lastTimeCacheKey, System.currentTimeMillis());
            return true;
        } catch (Exception e) {
            LogFacade.error("EditGroupNickDialog", "shouldShowDialog Error ! " + e.getMessage());
            return false;
        }

    }

    /**
     * 是否同一个月
     */
    public static boolean isSameMonth(long lastShowTimeMillis) {
        // Compares year-month strings, so 31 Jan and 1 Feb count as different months though a day
        // apart, while 1 Jan and 31 Jan match. A stored default of 0 formats to a month decades
        // past and never matches the current one.
        String lastShowMonthStr = TimeUtils.formatMillis(lastShowTimeMillis, "yyyyMM");
        String todayMonthStr = TimeUtils.formatMillis(System.currentTimeMillis(), "yyyyMM");
        if (TextUtils.equals(lastShowMonthStr, todayMonthStr)) {
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Frameless with a custom style. Width, dim and placement are set later in onResume, once
        // the window exists.
        setStyle(STYLE_NO_FRAME, R.style.no_background_dialog);
    }

    @Override
    public void onActivityCreated(Bundle arguments) {
        super.onActivityCreated(arguments);
        Dialog dialog = getDialog();
        if (null != dialog) {
            // Taps outside do not close the dialog; back still can, as cancelable keeps the
            // DialogFragment default of true.
            dialog.setCanceledOnTouchOutside(false);
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's XML layout params are dropped and the window
        // params set in onResume decide the size.
        rootView = inflater.inflate(R.layout.ah_lights_edit_group_nick_dialog, null);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            hint = getArguments().getString("hint");
            guideText = getArguments().getString("guideText");
            groupId = getArguments().getString("cid");
            groupName = getArguments().getString("conversationName");
            categoryId = getArguments().getString("conversationType");
            source = getArguments().getString("source");
        }

        titleView = view.findViewById(R.id.tv_title);
        tipsView = view.findViewById(R.id.tv_tips);
        nickEdit = view.findViewById(R.id.et_nick);
        cancelView = view.findViewById(R.id.tv_cancel);
        confirmView = view.findViewById(R.id.tv_confirm);

        // Missing or empty arguments fall back to a string resource for the tips and to a fixed
        // hint.
        if (TextUtils.isEmpty(guideText)) {
            guideText = getResources().getString(R.string.ah_lights_change_nick_tips);
        }
        tipsView.setText(guideText);

        if (TextUtils.isEmpty(hint)) {
            hint = "请填写群昵称";
        }
        nickEdit.setHint(hint);

        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        String spm = "alihospital_app.chatflow.changenicknamewindow.0";
        // Logs an exposure, not a click, each time the view is created. It must run after the
        // arguments are read, or the group fields it sends would be null.
        trackClick(spm, "", false);
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window;
        // window is assigned inside the condition, so the dialog and its window are both
        // null-checked. The dialog is full width, centred, with 40% dim; the keyboard starts
        // hidden and the layout does not move when it opens.
        if (getDialog() != null && (window = getDialog().getWindow()) != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.dimAmount = 0.40F;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        // Exceptions from the base show, such as a fragment manager that has already saved its
        // state, are printed and swallowed. The dialog then isn't shown, yet showNickDialog still
        // returns true.
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both buttons log the same spm as an event; choice "2" marks cancel and "1" marks
        // confirm. Confirm leaves the dialog open, and it closes only on a successful reply in
        // onSuccess.
        if (id == R.id.tv_cancel) {
            String spm = "alihospital_app.chatflow.changenicknamewindow.changenicknamewindow";
            trackClick(spm, "2", true);
            this.dismiss();
        } else if(id == R.id.tv_confirm) {
            String spm = "alihospital_app.chatflow.changenicknamewindow.changenicknamewindow";
            trackClick(spm, "1", true);
            if (null != nickEdit && !TextUtils.isEmpty(nickEdit.getText())) {
                String nick = nickEdit.getText().toString();
                submitNick(nick);
            } else {
                MessageUtils.showToast("请填写昵称");
            }

        }
    }

    private void submitNick(String nick) {
        if (TextUtils.isEmpty(nick)) {
            MessageUtils.showToast("请填写昵称");
            return;
        }
        // Each CJK character in U+4E00–U+9FA5 counts 2 units and anything else 1, so 4–50 units
        // allows 2–25 Chinese characters or 4–50 other ones. Example: "ab" is 2 units and
        // rejected, while "abcd" is 4 and goes on to the pattern checks.
        int count = countNickUnits(nick);
        if (count >= 4 && count <= 50) {
            // find() on this negated class matches if any character is not a letter, digit, CJK
            // character, plus, comma, period, whitespace or hyphen. Example: "ab_cd" is rejected
            // because of the underscore.
            String pattern = "[^a-zA-Z\\u4E00-\\u9FA50-9+,.\\s-]";
            if (matchesPattern(pattern, nick)) {
                MessageUtils.showToast("昵称仅支持中英文及数字、符号+-,.和空格");
                return;
            }
            // Needs at least one CJK character, ASCII letter or digit, so a nick made only of
            // symbols and spaces, such as "+ - .", is rejected.
            String pattern1 = "[\\u4E00-\\u9FA5A-Za-z0-9]";
            if (!matchesPattern(pattern1, nick)) {
                MessageUtils.showToast("昵称必须包含中文/英文字符");
                return;
            }
            // The request is created once and reused on later taps. Its listener is this dialog,
            // so replies arrive in onSuccess or onError.
            if (nickBusinessRequest == null) {
                nickBusinessRequest = new NickBusinessRequest();
                nickBusinessRequest.setRemoteBusinessRequestListener(this);
            }
            // With an empty group id nothing is sent and no toast is shown.
            if (!TextUtils.isEmpty(groupId)) {
                nickBusinessRequest.updateGroupNick(nick, groupId, "2");
            }
        } else {
            MessageUtils.showToast("昵称仅支持2-25个字符");
        }

    }

    private void trackClick(String spm, String choice, boolean isChoice) {
        // The userid field takes the session's app key. Without isChoice the map is logged as an
        // exposure; with it, the choice is added and logged as an event.
        Map<String, String> args = new HashMap<>(4);
        args.put("groupid", groupId);
        args.put("groupname", groupName);
        args.put("categoryid", categoryId);
        args.put("source", source);
        args.put("userid", SessionInfo.getInstance().getAppKey());
        if(!isChoice) {
            UserTrack.trackCustomExposure(spm, "nativechatgroup", args);
        } else {
            args.put("choice", choice);
            UserTrack.trackEvent(spm, "nativechatgroup", args);
        }
    }

    @Override
    public void onError(RemoteRequest request, Object arg2, int arg3, MtopResponse response) {
        MessageUtils.showToast("修改群昵称失败");
    }

    @Override
    public void onSuccess(RemoteRequest request, Object arg2, int arg3, Object response) {
        // Success needs a LightsCommonOutData whose message is exactly "ok". Any other type or
        // message shows the failure toast and leaves the dialog open for another try.
        if (response instanceof LightsCommonOutData) {
            LightsCommonOutData outData = (LightsCommonOutData) response;
            if (outData != null && TextUtils.equals(outData.getMessage(), "ok")) {
                MessageUtils.showToast("修改群昵称成功");
                this.dismiss();
            } else {
                MessageUtils.showToast("修改群昵称失败");
            }
        } else {
            MessageUtils.showToast("修改群昵称失败");
        }
    }

    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * Chinese characters count as two units, everything else as one.
     */
    private int countNickUnits(String nickName) {
        int count = 0;
        if (TextUtils.isEmpty(nickName)) {
            return count;
        }

        String chineseRegx = "[\\u4e00-\\u9fa5]";
        // Counts UTF-16 chars, so a character outside the Basic Multilingual Plane counts as two
        // one-unit chars.
        for (int i=0; i<nickName.length(); i++) {
            String testChar = Character.toString(nickName.charAt(i));
            if (testChar.matches(chineseRegx)) {
                count += 2;
            } else{
                count += 1;
            }
        }
        return count;
    }

    private boolean matchesPattern(String regx,String checkStr){
        // The pattern is compiled on every call. find() reports a match anywhere in the string,
        // not only a whole-string match.
        Pattern p= Pattern.compile(regx);
        Matcher m = p.matcher(checkStr);
        return m.find();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        if (null != getDialog() && null != getDialog().getWindow()) {
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
        super.onDismiss(dialog);
        // Destroys the request and clears the field, so a later show of a new dialog builds its
        // own request.
        if (nickBusinessRequest != null) {
            nickBusinessRequest.destroy();
            nickBusinessRequest = null;
        }
        // The listener is cleared after one call, so it fires at most once even if onDismiss runs
        // again.
        if (this.dismissListener != null) {
            this.dismissListener.onDismiss();
            this.dismissListener = null;
        }
    }
}
