/*
 * Shows a bottom sheet listing a doctor's group conversations. Tapping one logs a click, opens
 * that conversation and closes the sheet. newInstance packs the list and doctor fields into
 * arguments and shows the fragment only from a FragmentActivity. onViewCreated reads them back,
 * and renderConvs inflates one row per conversation. openConversation builds the message-page
 * route and, when both the doctor's sender id and a nickname are known, appends them as
 * URL-encoded JSON action data.
 */
package com.briretec.lights.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.track.UserTrack;
import com.briretec.client.uitils.DensityUtils;
import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.client.v.R;
import com.briretec.lights.business.out.SubscriptionDoctorOutWrapper;
import com.taobao.selvodor.view.widget.JKUrlImageView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LightsDoctorConvListDialog extends DialogFragment {

    private LinearLayout convContainer;

    private View closeView;

    /**
     * Read from the arguments as a parcelable list; when it is absent, nothing is rendered.
     */
    private ArrayList<SubscriptionDoctorOutWrapper.SubscriptionDoctorConv> convs;

    private String doctorId;

    private String doctorSenderId;

    private String doctorName;

    /**
     * Returns the shown dialog, or null when the context is not a FragmentActivity. The tag passed
     * to show is the simple name of CommonBottomConfirmDialog.
     */
    public static LightsDoctorConvListDialog newInstance(Context context, ArrayList<SubscriptionDoctorOutWrapper.SubscriptionDoctorConv> convList,
                                                         String mDoctorId, String mDoctorSenderId, String mDoctorName) {
        if (context instanceof FragmentActivity) {
            FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
            LightsDoctorConvListDialog dialog = new LightsDoctorConvListDialog();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("convs", convList);
            bundle.putString("doctorId", mDoctorId);
            bundle.putString("doctorSenderId", mDoctorSenderId);
            bundle.putString("doctorName", mDoctorName);
            dialog.setArguments(bundle);
            dialog.show(fragmentManager, CommonBottomConfirmDialog.class.getSimpleName());
            return dialog;
        }

        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.no_background_dialog);
    }

    @Override
    public void onActivityCreated(Bundle arguments) {
        super.onActivityCreated(arguments);
        Dialog dialog = getDialog();
        if (null != dialog) {
            // Unlike the nickname dialog, both outside taps and back close this one.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ah_lights_doctor_conv_list, null);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        convContainer = view.findViewById(R.id.ll_doctor_info_container);
        closeView = view.findViewById(R.id.iv_close);
        if (getArguments() != null) {
            convs = getArguments().getParcelableArrayList("convs");
            doctorId = getArguments().getString("doctorId");
            doctorSenderId = getArguments().getString("doctorSenderId");
            doctorName = getArguments().getString("doctorName");
        }
        renderConvs();
    }

    private void renderConvs() {
        // If the views or the list are missing, no rows are built and the close button gets no
        // listener.
        if (convContainer == null || convs == null) {
            return;
        }
        convContainer.removeAllViews();
        for (int i=0; i<convs.size(); i++) {
            SubscriptionDoctorOutWrapper.SubscriptionDoctorConv conv = convs.get(i);
            // A null entry ends the method with return, so later entries are skipped and the close
            // button gets no listener.
            if (conv == null) {
                return;
            }

            // Inflated against the container without attaching, so the row keeps its XML layout
            // params; addView attaches it below.
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.ah_lights_doctor_subscription_conv_info, convContainer, false);
            JKUrlImageView iconView = itemView.findViewById(R.id.iv_avatar);
            TextView convNameView = itemView.findViewById(R.id.tv_name);

            convNameView.setText(TextUtils.isEmpty(conv.conversationName) ? "" : conv.conversationName);
            iconView.setPlaceHoldImageResId(R.drawable.ah_lights_default_group_avatar);
            // Rounds the avatar corners by 5dp, turned into pixels for this screen.
            iconView.setRoundCornerViewFeature(DensityUtils.dpToPx(getContext(), 5.0F));
            iconView.setImageUrl(conv.iconUrl);

            // conv is a fresh local on each pass, so each row's lambda keeps its own conversation.
            itemView.setOnClickListener(view -> onConvClicked(conv, view));

            convContainer.addView(itemView);
        }

        closeView.setOnClickListener(view -> onCloseClicked(view));
    }


    /**
     * Logs the row's id and name, then opens the page before dismissing, while the fragment still
     * has its context for the jump.
     */
    private void onConvClicked(SubscriptionDoctorOutWrapper.SubscriptionDoctorConv conv, View view) {
        reportGroupClick(conv.conversationId, conv.conversationName);
        openConversation(conv);
        dismiss();
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    private void openConversation(SubscriptionDoctorOutWrapper.SubscriptionDoctorConv conv) {
        if (conv == null) {
            return;
        }
        // Base route for a conversation. Example: conversationId "g1" gives
        // "/native/lights/message?channelCode=541&conversationId=g1", and "&action=0&actionData="
        // plus the encoded JSON is added only when the check below passes.
        String url = "/native/lights/message?channelCode=541&conversationId=" + conv.conversationId;
        String atNickName = "";
        // The conversation's own nickName wins, and the doctor's name is the fallback.
        if (TextUtils.isEmpty(conv.nickName)) {
            atNickName = doctorName;
        } else {
            atNickName = conv.nickName;
        }
        if (!TextUtils.isEmpty(doctorSenderId) && !TextUtils.isEmpty(atNickName)) {
            JSONObject json = new JSONObject();
            json.put("atUid", doctorSenderId);
            json.put("atNickName", atNickName);
            String atJsonStr = json.toJSONString();
            try {
                // UTF-8 is a charset every Java platform must support, so the catch is not reached
                // in practice; if it were, the raw JSON would be appended.
                atJsonStr = URLEncoder.encode(atJsonStr, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            url = url + "&action=0&actionData=" + atJsonStr;
        }
        PageJumpUtil.jumpToActivity(getContext(), url);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the sheet to full width with wrapped height, pinned to the bottom, with 40% dim
        // behind it.
        Window window = getDialog().getWindow();
        if (null != window) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.dimAmount = 0.40F;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
    }

    private void reportGroupClick(String conversationId, String conversationName) {
        // Logs a click event with the doctor's id and name and the tapped group's name and id.
        String spm = "alihospital_app.doctorofficial.groupbutton.groupbuttonclk";
        Map<String, String> map = new HashMap<>();
        map.put("doctorid", doctorId);
        map.put("doctorname", doctorName);
        map.put("groupname", conversationName);
        map.put("groupid", conversationId);
        UserTrack.trackEvent(spm, "nativechatgroup", map);
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        // Exceptions from the base show, such as a fragment manager that has already saved its
        // state, are printed and swallowed. newInstance still returns the dialog even though it
        // isn't shown.
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
