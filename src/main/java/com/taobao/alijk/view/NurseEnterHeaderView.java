/*
 * Shows a progress percentage with a matching bar, a vertical list of path nodes, a greeting with
 * an avatar, and an optional preview-workbench button. The constructors inflate the layout and
 * cache the child views once, through initViews. bindData then pushes a HomePageOutData into those
 * views and hands the doctor part to bindDoctor. bindData also stores the preview URL in a field
 * that onClick reads later, so the button opens a page only after a bind has supplied a non-empty
 * URL.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briretec.client.uitils.FontLoader;
import com.briretec.nr.portal.R;
import com.taobao.alijk.adapter.NurseEnterFlowAdapter;
import com.taobao.selvodor.model.UserInfo;
import com.taobao.selvodor.router2.PageRouter;
import com.taobao.selvodor.tracking.UTHelper;
import com.taobao.selvodor.view.widget.JKUrlImageView;
import com.taobao.ecoupon.business.out.FdLoginOutData;
import com.taobao.ecoupon.business.out.HomePageOutData;
import com.taobao.ecoupon.track.TrackParamManager;

import java.util.Locale;

public class NurseEnterHeaderView extends FrameLayout implements View.OnClickListener{

    private ProgressBar progressBar;
    private TextView percentView;
    private JKUrlImageView avatarView;
    private TextView nameView;
    private TextView descView;
    private NurseEnterFlowAdapter flowAdapter;
    private TextView workbenchButton;
    /**
     * Replaced on each bindData call and read by onClick. When it is null or empty, the button
     * stays hidden and a click does nothing.
     */
    private String previewWorkbenchUrl;

    public NurseEnterHeaderView(Context context) {
        this(context, null);
    }

    public NurseEnterHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * All three constructors end here, so every instance inflates and wires its children exactly
     * once.
     */
    public NurseEnterHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context);
    }

    private void initViews(Context context) {

        inflate(context, R.layout.selvodor_portal_nurse_enter_header, this);
        ImageView headerBg = (ImageView) findViewById(R.id.home_header_bg);
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // The background height follows the screen width by a fixed ratio. On a 1080 px wide
        // screen this gives (int)(1080 * 0.67866665) = 732 px, since the cast drops the fraction.
        // The height is written into the existing params before the first layout pass, and no
        // setLayoutParams call follows.
        headerBg.getLayoutParams().height = (int) (width * 0.67866665f);
        avatarView = (JKUrlImageView) findViewById(R.id.home_header_nurse_avatar);
        avatarView.setFastCircleViewFeature();
        // The default drawable shows until a bind supplies a URL, and it is also used when loading
        // that URL fails.
        avatarView.setImageResource(R.drawable.selvodor_doctor_default_avatar);
        avatarView.setErrorImageResId(R.drawable.selvodor_doctor_default_avatar);
        avatarView.setOnClickListener(new NurseEnterHeadClickListener(this));
        nameView = (TextView) findViewById(R.id.home_header_nurse_name);
        workbenchButton = (TextView) findViewById(R.id.selvodor_preview_workbench_button);
        workbenchButton.setOnClickListener(this);
        // Stays hidden until bindData finds a preview URL.
        workbenchButton.setVisibility(View.GONE);

        percentView = (TextView) findViewById(R.id.selvodor_nurse_enter_percent_tv);
        percentView.setTypeface(FontLoader.getMediumTypeface(getContext()));
        descView = (TextView) findViewById(R.id.selvodor_nurse_enter_card_desc);
        progressBar = (ProgressBar) findViewById(R.id.selvodor_nurse_enter_progress_bar);


        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.selvodor_nurse_enter_flow_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        flowAdapter = new NurseEnterFlowAdapter();
        // Nested scrolling is off, so the list does not dispatch nested scroll events to a parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new NurseEnterItemDecoration(this));
        recyclerView.setAdapter(flowAdapter);

    }

    /**
     * A null argument leaves every view as it was. One value drives both the label and the bar: 45
     * shows "45%" and sets progress to 45, because %% in the format is a literal percent sign.
     */
    public void bindData(HomePageOutData homePageOutData) {
        if (null == homePageOutData) {
            return;
        }
        percentView.setText(String.format(Locale.getDefault(), "%d%%", homePageOutData.getEnterPercent()));
        progressBar.setProgress(homePageOutData.getEnterPercent());
        flowAdapter.setNodes(homePageOutData.getEnterPathVOList());
        // An empty description keeps whatever text the view already had rather than clearing it.
        if (!TextUtils.isEmpty(homePageOutData.getEnterDesc())) {
            descView.setText(homePageOutData.getEnterDesc());
        }

        bindDoctor(homePageOutData.doctorIsExistDTO);
        previewWorkbenchUrl = homePageOutData.getPreviewWorkbenchUrl();
        // Visibility is reset on every bind, so a later bind without a URL hides a button shown by
        // an earlier one.
        if (!TextUtils.isEmpty(previewWorkbenchUrl)) {
            workbenchButton.setVisibility(View.VISIBLE);
        } else {
            workbenchButton.setVisibility(View.GONE);
        }
    }

    /**
     * Avatar and name are written only when both the wrapper and its doctorDTO are non-null.
     * Otherwise the defaults, or the previous doctor's values, remain.
     */
    private void bindDoctor(FdLoginOutData doctor) {
        if (null == doctor) {
            return;
        }
        if (null != doctor.doctorDTO) {
            avatarView.setImageUrl(fixAvatarUrl(doctor.doctorDTO.pic));
            nameView.setText(String.format("Hi, %s", doctor.doctorDTO.name));
        }
    }

    private String fixAvatarUrl(String avatarUrl) {
        if (TextUtils.isEmpty(avatarUrl)) {
            return UserInfo.getInstance().getTaobaoUrl();
        }

        if (avatarUrl.startsWith("https#3B//")) {
            avatarUrl = avatarUrl.replace("https#3B//", "https://");
        }

        return avatarUrl;
    }

    @Override
    public void onClick(View v) {
        // Only the workbench button is handled here, since the avatar has its own listener.
        // Routing needs a FragmentActivity context and a stored URL, and the tracking event is
        // logged just before the page opens.
        if (v.getId() == R.id.selvodor_preview_workbench_button) {
            if (getContext() instanceof FragmentActivity && !TextUtils.isEmpty(previewWorkbenchUrl)) {
                UTHelper.trackEventList("Page_Home", "preview_workclk", TrackParamManager.getInstance().buildLogParams("a2ox2.page_home.preview_work.preview_workclk", "preview_work", "preview_workclk"));
                PageRouter.openPage((FragmentActivity) getContext(), previewWorkbenchUrl, false);
            }
        }
    }
}
