/*
 * Dialog listing users who applied for a voice chat, filled from the diagnose list in the
 * activity-scoped LiveConsultViewModel through an observer. Its source, read-only flag and
 * tracking parameters are set as plain fields by newInstance. Read-only mode hides the close
 * button and blocks dismissal by outside touch. Opening the list and clicking a user both send
 * tracking events built from the params map.
 */
package com.briretec.livestreamer.metting.bottom.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briretec.client.live.res.generated.R;
import com.briretec.client.livebase.bean.DiagnoseInfoD;
import com.briretec.client.livebase.dialog.LiveBaseDialogFragment;
import com.briretec.client.livebase.util.LiveTracker;
import com.briretec.client.service.spi.TrackHelper;
import com.briretec.client.uitils.DensityUtil;
import com.briretec.livestreamer.metting.bottom.adapter.ReserveUsersAdapter;
import com.briretec.livestreamer.model.LiveConsultViewModel;
import com.taobao.selvodor.base.BaseActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReserveUsersFragment extends LiveBaseDialogFragment {
    static final String TAG = "com.briretec.livestreamer.metting.bottom.fragment.ReserveUsersFragment";
    private View closeButton;
    private TextView shareContent;
    private TextView titleText;
    RecyclerView listView;
    String source;
    private boolean readOnly;
    RelativeLayout emptyContent;
    ReserveUsersAdapter adapter;
    LiveConsultViewModel viewModel;
    Map<String, String> params;

    /**
     * Values go into fields rather than an arguments bundle.
     */
    public static ReserveUsersFragment newInstance(String str, boolean readOnly, Map<String, String> map) {
        ReserveUsersFragment reserveUsersFragment = new ReserveUsersFragment();
        reserveUsersFragment.source = str;
        reserveUsersFragment.readOnly = readOnly;
        reserveUsersFragment.params = map;
        return reserveUsersFragment;
    }

    @Override
    public void cancel() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_consult_fragment_reserve_user;
    }

    @Override
    public void onDialogDismissed() {
    }

    @Override
    public void initViews(View view) {
        this.listView = view.findViewById(R.id.ah_live_rv_reserve_user_list);
        this.emptyContent = view.findViewById(R.id.rl_empty_content);
        this.closeButton = view.findViewById(R.id.left_btn);
        // Read-only dialogs hide the close button, and canDismissOnTouchOutside also refuses
        // outside taps, so neither route closes them.
        this.closeButton.setVisibility(this.readOnly ? View.GONE : View.VISIBLE);
        this.closeButton.setOnClickListener(new UsersDismissClickListener(this));
        this.shareContent = view.findViewById(R.id.tv_share_content);
        this.shareContent.setOnClickListener(new ShareClickListener(this));
        this.titleText = view.findViewById(R.id.title);
        titleText.setText("申请连麦用户");
        listView.setLayoutManager(new LinearLayoutManager(requireContext()));
        this.listView.setAdapter(getAdapter());
        // The same lazily created adapter backs the list and receives the click listener.
        getAdapter().setOnItemClickListener(new UserItemClickListener(this));
        // Activity scope shares the diagnose list with other screens of that activity.
        this.viewModel = (LiveConsultViewModel) ViewModelProviders.of(getActivity()).get(LiveConsultViewModel.class);
        observeViewModel();
        // 追踪连麦列表曝光事件
        trackListShow();
    }

    // 追踪连麦列表曝光事件
    private void trackListShow() {
        // Runs right after the observer is registered. The status is "normal" only if the adapter
        // already holds items at that moment, otherwise "null".
        Map<String, String> map = new HashMap<>();
        List<DiagnoseInfoD> items = getAdapter().getItems();
        String avchatlist_status = items != null && items.size() > 0 ? "normal" : "null";
        map.put("doctor_id", params.get("doctor_id"));
        map.put("hospital_id", params.get("hospital_id"));
        map.put("live_id", params.get("live_id"));
        map.put("avchatlist_status", avchatlist_status);

        TrackHelper.trackCustom("a2ox2.live_living.live_avchatlist.0", "live", map);
    }

    // 追踪点击申请用户事件
    final void trackUserClick(DiagnoseInfoD patientInfo) {
        // Without params nothing is tracked.
        if (params == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("doctor_id", params.get("doctor_id"));
        map.put("hospital_id", params.get("hospital_id"));
        map.put("live_id", params.get("live_id"));
        map.put("user_id", patientInfo.userId);
        map.put("live_status", params.get("live_status"));

        LiveTracker.getInstance().trackClick((BaseActivity) getActivity(), "live_avchatlist", "checkuserinfo", map);
    }

    private void observeViewModel() {
        // Bound to the view lifecycle, so list updates stop when the dialog's view is destroyed.
        this.viewModel.getDiagnoseList().observe(this.getViewLifecycleOwner(), new UserListObserver(this));
    }

    final ReserveUsersAdapter getAdapter() {
        if(adapter == null){
            adapter = new ReserveUsersAdapter(this.requireContext());
        }
        return adapter;
    }

    @Override
    protected boolean canDismissOnTouchOutside() {
        // Outside taps close the dialog only when it is not read-only.
        return !this.readOnly;
    }

    @Override
    protected int getDialogHeight() {
        // Half the screen height, rounded down: a 1920-pixel-tall display gives 960.
        return (int) (((double) DensityUtil.getDisplayMetrics().heightPixels) * 0.5d);
    }
}
