/*
 * Shows one reservation user's avatar, queue number, online state, condition description and
 * uploaded pictures, either as the user-info page or the voice-chat page chosen by a start
 * argument. Data arrives through observers registered on the activity-scoped LiveConsultViewModel,
 * and those helper classes call back into the package-private update methods here. The meeting
 * state decides whether the normal or the expanded diagnose record is displayed, and it also feeds
 * click tracking. Pictures either fill a three-column grid or collapse into an upload count
 * depending on isLiving, and a tapped picture opens a full-screen gallery.
 */
package com.briretec.livestreamer.metting.bottom.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briretec.client.live.res.generated.R;
import com.briretec.client.livebase.adapter.GridItemDecoration;
import com.briretec.client.livebase.bean.DiagnoseInfoD;
import com.briretec.client.livebase.util.LiveTracker;
import com.briretec.client.service.spi.TrackHelper;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.livestreamer.activity.StreamerActivity;
import com.briretec.livestreamer.bean.CurrentDiagnoseInfo;
import com.briretec.livestreamer.metting.bottom.LiveConsultMeetingState;
import com.briretec.livestreamer.metting.bottom.adapter.ConditionPictureAdapter;
import com.briretec.livestreamer.model.LiveConsultViewModel;
import com.taobao.selvodor.base.BaseActivity;
import com.taobao.selvodor.view.widget.JKUrlImageView;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.gallery.JKGalleryActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 预约用户信息fragment
 * com.briretec.livestreamer.metting.bottom.fragment.ReserveUserInfoFragment
 */
public class ReserveUserInfoFragment extends Fragment {

    /**
     * Page type codes stored under showGivenPageKey. pageType is compared with them to pick the
     * data observer and the tracking location.
     */
    public static int userInfoType = 0;
    public static int avchatType = 1;
    public static String showGivenPageKey = "show_given_page";
    public static String liveStateKey = "live_state";

    /**
     * Stays 0, the user-info type, when no arguments were set.
     */
    int pageType;
    private String liveStatus;
    /**
     * When false the picture grid is shown; when true, updateLivingLayout shows only the upload
     * count.
     */
    boolean isLiving = false;
    /**
     * Filled in onCreateView with the labels reported as avchat_status. A state missing from it
     * stops check-pictures tracking.
     */
    Map<LiveConsultMeetingState, String> stateNames = new HashMap<>();
    /**
     * Record shown while the meeting is in the normal state; syncDiagnoseInfo may copy it into
     * expandedDiagnoseInfo.
     */
    CurrentDiagnoseInfo normalDiagnoseInfo = null;
    /**
     * Record shown in every state other than normal.
     */
    CurrentDiagnoseInfo expandedDiagnoseInfo = null;
    LiveConsultViewModel viewModel;
    // 当前连麦状态
    LiveConsultMeetingState meetingState = LiveConsultMeetingState.AHVoiceChatCardNormalType;

    private TextView showBitPicture;
    TextView conditionDescription;
    TextView uploadInfo;
    View patientPictureLayout,showPictureLayout;
    JKUrlImageView userIcon;
    TextView userNumber;
    TextView userState;
    RecyclerView pictureList;
    ConditionPictureAdapter pictureAdapter;

    /**
     * Last non-empty picture list from updatePictures, or null after an empty one. The layout and
     * the gallery both read it.
     */
    List<String> pictures;

    public static ReserveUserInfoFragment newInstance(String liveStatus) {
        // Pages built here get the user-info type and a live status that trackUserInfoClick
        // reports.
        return newInstanceWithStatus(userInfoType, liveStatus);
    }

    private static ReserveUserInfoFragment newInstanceWithStatus(int type, String liveStatus) {
        ReserveUserInfoFragment fragment = new ReserveUserInfoFragment();
        Bundle args = new Bundle();
        args.putInt(showGivenPageKey, type);
        args.putString(liveStateKey, liveStatus);
        fragment.setArguments(args);
        return fragment;
    }

