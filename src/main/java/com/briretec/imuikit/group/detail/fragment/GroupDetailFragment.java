/*
 * Hosts a template-rendered group detail page for one IM conversation. onCreate reads the "data"
 * argument into domain, conversationId, cid and userId, then builds a GroupDetailPresenter whose
 * JSON is returned as the extra request parameters. The IM client is looked up by user and cid on
 * first use and cached in imClient. Seven custom template events are registered on each onResume
 * and removed on onPause, and each handler gets this fragment so it can call back into actions
 * such as opening the member manager or showing a confirm dialog.
 */
package com.briretec.imuikit.group.detail.fragment;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.ahdxcontainer.view.AHDXCFrameLayout;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.dinamicX.AlihDinamicXManager;
import com.briretec.dinamicX.common.flags.FeatureFlags;
import com.briretec.dinamicX.wrapper.container.AHComonDXCFragment;
import com.briretec.im.AHIMServiceProvider;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMUserId;
import com.briretec.imkit.IMManagerWrapper;
import com.briretec.imkit.IMUserManager;
import com.briretec.imuikit.group.detail.presenter.DetailDataSource;
import com.briretec.imuikit.group.detail.presenter.GroupDetailPresenter;
import com.briretec.imuikit.view.BottomConfirmDialog;

public class GroupDetailFragment extends AHComonDXCFragment {

    static final String TAG = GroupDetailFragment.class.getCanonicalName();

    protected String domain;
    protected String conversationId;

    protected AHIMCid cid;
    protected AHIMUserId userId;
    protected DetailDataSource presenter;
    protected AHIMServiceProvider imClient;
    /**
     * Both providers are built at field initialisation, which runs before the constructor body, so
     * the constructor can pass them to the base class.
     */
    private AHDXCFrameLayout.IMtopInfoProvider mtopInfoProvider = new TemplateInfoProvider(this);
    private FeatureFlags titleProvider = new DetailPageFeatureFlags(this);

    /**
     * Instances come from newInstance, which sets the "data" argument that onCreate reads (and from
     * the fragment manager when it restores one, with the same arguments).
     */
    public GroupDetailFragment() {
        setDataProvider(titleProvider);
        setMtopDataProvider(new GroupDetailDataProvider(this));
        setMtopInfoProvider(mtopInfoProvider);
    }

    public static GroupDetailFragment newInstance(JSONObject param) {

        Bundle args = new Bundle();
        // Stored under "data", the only key onCreate reads back.
        args.putSerializable("data", param);

        GroupDetailFragment fragment = new GroupDetailFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Expects the keys domain, conversationId, userId and userRole. A missing key yields null
        // for that value. Arguments restored from a parcel give the JSON object back as a map.
        JSONObject params = (JSONObject) JSON.toJSON(getArguments().getSerializable("data"));

        domain = params.getString("domain");
        conversationId = params.getString("conversationId");
        String uid = params.getString("userId");
        String role = params.getString("userRole");

        // cid and userId must be set before loadArguments runs, because the presenter and the
        // client lookup both use them.
        cid = new AHIMCid(domain, conversationId);
        userId = new AHIMUserId(domain, uid, role);

        presenter = loadArguments();
    }

    @Override
    protected JSONObject buildExtraParams(String uid, JSONObject pageParams) {
        // Ignores uid and pageParams and relies on presenter, so it only works once onCreate has
        // run.
        return presenter.toJson();
    }

    protected GroupDetailPresenter loadArguments() {
        // The client passed in can be null if no manager matches userId and cid.
        return new GroupDetailPresenter(hideNotLoginView(), cid);
    }

    /**
     * Returns the cached client, or looks one up by userId and cid; a null lookup is not cached,
     * so the next call tries again.
     */
    protected AHIMServiceProvider hideNotLoginView() {
        if (imClient == null) {
            IMManagerWrapper managerWrapper = IMUserManager.getInstance().getImManagerByCid(userId, cid);
            if (managerWrapper != null) {
                imClient = managerWrapper.getAhimManager();
            }
        }
        return imClient;
    }

    public void shouldShowTitleBar() {
        MessageUtils.showToast("暂不支持此功能~");
    }

    public void initContentView() {
        MessageUtils.showToast("暂不支持此功能~");
    }

    public void onGroupNickNameClick() {
        MessageUtils.showToast("暂不支持此功能~");
    }

    public void openMemberManager() {
        // The route is built by plain concatenation without encoding, so a null field appears as
        // the text "null".
        PageJumpUtil.jumpToActivity(this.getActivity(), "/im_group/member_manager?domain=" + domain + "&conversationId=" + conversationId + "&userId=" + userId.getUid() + "&userRole=" + userId.getRole());
    }

    public void setMuted(boolean mute) {
        // Uses the lazily looked-up client and passes the mute flag with cid and no callback.
        hideNotLoginView().getConversationApi().setTypingState(cid, mute, null);
    }

    public void showClearRecordDialog() {
        // The confirm listener receives this fragment so it can act on the conversation once the
        // user agrees.
        BottomConfirmDialog.showFromContext(getContext(), "确定清空聊天记录？", new ClearRecordConfirmListener(this));
    }

    public void showLeaveGroupDialog() {
        BottomConfirmDialog.showFromContext(getContext(), "退出群聊后将不再收到此群聊天信息，并且不会通知群成员", new LeaveGroupConfirmListener(this));
    }

    @Override
    public void onResume() {
        // Handlers are registered before super.onResume and removed in onPause, so template events
        // reach them only while the fragment is resumed.
        registerEvents();
        super.onResume();
    }

    @Override
    public void onPause() {
        unregisterEvents();
        super.onPause();
    }

    protected void registerEvents() {
        AlihDinamicXManager.getInstance().registerCustomEventV2(this, "IMOpenGroupTitle", new TitleEventHandler(this));
        AlihDinamicXManager.getInstance().registerCustomEventV2(this, "IMOpenGroupNotice", new NoticeEventHandler(this));
        AlihDinamicXManager.getInstance().registerCustomEventV2(this, "IMOpenGroupNickName", new NickNameEventHandler(this));
        AlihDinamicXManager.getInstance().registerCustomEventV2(this, "IMOpenMemberList", new MemberListEventHandler(this));
        AlihDinamicXManager.getInstance().registerCustomEventV2(this, "IMGroupMuteNotification", new MuteEventHandler(this));
        AlihDinamicXManager.getInstance().registerCustomEventV2(this, "IMLeaveGroup", new LeaveEventHandler(this));
        AlihDinamicXManager.getInstance().registerCustomEventV2(this, "IMClearChatRecord", new ClearRecordEventHandler(this));
    }

    protected void unregisterEvents() {
        // One call removes every handler registered for this fragment, so registerEvents can add
        // them all again on the next resume.
        AlihDinamicXManager.getInstance().unregisterCustomEventV2(this);
    }
}
