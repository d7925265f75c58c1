/*
 * Shows hospitals as a column of OneHospitalView rows inside an inflated container. Each row is
 * marked selected or unselected from its HospitalInfo.selected flag and given its own
 * HospitalSelectListener. setData and refreshHospitals both rebuild from scratch, clearing the
 * container and hospitalViews before adding rows, and then set side margins on the bottom line.
 * While attached to a window, the view is registered with the default EventBus so that
 * onEventMainThread can receive ScrollStateEvent; it unregisters on detach.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.taobao.selvodor.business.out.HospitalInfo;
import com.taobao.selvodor.event.ScrollStateEvent;
import com.taobao.alijk.template.TemplateResources;
import com.taobao.mobile.dipei.util.AppConstants;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 选择医院列表
 */
public class HospitalInCityContainerView extends FrameLayout{
    private Context context;
    SelectListener selectListener;
    private List<HospitalInfo> hospitals;

    private View bottomLine;
    private LinearLayout hospitalContainer;


    public HospitalInCityContainerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public HospitalInCityContainerView(Context context) {
        this(context, null);
    }

    public HospitalInCityContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context) {
        this.context = context;
        inflate(getContext(), TemplateResources.Layout2.selvodor_search_hospital_layout, this);
        bottomLine = (View)findViewById(TemplateResources.ViewIds.bottom_line);
        hospitalContainer = (LinearLayout)findViewById(TemplateResources.ViewIds.selvodor_hospital_container);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // EventBus rejects a second registration of the same object, and a view can be attached
        // more than once during its life.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // The guard lets detach run without error even when no registration happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * EventBus finds this handler by its onEventMainThread name and delivers ScrollStateEvent on
     * the main thread.
     */
    public void onEventMainThread(ScrollStateEvent event) {
    }

    public void setData(List<HospitalInfo> hospitals) {
        this.hospitals = hospitals;
        refreshHospitals(hospitals);
    }

    /**
     * A null or empty list leaves the container empty and returns before the bottom-line margins
     * are touched.
     */
    public void refreshHospitals(List<HospitalInfo> hospitals) {
        this.hospitals = hospitals;
        hospitalContainer.removeAllViews();

        hospitalViews.clear();

        if (hospitals == null || hospitals.size() == 0) {
            return;
        }
        int size = hospitals.size();


        for (int i = 0; i < size; i++) {
            HospitalInfo item = hospitals.get(i);
            // Null entries are skipped, so hospitalViews can be shorter than the list and its
            // indices can differ. For example, [A, null, B] gives two rows, with B at index 1.
            if (item != null ) {
                OneHospitalView hospitalView = new OneHospitalView(context);
                hospitalViews.add(hospitalView);
                hospitalView.setData(hospitals.get(i));
                if (hospitals.get(i).selected) {
                    hospitalView.setAsSelectHospital();
                } else {
                    hospitalView.setAsUnSelectHospital();
                }
                hospitalContainer.addView(hospitalView);
                // Each listener holds this container and its own row, so a click can be traced
                // back to one hospital view.
                hospitalView.setOnClickListener(new HospitalSelectListener(this, hospitalView));
            }

        }
        int margin_1 = getContext().getResources().getDimensionPixelOffset(TemplateResources.DimenIds.selvodor_dimen_6dp);
        int margin_2 = getContext().getResources().getDimensionPixelOffset(TemplateResources.DimenIds.selvodor_dimen_15dp);
        int margin_3 = getContext().getResources().getDimensionPixelOffset(TemplateResources.DimenIds.selvodor_dimen_9dp);
        int page = AppConstants.tabIndex;
        // The cast requires bottomLine's layout params to be RelativeLayout.LayoutParams,
        // otherwise it throws ClassCastException. margin_1 is then applied to both the left and
        // right sides.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)bottomLine.getLayoutParams();
        layoutParams.setMargins(margin_1,0,margin_1,0);

    }

    public void setHospitalSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Cleared and refilled together with the container rows, and it holds only the rows built for
     * non-null entries.
     */
    List<OneHospitalView> hospitalViews = new ArrayList<>();

    public interface SelectListener {
    }
}
