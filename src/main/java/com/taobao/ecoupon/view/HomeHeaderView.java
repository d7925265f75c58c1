/*
 * Fills the home page header from one HomePageOutData: the doctor's avatar, medal, name and title,
 * up to two quota counters, a horizontal list of action modules, the doctor state button, an
 * optional review-status panel with up to three buttons, and a scrolling notice row. initView
 * looks up every child once, and bindHomePage then passes each part of the data to its own update
 * method, which shows or hides that section. bindHomePage also stores the doctor record and its
 * review status in fields, and onClick later reads the review status to pick the page a review
 * button opens. A spacer appears only when the review panel and the notice row are both visible.
 */
package com.taobao.ecoupon.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briretec.client.uitils.FontLoader;
import com.taobao.selvodor.dr.portal.PortalResources;
import com.taobao.selvodor.model.UserInfo;
import com.taobao.selvodor.router2.PageRouter;
import com.taobao.selvodor.tracking.UTHelper;
import com.taobao.alijk.view.AlphanumericsFont;
import com.taobao.alijk.view.BorderTextView;
import com.taobao.selvodor.view.widget.JKUrlImageView;
import com.taobao.ecoupon.business.out.CompositeStatusVO;
import com.taobao.ecoupon.business.out.DataQuotaVo;
import com.taobao.ecoupon.business.out.EnterReviewStatusViewData;
import com.taobao.ecoupon.business.out.FdLoginOutData;
import com.taobao.ecoupon.business.out.HomeDoctorModule;
import com.taobao.ecoupon.business.out.HomeNoticeItem;
import com.taobao.ecoupon.business.out.HomeNoticeListOutData;
import com.taobao.ecoupon.business.out.HomePageOutData;
import com.taobao.ecoupon.quickconsult.QuickConsultStateBottomFragment;
import com.taobao.ecoupon.track.TrackParamManager;
import com.taobao.ecoupon.view.action.HomeActionAdapter;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页的HeaderView
 */
public class HomeHeaderView extends FrameLayout implements View.OnClickListener {

    /**
     * 医生相关的所有视图
     */
    private JKUrlImageView doctorAvatar;
    private JKUrlImageView doctorMedal;
    private TextView doctorName;
    private TextView doctorTitle;
    private DoctorStateView doctorStateView;
    /**
     * 问诊量相关的所有视图
     */
    private TextView quotaFirstTextView;
    private AlphanumericsFont quotaFirstNumberView;
    private TextView quotaSecondTextView;
    private AlphanumericsFont quotaSecondNumberView;

    /**
     * 常用功能列表
     */
    private RecyclerView actionRecyclerView;
    private HomeActionAdapter actionAdapter;

    /**
     * 入驻提醒相关的所有视图
     */
    private LinearLayout enterInfoLayout;
    public TextView authInfoTitle;
    private TextView authInfoDesc;
    private LinearLayout authInfoUploaded;
    public TextView rightClickButton;
    public BorderTextView knowServiceButton;
    public BorderTextView fillPersonalPageButton;
    public View enterMarginPlaceHolder;
    private ViewGroup qualificationContainer;

    //home-notice相关view
    private RelativeLayout noticeItemLayout;
    private HomeNoticeMarqueeView noticeMarqueeView;
    private View rightArrow;

    //头像区域，用于适配顶部安全区域
    private LinearLayout headerContainer;
    /**
     * Last doctor record passed in by bindHomePage; it is null after a null bind or when the page
     * data holds no doctor.
     */
    public FdLoginOutData doctorInfo;
    /**
     * Review status whose three button URLs onClick opens; bindHomePage takes it from the doctor
     * record and clears it on a null bind.
     */
    EnterReviewStatusViewData reviewStatus;

    public HomeHeaderView(Context context) {
        this(context, null);
    }

    public HomeHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Every constructor ends here, so initView runs once per instance before any bind or padding
     * call.
     */
    public HomeHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the header layout into this view and caches each child the update methods use; all
     * later methods assume these lookups found their views. The avatar and the qualification
     * container send their clicks to onClick.
     */
    private void initView(Context context) {
        inflate(context, PortalResources.Layout2.selvodor_portal_home_header, this);
        headerContainer = (LinearLayout) findViewById(PortalResources.Id.home_header_container);
        actionRecyclerView = (RecyclerView) findViewById(PortalResources.Id.home_action_rv);
        // Horizontal and not reversed, so action modules scroll sideways in adapter order.
        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, false);

        actionRecyclerView.setLayoutManager(linearLayoutManager);
        actionAdapter = new HomeActionAdapter();
        actionRecyclerView.setAdapter(actionAdapter);

