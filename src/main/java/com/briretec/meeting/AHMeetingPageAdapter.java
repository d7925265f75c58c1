/*
 * Drives a RecyclerView grid of meeting participants, one cell per AHRtcChatUser in the list given
 * to the constructor. Member details come from the activity-scoped MeetingViewModel; each
 * member-list update rebuilds memberMap, and each holder looks members up by the Base64 form of
 * the RTC user id to pick avatar and name. Binding also attaches the user's screen or camera
 * SurfaceView unless the big-screen component is showing that user, and sets the network and
 * microphone icons. Cell size follows the total item count: half the screen width for up to four
 * users, a third beyond that.
 */
package com.briretec.meeting;

import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.briretec.client.rtc.R;
import com.briretec.client.service.spi.AppInfoHelper;
import com.briretec.client.uitils.DensityUtil;
import com.briretec.media.utils.MediaLog;
import com.briretec.meeting.component.BigScreenUserView;
import com.briretec.rtc.core.rtc.bussiness.in.AHConferenceInfo;
import com.briretec.rtc.core.rtc.bussiness.out.AHConferenceMemberList;
import com.briretec.rtccore.bean.AHRtcChatUser;
import com.taobao.selvodor.view.widget.JKUrlImageView;
import com.taobao.diandian.util.LogFacade;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AHMeetingPageAdapter extends RecyclerView.Adapter {
    static final String TAG = AHMeetingPageAdapter.class.getName();
    private MeetingViewModel viewModel;
    /**
     * Keyed by MemberDTO.userId; holders query it with a Base64 string, so keys are expected in
     * that encoding.
     */
    private Map<String, AHConferenceInfo.MemberDTO> memberMap;
    /**
     * Held by reference, so changes to the caller's list show up in getItemCount and bindItem.
     */
    private List<AHRtcChatUser> users;
    private BigScreenUserView component;
    /**
     * Optional; taps on a cell do nothing while it is null.
     */
    UserSelectListener userSelectListener;

    public AHMeetingPageAdapter(FragmentActivity activity, List<AHRtcChatUser> rtcChatUserList,BigScreenUserView bigScreenUserView) {
        this.users = rtcChatUserList;
        this.component = bigScreenUserView;
        // ViewModelProviders.of(activity) yields the activity's shared MeetingViewModel, so this
        // adapter sees the same member list as other users of that model.
        viewModel = ViewModelProviders.of(activity).get(MeetingViewModel.class);
        memberMap = new HashMap<>();
        // The observer follows the activity's lifecycle; updateMembers only refreshes memberMap,
        // and cells pick up the change the next time they are bound.
        viewModel.observeMemberList(activity, this::updateMembers);
    }

    private void updateMembers(AHConferenceMemberList memberList) {
        // Rebuilt from scratch so members who left disappear; the host is put last and replaces
        // any list entry with the same userId.
        memberMap.clear();
        for (AHConferenceInfo.MemberDTO member : memberList.memberDTOList) {
            memberMap.put(member.userId, member);
        }
        memberMap.put(memberList.hostMemberDTO.userId, memberList.hostMemberDTO);
    }

    public interface UserSelectListener {
        void onUserSelected(AHRtcChatUser user);
    }

    public void setUserSelectListener(UserSelectListener listener) {
        this.userSelectListener = listener;
    }

    /**
     * Holds the views of one grid cell plus the big-screen component, which bindUser consults
     * before attaching a video surface.
     */
    public static class MeetingItemViewHolder extends RecyclerView.ViewHolder {
        public MeetingItemViewHolder(View itemView, BigScreenUserView bigScreenUserView) {
            super(itemView);
            this.component = bigScreenUserView;
            avatarView = (JKUrlImageView) itemView.findViewById(R.id.img_pic);
            avatarView.setFastCircleViewFeature();
            surfaceContainer = (FrameLayout) itemView.findViewById(R.id.surface_container);
            nameView = (TextView) itemView.findViewById(R.id.tv_user_name);
            networkView = (TextView) itemView.findViewById(R.id.tv_network_status);
            micView = (TextView) itemView.findViewById(R.id.tv_mic_status);
            speakingView = itemView.findViewById(R.id.speaking_animation);
        }

        private BigScreenUserView component;
        public JKUrlImageView avatarView;
        public FrameLayout surfaceContainer;
        public TextView nameView;
        public TextView networkView;
        public TextView micView;
        public LottieAnimationView speakingView ;

        public void showUserInfo(AHRtcChatUser user, Map<String, AHConferenceInfo.MemberDTO> memberMap) {
            // The key is the Base64 of the user id's bytes with NO_WRAP, so no trailing newline
            // spoils the match.
            AHConferenceInfo.MemberDTO memberDTO = memberMap.get(Base64.encodeToString(user.userId.getBytes(), Base64.NO_WRAP));
            // Avatar order: for the local user (userId equal to the app key), a non-empty
            // doctorPicUrl extra wins; then comes the member's pic, then the default grid avatar.
            if (TextUtils.equals(AppInfoHelper.getAppKey(), user.userId) && AppInfoHelper.getExtras() != null
                    && !TextUtils.isEmpty((CharSequence) AppInfoHelper.getExtras().get("doctorPicUrl"))) {
                avatarView.setImageUrl((String) AppInfoHelper.getExtras().get("doctorPicUrl"));
            } else if (memberMap != null && memberDTO != null) {
                avatarView.setImageUrl(memberDTO.pic);
            } else {
                avatarView.setBackgroundResource(R.drawable.ah_meeting_grid_avatar);
            }


            // The name is set only when a nickname exists; the local user gets the fixed text for
            // self instead of the nickname.
            if (memberDTO != null && !TextUtils.isEmpty(memberDTO.nickName)) {
                if (TextUtils.equals(AppInfoHelper.getAppKey(), user.userId)) {
                    nameView.setText("自己");
                } else {
                    nameView.setText(memberDTO.nickName);
                }
            }
        }

        /**
         * Fills the cell for one user in this order: avatar, video surface, name, network icon and
         * mic state.
         */
        public void bindUser(AHRtcChatUser user, Map<String, AHConferenceInfo.MemberDTO> memberMap) {
            LogFacade.warn(TAG, "loadup|" + user.toString());
            AHConferenceInfo.MemberDTO memberDTO = memberMap.get(Base64.encodeToString(user.userId.getBytes(), Base64.NO_WRAP));
            if (TextUtils.equals(AppInfoHelper.getAppKey(), user.userId) && AppInfoHelper.getExtras() != null
                    && !TextUtils.isEmpty((CharSequence) AppInfoHelper.getExtras().get("doctorPicUrl"))) {
                avatarView.setImageUrl((String) AppInfoHelper.getExtras().get("doctorPicUrl"));
            } else if (memberMap != null && memberDTO != null) {
                avatarView.setImageUrl(memberDTO.pic);
            } else {
                avatarView.setBackgroundResource(R.drawable.ah_meeting_grid_avatar);
            }

            // Screen sharing takes precedence over the camera. In view mode 0 or 1, when the
            // component's current user is this very object (reference comparison), the surface is
            // not attached to the cell.
            if (user.screenSurface != null) {
                if ((component.getViewMode() == 0 || component.getViewMode() == 1)
                        && component.getCurrentUser() == user) {
                    //do not anything
                } else {
                    LogFacade.warn(TAG, "addSurfaceView|screenSurface:" + user.screenSurface + "|uid:" + user.userId);
                    attachSurface(user.screenSurface, surfaceContainer, false);
                }
            } else if (user.cameraSurface != null && !user.isVideoMuted
                    && user.isVideoEnable && !user.isAppBackground ) {
                if ((component.getViewMode() == 0 || component.getViewMode() == 1)
                        && component.getCurrentUser() == user) {
                    //do not anything
                } else {
                    LogFacade.warn(TAG, "addSurfaceView|cameraSurface:" + user.cameraSurface + "|uid:" + user.userId);
                    attachSurface(user.cameraSurface, surfaceContainer, false);
                }
            } else if (!user.isVideoEnable || user.isVideoMuted) {
                // The container is cleared only when video is disabled or muted. A camera surface
                // present while the app is in the background, or a missing camera surface with
                // video on, leaves the container as it was.
                surfaceContainer.removeAllViews();
                LogFacade.warn(TAG, "remove user surfaceview|" + user.userId);
            }


            // Unlike showUserInfo, the nickname is set even when empty; without a member entry the
            // text is not updated and an error is logged.
            if (memberDTO != null) {
                if (TextUtils.equals(AppInfoHelper.getAppKey(), user.userId)) {
                    nameView.setText("自己");
                } else {
                    nameView.setText(memberDTO.nickName);
                }
            } else {
                MediaLog.error(TAG, "can't find memberDTO", "userId:" + user.userId);
            }

            // Any quality other than the three poor levels, including NetworkGood, shows the
            // normal signal icon.
            switch (user.downQuality) {
                case NetworkGood:
                    networkView.setBackgroundResource(R.drawable.room_item_signal_normal);
                    break;
                case NetworkPoor:
                    networkView.setBackgroundResource(R.drawable.room_item_signal_weak);
                    break;
                case NetworkBad:
                    networkView.setBackgroundResource(R.drawable.room_item_signal_weak2);
                    break;
                case NetworkVeryBad:
                    networkView.setBackgroundResource(R.drawable.room_item_signal_weak3);
                    break;
                default:
                    networkView.setBackgroundResource(R.drawable.room_item_signal_normal);
            }

            // Mute wins over speaking: a muted user shows the mute icon even while isSpeaking is
            // true, and speaking shows the animation in place of the mic icon.
            if (user.isAudioMuted) {
                speakingView.setVisibility(View.INVISIBLE);
                micView.setBackgroundResource(R.drawable.room_item_mic_mute);
                micView.setVisibility(View.VISIBLE);
            } else if(user.isSpeaking){

                micView.setVisibility(View.INVISIBLE);
                speakingView.setVisibility(View.VISIBLE);

            }else{
                speakingView.setVisibility(View.INVISIBLE);
                micView.setBackgroundResource(R.drawable.room_item_mic_unmute);
                micView.setVisibility(View.VISIBLE);
            }
        }


        /**
         * Moves a SurfaceView into the given container. Android lets a view have only one parent,
         * so the surface is detached from its old parent before addView.
         */
        private void attachSurface(SurfaceView surfaceView, ViewGroup viewGroup, boolean zOrderMediaOverlay){
            // The surface follows the container's visibility even when it is already attached.
            surfaceView.setVisibility(viewGroup.getVisibility());
            ViewGroup parent = (ViewGroup) surfaceView.getParent();
            // Already in this container, so there is nothing to move.
            if(parent == viewGroup || viewGroup.indexOfChild(surfaceView) != -1){
                return;
            }else if(parent!=null && parent.hashCode() == viewGroup.hashCode()){
                return;
            }else{
                // The container is cleared so a cell shows one surface; the old parent's other
                // children are removed as well.
                viewGroup.removeAllViews();
                if(parent!=null){
                    parent.removeAllViews();
                }
                // Both z-order flags get the same value, and bindUser always passes false.
                surfaceView.setZOrderOnTop(zOrderMediaOverlay);
                viewGroup.addView(surfaceView);
                surfaceView.setZOrderMediaOverlay(zOrderMediaOverlay);
            }
        }
    }

    public void bindItem(@NonNull MeetingItemViewHolder itemHolder, int position) {
        // The click listener captures this user object and reports it to the listener on each tap.
        AHRtcChatUser chatUser = users.get(itemHolder.getAdapterPosition());
        itemHolder.itemView.setOnClickListener(view -> {
            if (null != userSelectListener) {
                userSelectListener.onUserSelected(chatUser);
            }
        });
        // Stores the holder on the user, so the user object points at the cell that last bound it.
        chatUser.context = itemHolder;
        itemHolder.bindUser(chatUser, memberMap);
    }

    /**
     * Returns null for an index at or past the end instead of throwing.
     */
    public AHRtcChatUser getUser(int index) {
        if (users.size() > index) {
            return users.get(index);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public MeetingItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false gives the view layout params from the
        // parent without adding it, so getLayoutParams below is set.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rtc_conference_chat_item, parent, false);
        MeetingItemViewHolder itemHolder = new MeetingItemViewHolder(view,component);
        view.setTag(itemHolder);
        // Square cells: on a 1080-pixel-wide screen, type -1 gives 540 by 540 and type -2 gives
        // 360 by 360; type 0 keeps the layout's own size.
        if (viewType == -1) {
            view.getLayoutParams().width = DensityUtil.getDisplayMetrics().widthPixels / 2;
            view.getLayoutParams().height = DensityUtil.getDisplayMetrics().widthPixels / 2;
        } else if (viewType == -2) {
            view.getLayoutParams().width = DensityUtil.getDisplayMetrics().widthPixels / 3;
            view.getLayoutParams().height = DensityUtil.getDisplayMetrics().widthPixels / 3;
        }
        return itemHolder;
    }

    private static final int SPAN_COUNT2_TYPE = -1;
    private static final int SPAN_COUNT3_TYPE = -2;

    @Override
    public int getItemViewType(int position) {
        // The type depends only on the item count, so all cells share it. One to four users give
        // half-width cells, five or more give third-width cells, and an empty list gives 0. Going
        // from four to five users changes the type, so new holders are created at the new size.
        if (getItemCount() == 2 || getItemCount() == 3 || getItemCount() == 4 || getItemCount() == 1) {
            return SPAN_COUNT2_TYPE;
        } else if (getItemCount() > 4) {
            return SPAN_COUNT3_TYPE;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, so the cast always holds.
        bindItem((AHMeetingPageAdapter.MeetingItemViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type is forwarded unchanged as the size selector.
        int position = viewType;
        return createItemViewHolder(parent, position);
    }
}