    public static ReserveUserInfoFragment newInstanceWithType(int type) {
        // No live status is stored, so liveStatus stays null and user-info tracking sends an empty
        // map.
        ReserveUserInfoFragment fragment = new ReserveUserInfoFragment();
        Bundle args = new Bundle();
        args.putInt(showGivenPageKey, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The map is cleared and refilled on each view creation, so a recreated view finds the
        // same seven entries.
        initStateNames();
        return inflater.inflate(getLayoutId(), container, false);
    }

    private void initStateNames() {
        stateNames.clear();
        stateNames.put(LiveConsultMeetingState.AHVoiceChatCardNormalType, "normal");
        stateNames.put(LiveConsultMeetingState.AHVoiceChatCardCallingType, "calling-expand");
        stateNames.put(LiveConsultMeetingState.AHVoiceChatCardTimeOutType, "timeout");
        stateNames.put(LiveConsultMeetingState.AHVoiceChatCardRefuseType, "refuse");
        stateNames.put(LiveConsultMeetingState.AHVoiceChatCardTalkingType, "talking-expand");
        stateNames.put(LiveConsultMeetingState.AHVoiceChatCardDiscontinueType, "discontinue");
        stateNames.put(LiveConsultMeetingState.AHVoiceChatCardOverType, "over");
    }

    public int getLayoutId() {
        return R.layout.live_consult_fragment_reserve_user_info;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    public void bindViews(View root) {
        // Arguments are read first because observeViewModel below picks its observer from
        // pageType.
        Bundle bundle = getArguments();
        if (bundle != null) {
            pageType = bundle.getInt(showGivenPageKey, userInfoType);
            liveStatus = bundle.getString(liveStateKey);
        }
        showBitPicture = root.findViewById(R.id.tv_show_bit_picture);
        conditionDescription = root.findViewById(R.id.condition_description);
        uploadInfo = root.findViewById(R.id.upload_information);
        patientPictureLayout = root.findViewById(R.id.ah_live_patient_picture_layout);
        showPictureLayout = root.findViewById(R.id.ah_live_show_picture_layout);
        userIcon = root.findViewById(R.id.iv_user_icon);
        userNumber = root.findViewById(R.id.tv_user_number);
        userState = root.findViewById(R.id.tv_user_state);
        pictureList = root.findViewById(R.id.information_picture);
        pictureList.addItemDecoration(new GridItemDecoration(0, 5, 5, 0, 0));
        pictureList.setNestedScrollingEnabled(false);
        pictureList.setAdapter(getPictureAdapter());
        // Lays pictures out three per row.
        GridLayoutManager layoutManager = new ReserveGridLayoutManager(this, this.getContext(), 3);
        layoutManager.setAutoMeasureEnabled(false);
        pictureList.setHasFixedSize(false);
        pictureList.setLayoutManager(layoutManager);

        // Without an activity no view model is obtained, so no listeners or observers are
        // registered and the page stays empty.
        if (getActivity() == null) {
            MessageUtils.showToast("getActivity() == null");
            return;
        }
        // Scoped to the activity, so this page sees the same LiveData values as other fragments of
        // that activity.
        viewModel = ViewModelProviders.of(this.getActivity()).get(LiveConsultViewModel.class);

        setListeners();
        observeViewModel();
    }

    private void setListeners() {
        showBitPicture.setOnClickListener(new ReserveRefreshClickListener(this));
        getPictureAdapter().setOnItemClickListener(new ReserveItemClickListener(this));
    }

    /**
     * Reports a check-pictures click with the user id of the record that matches the meeting
     * state: expanded in any non-normal state, normal otherwise. Nothing is sent when that user id
     * or the state label is missing.
     */
    final void trackCheckPictures() {
        // 追踪查看图片点击事件
        if (stateNames == null || meetingState == null) {
            return;
        }
        String status = stateNames.get(meetingState);
        // 上报数据
        String userId = null;
        Map<String, String> map = new HashMap<>();
        if (meetingState != LiveConsultMeetingState.AHVoiceChatCardNormalType) {
            if (expandedDiagnoseInfo != null) {
                if (expandedDiagnoseInfo.userDiagnose != null) {
                    if (expandedDiagnoseInfo.userDiagnose.userId != null) {
                        userId = expandedDiagnoseInfo.userDiagnose.userId;
                    }
                }
            }
        } else {
            if (normalDiagnoseInfo != null) {
                if (normalDiagnoseInfo.userDiagnose != null) {
                    if (normalDiagnoseInfo.userDiagnose.userId != null) {
                        userId = normalDiagnoseInfo.userDiagnose.userId;
                    }
                }
            }
        }
        if (userId == null) {
            return;
        }
        if (status == null) {
            return;
        }
        // For example, a page of type 1 reports location "live_avchat".
        String location = pageType == userInfoType ? "live_userinfo" : "live_avchat";
        map.put("user_id", userId);
        map.put("avchat_status", status);
        map.put("location", location);

        LiveTracker.getInstance().trackClick((BaseActivity) getActivity(), "live_avchat", "checkpictures", map);
    }

    final void openGallery(int position) {
        // An empty list or a negative position opens nothing.
        if (pictures == null || pictures.size() <= 0 || position < 0) {
            return;
        }
        Intent intent = new Intent();
        String[] urls = new String[pictures.size()];
        for (int i = 0; i < pictures.size(); i++) {
            // The flag is joined with ? when the URL has no query and with & otherwise. So "a.jpg"
            // becomes "a.jpg?bigPic=true" and "a.jpg?w=1" becomes "a.jpg?w=1&bigPic=true".
            if (TextUtils.isEmpty(Uri.parse(pictures.get(i)).getQuery())) {
                urls[i] = pictures.get(i) + "?bigPic=true";
            } else {
                urls[i] = pictures.get(i) + "&bigPic=true";
            }
        }
        intent.putExtra("selvodor_pic_urls", urls);
        intent.putExtra("selvodor_pic_pos", position);
        intent.setClass(getContext(), JKGalleryActivity.class);
        getContext().startActivity(intent);
    }

    private void observeViewModel() {
        // Observers are bound to the view lifecycle, so they stop when the view is destroyed and
        // are added again with a new view.
        viewModel.getRtcEngineState().observe(this.getViewLifecycleOwner(), new EngineStateObserver(this));
        viewModel.getReserveUserBean().observe(this.getViewLifecycleOwner(), new DiagnoseStateObserver(this));
        viewModel.getReserveUserInfo().observe(this.getViewLifecycleOwner(), new DescriptionObserver(this));
        // Only one patient-data source is observed per page. A pageType other than the two known
        // codes observes neither.
        if (pageType == userInfoType) {
            viewModel.getDiagnoseInfo().observe(this.getViewLifecycleOwner(), new DiagnosePatientInfoObserver(this));
        } else if (pageType == avchatType) {
            viewModel.getCurrentDiagnoseInfo().observe(this.getViewLifecycleOwner(), new CurrentDiagnoseObserver(this));
        }
    }

    // 追踪个人信息事件
    final void trackUserInfoClick(DiagnoseInfoD patientInfo) {
        // Only StreamerActivity supplies the doctor, hospital and live ids.
        if (!(getActivity() instanceof StreamerActivity)) {
            return;
        }
        if (patientInfo == null) {
            return;
        }
        StreamerActivity activity = (StreamerActivity) getActivity();
        Map<String, String> map = new HashMap<>();
        // If any of these values is null the map stays empty, but the event below is still sent.
        if (
                liveStatus != null &&
                activity.doctorId != null &&
                activity.hospitalId != null &&
                activity.liveId != null &&
                patientInfo.userId != null &&
                liveStatus != null
        ) {
            map.put("doctor_id", activity.doctorId);
            map.put("hospital_id", activity.hospitalId);
            map.put("live_id", activity.liveId);
            map.put("user_id", patientInfo.userId);
            map.put("live_status", liveStatus);
        }
        TrackHelper.trackCustom("a2ox2.live_living.live_userinfo.0", "live", map);
    }

    /**
     * Applies a picture list only when its type matches this page, so pages of both types can
     * share one LiveData. An empty list clears pictures, hides the picture area and marks the
     * camera ready; a non-empty one is stored and marks the camera not ready. Either way the
     * layout is refreshed afterwards.
     */
    final void updatePictures(@Nullable InfoBeans.PictureBean pictureBean) {
        if (pictureBean == null) {
            return;
        }
        if (pictureBean.type != pageType) {
            return;
        }
        List<String> informationPicture = pictureBean.pictures;
        if (informationPicture == null || informationPicture.size() <= 0) {
            LogFacade.info("ReserveUserInfoFragment","-->> updatePicture picture == null :");
            pictures = null;
            setViewsVisibility(View.GONE, new View[]{patientPictureLayout});
            viewModel.setCameraReady(true);
        } else {
            LogFacade.info("ReserveUserInfoFragment","-->> updatePicture informationPicture.size()>0:" + informationPicture.size());
            pictures = informationPicture;
            viewModel.setCameraReady(false);
        }
        updateLivingLayout();
    }

    public void updateCurrentPatientInfo(CurrentDiagnoseInfo currentDiagnoseInfo){
        // A null record is only logged, leaving the current views unchanged.
        LogFacade.info("ReserveUserInfoFragment","-->> updateCurrentPatientInfo currentDiagnoseInfo == null ? :" + currentDiagnoseInfo);
        if (currentDiagnoseInfo != null) {
            updateDiagnoseInfo(currentDiagnoseInfo.userDiagnose, pageType);
        }
    }

    /**
     * When not living, the grid receives the pictures and the upload summary is hidden. An empty
     * list leaves the grid area untouched here; when reached from updatePictures, that area has
     * already been hidden. When living, updateUploadInfo decides.
     */
    final void updateLivingLayout() {
        LogFacade.info("ReserveUserInfoFragment", "-->> isLivingLayout:" + this.isLiving);
        if (!this.isLiving) {
            if (pictures != null && pictures.size() > 0) {
                setViewsVisibility(View.VISIBLE, new View[]{patientPictureLayout});
                LogFacade.info("ReserveUserInfoFragment", "-->> isLivingLayout:" + pictures.size());
                getPictureAdapter().setItems(pictures);
            }
            setViewsVisibility(View.GONE, new View[]{showPictureLayout});
        } else {
            updateUploadInfo();
        }
    }

    /**
     * With three pictures the summary reads 用户已上传3张图片 and replaces the grid. With none, both
     * picture areas are hidden.
     */
    public void updateUploadInfo() {
        if (pictures != null && pictures.size() > 0) {
            String format = String.format("用户已上传%d张图片", pictures.size());
            this.uploadInfo.setText(format);
            setViewsVisibility(View.GONE, new View[]{patientPictureLayout});
            setViewsVisibility(View.VISIBLE, new View[]{showPictureLayout});
        } else {
            setViewsVisibility(View.GONE, new View[]{patientPictureLayout});
            setViewsVisibility(View.GONE, new View[]{showPictureLayout});
        }
    }

    /**
     * Fills the header views, then publishes the description and a picture bean tagged with the
     * given type. Each header view is updated only when its source field is non-null, so a missing
     * field keeps the previous value. The queue-number text is gated on nickName.
     */
    final void updateDiagnoseInfo(@Nullable DiagnoseInfoD diagnoseInfoD, int type) {
        if (diagnoseInfoD == null) {
            return;
        }

        // set head image url
        if (diagnoseInfoD.headUrl != null) {
            loadUserIcon(diagnoseInfoD.headUrl);
        }
        if (diagnoseInfoD.nickName != null) {
            setTextViewText(userNumber, String.format("%s号连麦用户", diagnoseInfoD.queueNo));
        }
        if (diagnoseInfoD.isOnline != null) {
            setTextViewText(this.userState, diagnoseInfoD.isOnline ? "在线" : "离线");
            userState.setEnabled(diagnoseInfoD.isOnline);
        }
        // Tagged with the page type so description receivers can tell the two pages apart.
        InfoBeans.DiagnoseDescriptionBean descriptionBean = new InfoBeans.DiagnoseDescriptionBean();
        descriptionBean.type = type;
        descriptionBean.description = diagnoseInfoD.description;
        viewModel.setReserveUserInfo(descriptionBean);

        InfoBeans.PictureBean pictureBean = new InfoBeans.PictureBean();
        pictureBean.type = type;
        LogFacade.info("ReserveUserInfoFragment", "-->> updateDiagnoseInfo pictureBean:" + pictureBean.type);
        // Goes through the same type check and layout refresh as picture data from the view model.
        updatePictures(pictureBean);
    }

    private void setTextViewText(TextView textView, String str) {
        textView.setText(str);
    }

    private void loadUserIcon(String str) {
        userIcon.setImageUrl(str);
        userIcon.setFastCircleViewFeature();
    }

    /**
     * Created lazily so bindViews and setListeners work on one instance.
     */
    public ConditionPictureAdapter getPictureAdapter(){
        if(pictureAdapter == null){
            pictureAdapter = new ConditionPictureAdapter(getContext());
        }
        return pictureAdapter;
    }

    // 设置可见性
    public void setViewsVisibility(int visibility, View... viewArr) {
        for (View view : viewArr) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Stores the new state, which may be null, and then re-derives which record is shown.
     */
    public void onStateChanged(LiveConsultMeetingState liveConsultMeetingState) {
        meetingState = liveConsultMeetingState;
        if (liveConsultMeetingState != null) {
            LogFacade.info("ReserveUserInfoFragment", "-->> onStateChanged  :" + liveConsultMeetingState.toString());
        }
        syncDiagnoseInfo();
    }

    final void syncDiagnoseInfo() {
        // Outside the calling state, the expanded record is refreshed from the normal one only
        // when both carry the same user id, so a different user's expanded record is kept. For
        // example, in the talking state with both ids equal, expanded becomes a clone of normal
        // and is then displayed.
        if (meetingState != LiveConsultMeetingState.AHVoiceChatCardCallingType) {
            if (normalDiagnoseInfo != null) {
                if (normalDiagnoseInfo.userDiagnose != null) {
                    if (normalDiagnoseInfo.userDiagnose.userId != null) {
                        if (expandedDiagnoseInfo != null) {
                            if (expandedDiagnoseInfo.userDiagnose != null) {
                                if (expandedDiagnoseInfo.userDiagnose.userId != null) {
                                    if (expandedDiagnoseInfo.userDiagnose.userId.equals(normalDiagnoseInfo.userDiagnose.userId)) {
                                        expandedDiagnoseInfo = (CurrentDiagnoseInfo) normalDiagnoseInfo.clone();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else{
            // In the calling state the normal record is always copied into the expanded one.
            expandedDiagnoseInfo = (CurrentDiagnoseInfo) normalDiagnoseInfo.clone();
        }
        // Any non-normal state, null included, displays the expanded record.
        if (meetingState != LiveConsultMeetingState.AHVoiceChatCardNormalType) {
            LogFacade.info("ReserveUserInfoFragment", "-->> updateCurrentPatientByStateOrData globalCurrentState != LiveConsultMeetingState.AHVoiceChatCardNormalType :");
            updateCurrentPatientInfo(expandedDiagnoseInfo);
        } else {
            LogFacade.info("ReserveUserInfoFragment", "-->> updateCurrentPatientByStateOrData globalCurrentState == LiveConsultMeetingState.AHVoiceChatCardNormalType");
            updateCurrentPatientInfo(normalDiagnoseInfo);
        }
    }

    /**
     * Carriers whose type holds the page type, so updatePictures and description receivers can
     * drop data meant for the other page.
     */
    public static class InfoBeans {
        public static class PictureBean {
            public Integer type;
            public List<String> pictures;
        }
        public static class DiagnoseDescriptionBean{
            public Integer type;
            public String description;
        }
    }
}