        doctorAvatar = findViewById(PortalResources.Id.home_header_doctor_avatar);
        doctorAvatar.setFastCircleViewFeature();
        doctorAvatar.setOnClickListener(this);
        doctorMedal = findViewById(PortalResources.Id.home_header_doctor_medal);
        doctorName = findViewById(PortalResources.Id.home_header_doctor_name);
        doctorTitle = findViewById(PortalResources.Id.home_header_doctor_title);
        doctorStateView = findViewById(PortalResources.Id.home_header_doctor_state_button);

        quotaFirstTextView = findViewById(PortalResources.Id.selvodor_quota_position_first_tv);
        quotaFirstNumberView = findViewById(PortalResources.Id.selvodor_quota_position_first_number_tv);
        // Both quota numbers get the medium typeface plus the bundled font file; the second number
        // repeats the same setup.
        quotaFirstNumberView.setTypeface(FontLoader.getMediumTypeface(getContext()));
        quotaFirstNumberView.setFontFilePath(null, "font/Akrobat-Bold.otf", null, null);

        quotaSecondTextView = findViewById(PortalResources.Id.selvodor_quota_position_second_tv);
        quotaSecondNumberView = findViewById(PortalResources.Id.selvodor_quota_position_second_number_tv);
        quotaSecondNumberView.setTypeface(FontLoader.getMediumTypeface(getContext()));
        quotaSecondNumberView.setFontFilePath(null, "font/Akrobat-Bold.otf", null, null);

        // 入驻提醒相关视图
        enterInfoLayout = findViewById(PortalResources.Id.enter_info_layout);
        authInfoTitle = findViewById(PortalResources.Id.auth_info_title);
        authInfoDesc = findViewById(PortalResources.Id.auth_info_desc);
        rightClickButton = findViewById(PortalResources.Id.right_click_btn);

        qualificationContainer = findViewById(PortalResources.Id.selvodor_qualification_button_container);
        // onClick matches this container's id and opens button1Url from the stored review status.
        qualificationContainer.setOnClickListener(this);
        knowServiceButton = findViewById(PortalResources.Id.know_service_btn);
        fillPersonalPageButton = findViewById(PortalResources.Id.fill_personal_page);

        enterMarginPlaceHolder = findViewById(PortalResources.Id.show_enter_margin_place_holder);
        authInfoUploaded = findViewById(PortalResources.Id.auth_info_uploaded);

