/*
 * Builds the header of a doctor entry page from an inflated layout. It shows an avatar and
 * greeting, an entry percentage with a progress bar, a vertical list of flow steps, and a
 * preview-workbench button. initViews wires every child view once in the constructor. bindHomePage
 * is the single entry point that fills them from HomePageOutData. It also stores the preview URL
 * that onClick reads later, so the button is shown and navigates only while that URL is non-empty.
 * Avatar taps go to a separate DoctorEnterHeaderClickListener built with this view, not to
 * onClick.
 */
package com.taobao.ecoupon.view;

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
import com.taobao.selvodor.dr.portal.PortalResources;
import com.taobao.selvodor.model.UserInfo;
import com.taobao.selvodor.router2.PageRouter;
import com.taobao.selvodor.tracking.UTHelper;
import com.taobao.selvodor.view.widget.JKUrlImageView;
import com.taobao.ecoupon.business.out.FdLoginOutData;
import com.taobao.ecoupon.business.out.HomePageOutData;
import com.taobao.ecoupon.enter.DoctorEnterFlowAdapter;
import com.taobao.ecoupon.track.TrackParamManager;

import java.util.Locale;

public class DoctorEnterHeaderView extends FrameLayout implements View.OnClickListener {
    private TextView nameView;
    private JKUrlImageView avatarView;
    private TextView percentView;
    private TextView workbenchButton;
    private ProgressBar progressBar;
    private DoctorEnterFlowAdapter flowAdapter;

    /**
     * Written by each bindHomePage call and read by onClick; it stays null until the first bind.
     */
    private String previewUrl;

    public DoctorEnterHeaderView(Context context) {
        this(context, null);
    }

    public DoctorEnterHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public DoctorEnterHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Must finish before any bind call, because the bind methods dereference every field assigned
     * here.
     */
    private void initViews(Context context) {
        inflate(context, PortalResources.Layout2.selvodor_portal_doctor_enter_header, this);
        ImageView headerBg = findViewById(PortalResources.Id.home_header_bg);
        // Scales the background height to the screen width: on a 1080 px wide screen, 1080 *
        // 0.67866665 = 732.96, which is truncated to 732 px.
        headerBg.getLayoutParams().height = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.67866665F);
        avatarView = (JKUrlImageView)findViewById(PortalResources.Id.home_header_doctor_avatar);
        // The default avatar is shown until a URL loads, and again if loading it fails.
        avatarView.setFastCircleViewFeature();
        avatarView.setImageResource(PortalResources.Drawable2.selvodor_doctor_default_avatar);
        avatarView.setErrorImageResId(PortalResources.Drawable2.selvodor_doctor_default_avatar);
        avatarView.setOnClickListener(new DoctorEnterHeaderClickListener(this));
        nameView = (TextView)findViewById(PortalResources.Id.home_header_doctor_name);
        workbenchButton = (TextView)findViewById(PortalResources.Id.selvodor_preview_workbench_button);
        workbenchButton.setOnClickListener(this);
        // Stays hidden until bindHomePage receives a non-empty preview URL.
        workbenchButton.setVisibility(GONE);
        percentView = (TextView)findViewById(PortalResources.Id.selvodor_doctor_enter_percent_tv);
        percentView.setTypeface(FontLoader.getMediumTypeface(getContext()));
        progressBar = (ProgressBar)findViewById(PortalResources.Id.selvodor_doctor_enter_progress_bar);
        RecyclerView recyclerView = (RecyclerView)findViewById(PortalResources.Id.selvodor_doctor_enter_flow_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        flowAdapter = new DoctorEnterFlowAdapter();
        // The list lays out all its rows and takes no part in nested scrolling with an enclosing
        // scroll container.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new DoctorEnterHeaderItemDecoration(this));
        recyclerView.setAdapter(flowAdapter);
    }

    /**
     * A null argument leaves every child as it was. The same enter percentage feeds both the label
     * and the bar, so 45 shows "45%" and sets progress 45.
     */
    public void bindHomePage(HomePageOutData outData) {
        if (outData == null) return;
        percentView.setText(String.format(Locale.getDefault(), "%d%%", outData.getEnterPercent()));
        progressBar.setProgress(outData.getEnterPercent());
        flowAdapter.setItems(outData.getEnterPathVOList());
        bindDoctor(outData.doctorIsExistDTO);
        previewUrl = outData.getPreviewWorkbenchUrl();
        // Visibility is recomputed on every bind, so a later bind with an empty URL hides the
        // button again.
        if (TextUtils.isEmpty(previewUrl)) {
            workbenchButton.setVisibility(GONE);
        } else {
            workbenchButton.setVisibility(VISIBLE);
        }
    }

    /**
     * Nothing changes when the DTO or its doctorDTO is null. Otherwise the avatar URL goes through
     * normalizeUrl and the name is shown after "Hi, ".
     */
    private void bindDoctor(FdLoginOutData outData) {
        if (outData == null) return;
        if (outData.doctorDTO != null) {
            avatarView.setImageUrl(normalizeUrl(outData.doctorDTO.pic));
            nameView.setText(String.format("Hi, %s", outData.doctorDTO.name));
        }
    }

    private String normalizeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return UserInfo.getInstance().getTaobaoUrl();
        } else if (url.startsWith("https#3B//")) {
            return url.replace("https#3B//", "https://");
        } else {
            return url;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the workbench button is handled here, since the avatar has its own listener.
        if (v.getId() == PortalResources.Id.selvodor_preview_workbench_button) {
            // PageRouter needs a FragmentActivity. A click is ignored when the context is not one
            // or when no preview URL has been bound.
            if (getContext() instanceof FragmentActivity
                && !TextUtils.isEmpty(previewUrl)) {
                // The click is tracked before navigation starts.
                UTHelper.trackEventList("Page_Home", "preview_workclk",
                    TrackParamManager.getInstance().buildLogParams("a2ox2.page_home.preview_work.preview_workclk",
                            "preview_work", "preview_workclk"));
                PageRouter.openPage((FragmentActivity)getContext(), previewUrl, false);
            }
        }
    }
}
