/*
 * Binds the rows of a live-consult notice list, each a QuestionItem whose view type code selects
 * one of three binders: doctor header, live info with numbered knowledge points, or question row.
 * Other codes bind nothing. Clicks go to small listener classes that read this adapter's listener,
 * statusProvider, living flag and getParams, record an event and forward to NoticeActionListener.
 * The adapter itself only opens the doctor home page. setParams must supply a map before any
 * tracked click, because getParams reads and writes it.
 */
package com.briretec.live.consult.activity.liveconsult.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.briretec.client.live.res.R;
import com.briretec.client.livebase.adapter.base.AHBaseAdapter;
import com.briretec.client.livebase.adapter.base.AHBaseHolder;
import com.briretec.client.livebase.adapter.base.ViewTypeResolver;
import com.briretec.client.livebase.business.out.AHLiveDetailOutdata;
import com.briretec.client.livebase.util.BlurTransformation;
import com.briretec.client.livebase.util.StatusBarUtils;
import com.briretec.client.track.UserTrack;
import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.client.service.spi.AppInfoHelper;
import com.briretec.client.view.layout.taglayout.TagFlowLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;
import com.taobao.selvodor.view.widget.JKUrlImageView;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class LiveNoticeAdapter extends AHBaseAdapter<QuestionItem> {

    /**
     * Read by SameAskClickListener to pick the tracking event name.
     */
    boolean living;
    /**
     * Cleared after the first doctor bind, so the status bar height is added to the title margin
     * only once.
     */
    boolean needTopMargin = true;
    /**
     * May be null; each click listener checks it before forwarding.
     */
    NoticeActionListener listener;

    /**
     * Without a provider, or while it reports not live, remind taps are tracked but not forwarded.
     */
    LiveStatusProvider statusProvider;

    /**
     * Shared and reused: each doctor bind clears and refills it, and KnowledgeTagAdapter reads tag
     * text from it.
     */
    List<String> tags = new ArrayList<>();

    /**
     * When false, the follow button is hidden whatever the doctor's followed value is.
     */
    private boolean showFollowButton = true;
    /**
     * Gates only the doctor home navigation; follow, remind and same-ask taps ignore it.
     */
    private boolean clickable = true;
    /**
     * Tracking parameters; getParams adds user_id to this same map when it is absent.
     */
    Map<String, String> params;

    public LiveNoticeAdapter(Context context, ViewTypeResolver<QuestionItem> resolver, boolean showFollow, boolean clickable) {
        super(context, resolver);
        this.showFollowButton = showFollow;
        this.clickable = clickable;
    }

    public LiveNoticeAdapter(Context context, ViewTypeResolver<QuestionItem> resolver) {
        this(context, resolver, true, true);
    }

    @Override
    protected void bindItem(AHBaseHolder holder, QuestionItem item, int pos) {
        View view = holder.itemView;
        if (item.getViewType() == 2001) {
            bindKnowledgeItem(item, holder);
        } else if (item.getViewType() == 2002) {
            bindQuestionItem(view, item, holder);
        } else if (item.getViewType() == 2004) {
            bindDoctorItem(view, item, holder);
        }
    }

    private void bindDoctorItem(View view, QuestionItem item, AHBaseHolder holder) {
        // Requires the adapter context to be an Activity, since it is cast to read the status bar
        // height.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight((Activity) context);
        TagFlowLayout tagFlowLayout = (TagFlowLayout) holder.findView(R.id.tag_layout);
        TextView tvLiveTitle = (TextView) holder.findView(R.id.tv_live_title);
        ViewGroup.MarginLayoutParams liveLayoutParams = (ViewGroup.MarginLayoutParams) tvLiveTitle.getLayoutParams();

        // The layout params object belongs to the view and survives rebinding, so adding on every
        // bind would keep growing the margin. For example, a 24 px margin plus a 63 px status bar
        // becomes 87 px, once.
        if (needTopMargin) {
            needTopMargin = false;
            liveLayoutParams.topMargin += statusBarHeight;
        }
        TextView tvDoctorName = (TextView) holder.findView(R.id.doctor_name);
        TextView tvDoctorPosition = (TextView) holder.findView(R.id.doctor_position);
        TextView tvHospitalLevel = (TextView) holder.findView(R.id.hospital_level);
        TextView tvHospitalName = (TextView) holder.findView(R.id.hospital_name);
        Button bExpertFocus = (Button) holder.findView(R.id.has_followed_doctor);
        JKUrlImageView ivDoctorHeader = (JKUrlImageView) holder.findView(R.id.iv_user_icon);
        ImageView ivDoctorCover = (ImageView) holder.findView(R.id.iv_user_icon_blur_bottom);
        QuestionItem.DoctorInfo doctorInfo = item.doctorInfo;

        blurInto(doctorInfo.blurImageUrl, ivDoctorCover);

        // Avatar and name share one listener; onDoctorClick does nothing unless clickable is true.
        View.OnClickListener onClickListener = v -> onDoctorClick(doctorInfo, v);
        ivDoctorHeader.setOnClickListener(onClickListener);
        tvDoctorName.setOnClickListener(onClickListener);

        tvLiveTitle.setText(doctorInfo.liveTitle);
        ivDoctorHeader.setImageUrl(doctorInfo.headUrl);
        ivDoctorHeader.setFastCircleViewFeature();
        if (doctorInfo != null) {
            tvDoctorName.setText(doctorInfo.doctorName);
            tvDoctorPosition.setText(String.format("", doctorInfo.jobTitle, doctorInfo.departName));
            if (TextUtils.isEmpty(doctorInfo.hospitalLevel)) {
                tvHospitalLevel.setVisibility(View.GONE);
            } else {
                tvHospitalLevel.setVisibility(View.VISIBLE);
                tvHospitalLevel.setText(doctorInfo.hospitalLevel);
            }
            tvHospitalName.setText(doctorInfo.hospitalName);
        }

        // parseBoolean is true only for "true" in any letter case, so null or other text counts as
        // not followed and shows the gray button.
        if (showFollowButton && !Boolean.parseBoolean(doctorInfo.followed)) {
            setBackgroundRes(bExpertFocus, R.drawable.ah_live_consult_gray_transparent_radius_30);
        } else {
            // INVISIBLE keeps the button's space in the layout and stops it from receiving taps.
            bExpertFocus.setVisibility(View.INVISIBLE);
            setBackgroundRes(bExpertFocus, R.drawable.ah_live_consult_green_radius_30);
        }

        // Refilled before bindTags so the new KnowledgeTagAdapter sees this doctor's tags.
        tags.clear();
        tags.addAll(doctorInfo.tags);
        bindTags(tagFlowLayout);
        // A new listener is set on every bind, replacing the previous one.
        bExpertFocus.setOnClickListener(new DoctorFocusClickListener(this));
    }

    private void onDoctorClick(QuestionItem.DoctorInfo doctorInfo, View view) {
        if (!clickable) {
            return;
        }
        UserTrack.trackEvent("alihospital_app.prenotice.doctor_info.doctorhome", "live", getParams());
        openDoctorHome(doctorInfo.doctorId, doctorInfo.departId);
    }

    private void openDoctorHome(String doctorId, String departmentId) {
        openFlutterDoctorHome(context, doctorId, departmentId);
    }

    /**
     * Builds the doctor home route from the two ids as given, without encoding. For example, ids
     * "12" and "7" give /flutter/doctor/home?doctorId=12&departId=7, and a null id becomes the
     * text null.
     */
    public static void openFlutterDoctorHome(Context context, String doctorId, String departmentId) {
        String jumpUrl = String.format("/flutter/doctor/home?doctorId=%s&departId=%s", doctorId, departmentId);
        PageJumpUtil.jumpToActivity(context, jumpUrl);
    }

    private void blurInto(String url, ImageView ivDoctorCover) {
        BlurTransformation blurTransformation = new BlurTransformation(context, 25, 3);
        Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(blurTransformation)).into(ivDoctorCover);
    }

    private void bindQuestionItem(View view, QuestionItem item, AHBaseHolder holder) {
        TextView tvQuestionContent = (TextView) holder.findView(R.id.question_content);
        TextView tvUserName = (TextView) holder.findView(R.id.question_user_name);
        TextView tvUserNumber = (TextView) holder.findView(R.id.question_user_number);
        FrameLayout flQuestionType = (FrameLayout) holder.findView(R.id.question_type_layout);
        LinearLayout tvAnswering = (LinearLayout) holder.findView(R.id.answering);
        TextView tvAlreadyAnswer = (TextView) holder.findView(R.id.already_answer);
        TextView tvMyQuestion = (TextView) holder.findView(R.id.my_question);

        JKUrlImageView ivUserHeader = (JKUrlImageView) holder.findView(R.id.question_user_icon);
        ImageView imgAddOne = (ImageView) holder.findView(R.id.question_add_one);
        AHLiveDetailOutdata.Extensions.Question q = item.question;
        tvUserName.setText(q.nickName);
        // Exactly "0" gets its own text; any other value, including null, takes the formatted
        // branch.
        if ("0".equals(q.followNum)) {
            tvUserNumber.setText("");
        } else {
            tvUserNumber.setText(String.format("", q.followNum));
        }

        // Stays 0 when the status is none of the three below, or for a NOT_ANSWERED question that
        // is not the user's own; the content then gets no first-line margin.
        int indent = 0;

        // Visible by default; only NOT_ANSWERED hides it, and isMine can turn it back on.
        flQuestionType.setVisibility(View.VISIBLE);
        if ("ANSWERING".equals(q.status)) {
            tvAnswering.setVisibility(View.VISIBLE);
            tvAlreadyAnswer.setVisibility(View.GONE);
            tvMyQuestion.setVisibility(View.GONE);
            tvQuestionContent.setTextColor(0xff00b386);
            indent = dpToPx(context, 50);
        } else if ("ANSWERED".equals(q.status)) {
            tvAnswering.setVisibility(View.GONE);
            tvAlreadyAnswer.setVisibility(View.VISIBLE);
            tvMyQuestion.setVisibility(View.GONE);
            tvQuestionContent.setTextColor(0xffaaaaaa);
            indent = dpToPx(context, 41);
        } else if ("NOT_ANSWERED".equals(q.status)) {
            flQuestionType.setVisibility(View.GONE);
            tvQuestionContent.setTextColor(Color.BLACK);
            tvAnswering.setVisibility(View.GONE);
            tvAlreadyAnswer.setVisibility(View.GONE);
            tvMyQuestion.setVisibility(View.GONE);
            // isMine is text; only "true" in any letter case marks the question as the user's own.
            if (Boolean.parseBoolean(q.isMine)) {
                flQuestionType.setVisibility(View.VISIBLE);
                tvMyQuestion.setVisibility(View.VISIBLE);
                indent = dpToPx(context, 50);
            }
        }
        // Tabs and line breaks are removed before the margin span is applied.
        setIndentedText(flQuestionType, tvQuestionContent, stripWhitespace(q.question), indent);
        ivUserHeader.setImageUrl(q.headUrl);
        ivUserHeader.setFastCircleViewFeature();
        if (q.followed) {
            imgAddOne.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ah_live_consult_icon_already_question));
            tvUserNumber.setTextColor(0xff00b386);
        } else {
            imgAddOne.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ah_live_consult_icon_not_question));
            tvUserNumber.setTextColor(0xffaaaaaa);
        }

        // The followed value captured here decides whether the next tap adds or removes the
        // follow.
        imgAddOne.setOnClickListener(new SameAskClickListener(this, q.followed, q, holder));
    }

    /**
     * Indents only the first line, because LeadingMarginSpan.Standard takes first-line and
     * other-line margins and the second is 0. A nonzero indent gets 3 dp extra; e.g. at density 2,
     * an indent of dpToPx(50) = 100 px plus 6 px gives 106 px, while an indent of 0 stays 0.
     */
    public static void setIndentedText(FrameLayout flQuestionType, TextView tvQuestionContent, String text, int indent) {
        SpannableString spannableString = new SpannableString(text);
        int space = indent != 0 ? dpToPx(flQuestionType.getContext(), 3) : 0;
        spannableString.setSpan(new LeadingMarginSpan.Standard(indent + space, 0), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvQuestionContent.setText(spannableString);
    }

    /**
     * Rounds to the nearest pixel for positive values by adding 0.5 before truncating; e.g. 3 dp
     * at density 2.75 is 8.25 + 0.5, giving 8 px.
     */
    public static int dpToPx(Context context, double dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }

    /**
     * Removes only tab, carriage return and line feed characters and keeps spaces; null becomes
     * the empty string.
     */
    public String stripWhitespace(String info) {
        return info != null ? Pattern.compile("[\t\r\n]").matcher(info).replaceAll("") : "";
    }

    /**
     * Reminded shows the gray background and not reminded the green one;
     * QuestionTypeToggleObserver applies the same pairing when it flips the flag.
     */
    private void bindKnowledgeItem(QuestionItem item, AHBaseHolder holder) {
        QuestionItem.LiveInfo info = item.liveInfo;
        LinearLayout layout = (LinearLayout) holder.findView(R.id.knowledge_point_container);
        TextView tvQuestionType = (TextView) holder.findView(R.id.question_type);
        TextView tvLiveContent = (TextView) holder.findView(R.id.live_content);
        TextView tvLiveStartTime = (TextView) holder.findView(R.id.live_start_time_content);

        tvQuestionType.setOnClickListener(new RemindClickListener(this, info));
        if (info.reminded) {
            tvQuestionType.setText("");
            setBackgroundRes(tvQuestionType, R.drawable.ah_live_consult_gray_radius_30);
        } else {
            tvQuestionType.setText("");
            setBackgroundRes(tvQuestionType, R.drawable.ah_live_consult_green_radius_30);
        }

        tvLiveContent.setText(info.content);
        tvLiveStartTime.setText(info.startTime);
        // Holders are reused, so points from an earlier bind are removed before the new ones are
        // added.
        if (layout.getChildCount() > 0) {
            layout.removeAllViews();
        }

        List<AHLiveDetailOutdata.KnowledgePoints> points = info.knowledgePoints;
        if (points != null) {
            for (int i = 0; i < points.size(); i++) {
                AHLiveDetailOutdata.KnowledgePoints point = points.get(i);
                // Points are numbered from 1, passed as i + 1 with each description.
                addKnowledgePoint(layout, String.format("", i + 1, point.description));
            }
        }
    }

    /**
     * Takes a TextView so the follow Button, a TextView subclass, can use it too; the drawable is
     * loaded without a theme.
     */
    private void setBackgroundRes(TextView tvQuestionType, int res) {
        Drawable drawable = context.getResources().getDrawable(res);
        tvQuestionType.setBackgroundDrawable(drawable);
    }

    private void addKnowledgePoint(LinearLayout layout, String text) {
        TextView tvPoint = new TextView(context);
        tvPoint.setText(text);
        tvPoint.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tvPoint.setTextColor(Color.DKGRAY);
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // Only points after the first get the 6 dp top margin, so the list starts flush with its
        // container.
        if (layout.getChildCount() > 0) {
            layoutParam.topMargin = (int) toPixels(6);
        }
        tvPoint.setLayoutParams(layoutParam);
        layout.addView(tvPoint);
    }

    /**
     * Float conversion from dp; e.g. 6 dp at density 2 is 12.0, which the caller truncates to 12.
     */
    private float toPixels(float val) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, val, context.getResources().getDisplayMetrics());
    }

    private void bindTags(TagFlowLayout tagLayout) {
        tagLayout.setAdapter(new KnowledgeTagAdapter(this, tags));
    }

    public void setListener(NoticeActionListener listener) {
        this.listener = listener;
    }

    public void setStatusProvider(LiveStatusProvider statusProvider) {
        this.statusProvider = statusProvider;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    /**
     * Requires setParams to have supplied a non-null map that accepts put; a missing or empty
     * user_id is filled from AppInfoHelper and stays in the map.
     */
    public Map<String, String> getParams() {
        if (TextUtils.isEmpty(params.get("user_id"))) {
            params.put("user_id", AppInfoHelper.getUserId());
        }
        return params;
    }

    public void setLiving(boolean living) {
        this.living = living;
    }
}