        noticeItemLayout = findViewById(PortalResources.Id.header_notice_item_layout);
        noticeMarqueeView = findViewById(PortalResources.Id.marqueeView);
        rightArrow = findViewById(PortalResources.Id.right_arrow);
    }

    /**
     * Replaces all four paddings of the avatar container: passing 60 gives padding (0, 60, 0, 0),
     * whatever padding the layout had set.
     */
    public void setTopPadding(int topPadding) {
        headerContainer.setPadding(0, topPadding, 0, 0);
    }

    public void bindHomePage(HomePageOutData homePageOutData) {
        // A null page only clears the stored doctor fields; every view keeps whatever the previous
        // bind put in it.
        if (homePageOutData == null) {
            this.doctorInfo = null;
            this.reviewStatus = null;
            return;
        }

        this.doctorInfo = homePageOutData.doctorIsExistDTO;
        // reviewStatus is only refreshed when a doctor record exists.
        if (doctorInfo != null) {
            this.reviewStatus = doctorInfo.reviewStatusView;
        }

        updateDoctorInfo(homePageOutData.doctorIsExistDTO);
        updateQuota(homePageOutData.dataQuotaVoList);
        updateModules(homePageOutData.doctorModules);
        // With no doctor record the state update receives null, which selects state 3.
        updateDoctorState(homePageOutData.doctorIsExistDTO != null
                ? homePageOutData.doctorIsExistDTO.compositeStatus : null);
        // Both updates must run before the spacer check, because each returns whether its section
        // ended up visible.
        boolean showReviewStatus = updateReviewStatus(homePageOutData.doctorIsExistDTO);
        boolean showNotice = updateNotice(homePageOutData.noticeMap);
        // Example: a review title plus two notices gives true and true, so the spacer shows; an
        // empty notice list hides it.
        if (showReviewStatus && showNotice) {
            enterMarginPlaceHolder.setVisibility(VISIBLE);
        } else {
            enterMarginPlaceHolder.setVisibility(GONE);
        }
    }

    /**
     * 入驻审核信息
     */
    private boolean updateReviewStatus(FdLoginOutData fdLoginOutData) {
        // The panel shows, and true is returned, only when the record has a review status with a
        // non-empty title; otherwise the panel is hidden and false is returned.
        if (fdLoginOutData != null && fdLoginOutData.reviewStatusView != null &&
                !TextUtils.isEmpty(fdLoginOutData.reviewStatusView.title)) {
            EnterReviewStatusViewData statusViewData = fdLoginOutData.reviewStatusView;
            // Every optional part is hidden first, so a part shown by an earlier bind stays hidden
            // unless this data's text asks for it again.
            enterInfoLayout.setVisibility(VISIBLE);
            authInfoDesc.setVisibility(GONE);
            qualificationContainer.setVisibility(GONE);
            knowServiceButton.setVisibility(GONE);
            fillPersonalPageButton.setVisibility(GONE);

            // Shown by default, then hidden again below when neither button2Text nor button3Text
            // has text.
            authInfoUploaded.setVisibility(VISIBLE);

            authInfoTitle.setText(statusViewData.title);

            if (!TextUtils.isEmpty(statusViewData.desc)) {
                authInfoDesc.setVisibility(VISIBLE);
                authInfoDesc.setText(statusViewData.desc);
            }

            // Each button appears only when its text is non-empty; onClick then opens the matching
            // URL from reviewStatus.
            if (!TextUtils.isEmpty(statusViewData.button1Text)) {
                qualificationContainer.setVisibility(VISIBLE);
                rightClickButton.setText(statusViewData.button1Text);
                qualificationContainer.setOnClickListener(this);
            }

            if (!TextUtils.isEmpty(statusViewData.button2Text)) {
                knowServiceButton.setVisibility(VISIBLE);
                knowServiceButton.setText(statusViewData.button2Text);
                knowServiceButton.setOnClickListener(this);
            }

            if (!TextUtils.isEmpty(statusViewData.button3Text)) {
                fillPersonalPageButton.setVisibility(VISIBLE);
                fillPersonalPageButton.setText(statusViewData.button3Text);
                fillPersonalPageButton.setOnClickListener(this);
            }

            // Example: with only button1Text set, the qualification button is visible and
            // authInfoUploaded is hidden; button2Text alone keeps authInfoUploaded visible.
            if (TextUtils.isEmpty(statusViewData.button3Text) && TextUtils.isEmpty(statusViewData.button2Text)) {
                authInfoUploaded.setVisibility(GONE);
            }
            return true;
        } else {
            enterInfoLayout.setVisibility(GONE);
            return false;
        }
    }

    /**
     * Shows the notice row and returns true when the list has at least one item; a null map, a
     * null list or an empty list hides the row and returns false.
     */
    private boolean updateNotice(HomeNoticeListOutData noticeMap) {
        if (noticeMap != null && noticeMap.noticeList != null
                && noticeMap.noticeList.size() > 0) {
            noticeItemLayout.setVisibility(VISIBLE);

            List<HomeNoticeItem> currentNotices = noticeMarqueeView.getMessages();
            // Copied into an ArrayList so that equals compares the notices element by element, in
            // order, against the marquee's current messages.
            List<HomeNoticeItem> newNotices = new ArrayList<HomeNoticeItem>(noticeMap.noticeList);
            // The marquee's a method is called only when the marquee already holds a non-null list
            // that differs from the new one; an equal list leaves the marquee untouched.
            if (currentNotices != null && !newNotices.equals(currentNotices)) {
                noticeMarqueeView.a(newNotices);
            }

            // New listeners are attached on every bind, so the item listener always holds the
            // latest notice map.
            noticeMarqueeView.setOnItemClickListener(new NoticeItemClickListener(this, noticeMap));
            rightArrow.setOnClickListener(new NoticeAllClickListener(this));
            return true;
        } else {
            noticeItemLayout.setVisibility(GONE);
            return false;
        }
    }

    /**
     * A null record leaves avatar, name, title and medal as they were; a record without doctorDTO
     * skips the name fields but still updates the medal.
     */
    private void updateDoctorInfo(FdLoginOutData doctorDTO) {
        if (doctorDTO == null) {
            return;
        }

        if (doctorDTO.doctorDTO != null) {
            doctorAvatar.setImageUrl(resolveImageUrl(doctorDTO.doctorDTO.pic));
            doctorName.setText(doctorDTO.doctorDTO.name);
            doctorTitle.setText(doctorDTO.doctorDTO.titleName);
        }

        // The medal shows only for a non-empty URL and is hidden otherwise, so a medal from an
        // earlier bind does not stay on screen.
        if (doctorDTO.medalURL != null && !TextUtils.isEmpty(doctorDTO.medalURL)) {
            doctorMedal.setVisibility(VISIBLE);
            doctorMedal.setImageUrl(resolveImageUrl(doctorDTO.medalURL));
        } else {
            doctorMedal.setVisibility(GONE);
        }
    }

    private String resolveImageUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return UserInfo.getInstance().getTaobaoUrl();
        } else if (url.startsWith("https#3B//")) {
            return url.replace("https#3B//", "https://");
        }

        return url;
    }

    /**
     * Shows at most two counters, taken from the head of the list: none for a null or empty list,
     * the first alone for one item, and items 0 and 1 for two or more, with the rest ignored. Each
     * count is shown through String.valueOf, so a count of 12 appears as "12".
     */
    private void updateQuota(@Nullable List<DataQuotaVo> dataQuotaList) {
        if (dataQuotaList == null || dataQuotaList.isEmpty()) {
            quotaFirstTextView.setVisibility(GONE);
            quotaFirstNumberView.setVisibility(GONE);
            quotaSecondTextView.setVisibility(GONE);
            quotaSecondNumberView.setVisibility(GONE);
            return;
        }

        if (dataQuotaList.size() == 1) {
            DataQuotaVo vo1 = dataQuotaList.get(0);
            quotaFirstTextView.setVisibility(VISIBLE);
            quotaFirstTextView.setText(vo1.name);
            quotaFirstNumberView.setVisibility(VISIBLE);
            quotaFirstNumberView.setText(String.valueOf(vo1.count));

            quotaSecondTextView.setVisibility(GONE);
            quotaSecondNumberView.setVisibility(GONE);
        } else {
            quotaFirstTextView.setVisibility(VISIBLE);
            quotaFirstTextView.setText(dataQuotaList.get(0).name);
            quotaFirstNumberView.setVisibility(VISIBLE);
            quotaFirstNumberView.setText(String.valueOf(dataQuotaList.get(0).count));

            quotaSecondTextView.setVisibility(VISIBLE);
            quotaSecondTextView.setText(dataQuotaList.get(1).name);
            quotaSecondNumberView.setVisibility(VISIBLE);
            quotaSecondNumberView.setText(String.valueOf(dataQuotaList.get(1).count));
        }
    }

    /**
     * Maps the status code onto the state view: 1 gives state 1, 0 gives state 4, and null or any
     * other code gives state 3. Unlike the other update methods it is public and can be called on
     * its own.
     */
    public void updateDoctorState(CompositeStatusVO compositeStatusVO) {
        if (compositeStatusVO == null) {
            doctorStateView.setState(3);
            return;
        }
        if (compositeStatusVO.getStatusCode() == 1) {
            doctorStateView.setState(1);
        } else if (compositeStatusVO.getStatusCode() == 0) {
            doctorStateView.setState(4);
        } else {
            doctorStateView.setState(3);
        }
    }

    /**
     * When the new list's size differs from the adapter's item count, the adapter is detached and
     * reattached so the RecyclerView drops its old item views before setModules runs. A null list
     * skips that step but is still passed to setModules.
     */
    private void updateModules(List<HomeDoctorModule> modules) {
        if (modules != null && actionAdapter.getItemCount() != modules.size()) {
            actionRecyclerView.setAdapter(null);
            actionRecyclerView.setAdapter(actionAdapter);
        }
        actionAdapter.setModules(modules);
    }

    /**
     * Does nothing unless the state view reports idle and the context is a FragmentActivity;
     * otherwise it shows a QuickConsultStateBottomFragment built from the state view's isAccepting
     * value and tagged with the fragment's simple class name.
     */
    private void showQuickConsultState() {
        if (!doctorStateView.isIdle()) {
            return;
        }

        if (getContext() instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) getContext();
            QuickConsultStateBottomFragment.newInstance(doctorStateView.isAccepting())
                    .show(activity.getSupportFragmentManager(), QuickConsultStateBottomFragment.class.getSimpleName());
        }
    }

    /**
     * Dispatches by view id. The avatar logs a tracking event and then opens the personal info
     * activity by package and class name. Each review button opens its URL from reviewStatus
     * through PageRouter, and does nothing when reviewStatus is null or the URL is empty.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == PortalResources.Id.home_header_doctor_state_button) {
            showQuickConsultState();

        } else if (id == PortalResources.Id.home_header_doctor_avatar) {
            UTHelper.trackEventList("Page_Home", "headclk",
                    TrackParamManager.getInstance().buildLogParams("a2ox2.page_home.head.headclk", "head", "headclk"));
            ActivityJumpUtil.getInstance().openActivityInPackageWithBundle(getContext(), "com.briretec.manager", "com.taobao.ecoupon.activity.PersonalInfoActivity", null);
        } else if (id == PortalResources.Id.selvodor_qualification_button_container) {
            if (reviewStatus != null && !TextUtils.isEmpty(reviewStatus.button1Url)) {
                PageRouter.openPage(getContext(), reviewStatus.button1Url, false);
            }

        } else if (id == PortalResources.Id.know_service_btn) {
            if (reviewStatus != null && !TextUtils.isEmpty(reviewStatus.button2Url)) {
                PageRouter.openPage(getContext(), reviewStatus.button2Url, false);
            }

        } else if (id == PortalResources.Id.fill_personal_page) {
            if (reviewStatus != null && !TextUtils.isEmpty(reviewStatus.button3Url)) {
                PageRouter.openPage(getContext(), reviewStatus.button3Url, false);
            }
        }
    }
}
