/*
 * Lets a doctor compose one group message and send it to chosen patient tags, with an option to
 * attach a follow-up service. Tag names and codes come in as parallel intent lists and become Tag
 * objects, which MassTagAdapter shows in a flow layout with every tag preselected. Sending turns
 * the typed text into JSON and sends it with the doctor id, the follow-up flag and the codes of
 * the selected tags through GroupMsgBusiness. Results come back through onSuccess and onError. The
 * mCanClick flag blocks a second send until a result arrives. The draft is saved to shared
 * preferences under a per-doctor key on every text change, restored in onCreate and cleared after
 * a successful send.
 */
package com.taobao.ecoupon.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.google.gson.Gson;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.storage.DoctorStorage;
import com.taobao.selvodor.utils.MessageUtils;
import com.taobao.selvodor.utils.Utils;
import com.taobao.alijk.view.jkflowlayout.JkFlowLayout;
import com.taobao.alijk.view.jkflowlayout.FlowAdapter;
import com.taobao.alijk.view.jkflowlayout.TagFlowLayout;
import com.taobao.selvodor.view.widget.JKUrlImageView;
import com.taobao.ecoupon.business.GroupMsgBusiness;
import com.taobao.ecoupon.business.in.MassInData;
import com.taobao.ecoupon.network.IRemoteBusinessRequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;
import com.taobao.ecoupon.view.EditTextLeftTagView;
import com.taobao.mobile.dipei.util.Constants;
import com.taobao.mobile.dipei.util.SharedPreferencesUtils;
import com.taobao.mobile.dipei.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * Serves as its own click, remote-result, checkbox-click and text-change listener, so all of the
 * screen's control flow runs through the callbacks below.
 */
public class MassActivity extends DdtBaseActivity
        implements View.OnClickListener, IRemoteBusinessRequestListener,
        EditTextLeftTagView.OnLeftTagClickListener, EditTextLeftTagView.OnTextChangedListener {

    /**
     * When this static field is non-null, each method in the class hands its arguments to it and
     * returns without running its own body.
     */
    public static transient IpChange $ipChange;

    /**
     * Filled from the intent together with mTagCodes; entry i of each list describes the same tag.
     */
    private List<String> mTagCodes;
    private List<String> mTagNames;
    private TextView mTvSend;
    private EditTextLeftTagView mEditTextLeftTagView;
    private TagFlowLayout mFlowLayout;
    /**
     * Positions in this list are the positions the flow layout reports as selected, which is how a
     * selection is mapped back to tag codes when sending.
     */
    private List<Tag> mTagList;
    private MassTagAdapter mMassTagAdapter;
    /**
     * Set to false once a create request is issued, and set back to true only by onSuccess or by
     * onError with type 3, so repeated taps cannot send the message twice.
     */
    private boolean mCanClick = true;
    private GroupMsgBusiness mGroupMsgBusiness;
    /**
     * Starts at 2 to match the unchecked box set up in initView; leftTagClick switches it between
     * the two values, and the current value is sent unchanged.
     */
    private int followUpStatus = 2;//是否开通随访服务 1: 开通 2:关闭

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, which looks up views in it.
        setContentView(R.layout.selvodor_activity_mass_layout);

        //tag 的编号和名字
        mTagNames = getIntent().getStringArrayListExtra("tagNames");
        mTagCodes = getIntent().getStringArrayListExtra("tagCodes");

        mTagList = new ArrayList<>();

        // The loop runs over mTagNames, so mTagCodes needs at least as many entries or get(i)
        // throws; if either extra is missing, getStringArrayListExtra returns null and this line
        // throws.
        for (int i = 0; i < mTagNames.size(); i++) {
            Tag tag = new Tag();
            tag.tagName = mTagNames.get(i);
            tag.tagCode = mTagCodes.get(i);
            mTagList.add(tag);
        }

        // The listener is registered before any request can be made, so results of
        // requestCreateMass reach onSuccess and onError.
        mGroupMsgBusiness = new GroupMsgBusiness(MassActivity.this);
        mGroupMsgBusiness.setRemoteBusinessRequestListener(this);
        initActionBar();
        initView();

        // Must come after initView, because it writes the cached draft into mEditTextLeftTagView,
        // which is still null before then.
        loadTextFromCache();
    }

    private void initActionBar() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initActionBar.()V", new Object[]{this});
            return;
        }
        ActionBar mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            View mCustomView = LayoutInflater.from(this).inflate(R.layout.jk_actionbar_edit_save, null);
            // The custom bar is as wide as Constants.screen_width and as tall as the action bar.
            ActionBar.LayoutParams lp = new androidx.appcompat.app.ActionBar.LayoutParams(Constants.screen_width, ViewGroup.LayoutParams.MATCH_PARENT);
            mActionBar.setCustomView(mCustomView, lp);
            mActionBar.show();
            mCustomView.findViewById(R.id.actionbar_back).setOnClickListener(new View.OnClickListener() {
                public static transient IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                        return;
                    }
                    onBackPressed();
                }
            });
            ((TextView) mCustomView.findViewById(R.id.actionbar_title)).setText(getString(R.string.mass_texting_title));
            mTvSend = (TextView) mCustomView.findViewById(R.id.actionbar_save);
            mTvSend.setText(getString(R.string.send_mass_texting));
            mTvSend.setTextColor(getResources().getColor(R.color.selvodor_ui_color_main));
            // The save slot of the shared action-bar layout becomes the send button; taps go to
            // onClick with R.id.actionbar_save.
            mTvSend.setOnClickListener(this);

            // The shared layout's edit button has no use here, so it is hidden.
            mCustomView.findViewById(R.id.actionbar_edit).setVisibility(View.GONE);
        }
    }

    private void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initView.()V", new Object[]{this});
            return;
        }
        mEditTextLeftTagView = (EditTextLeftTagView) findViewById(R.id.mass_left_tag_content_edittext);
        mFlowLayout = (TagFlowLayout) findViewById(R.id.selvodor_dr_char_mass_tag_flowLayout);
        mEditTextLeftTagView.setEditView(getResources().getString(R.string.fd_max_text_140), true, 7);
        mEditTextLeftTagView.setLeftTagText(getResources().getString(R.string.mass_open_followup_service));
        mEditTextLeftTagView.setLeftTagImageResources(R.drawable.selvodor_doctor_checkbox_unchecked);
        EditText editText = mEditTextLeftTagView.getEditTextView();
        ViewGroup.LayoutParams layoutParams = editText.getLayoutParams();
        // Changes the existing LayoutParams object in place, so the edit box becomes 300dp tall
        // without calling setLayoutParams.
        layoutParams.height = Utils.dpToPx(this, 300.0F);
        mEditTextLeftTagView.setOnLeftTagClickListener(this);
        mEditTextLeftTagView.setOnTextChangedListener(this);


        mMassTagAdapter = new MassTagAdapter(mTagList);
        mFlowLayout.setAdapter(mMassTagAdapter);
        // Fills the array with every position so all tags start selected; with 3 tags the array is
        // {0, 1, 2}.
        int arry[] = new int[mTagList.size()];
        for (int i = 0; i < arry.length; i++) {
            arry[i] = i;
        }
        mMassTagAdapter.setSelectedList(arry);
    }

    @Override
    public void onClick(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }
        switch (view.getId()) {
            case R.id.actionbar_save://发送群发信息
                if (mCanClick) {
                    MassContent content = new MassContent();
                    // Only the trimmed copy is checked for emptiness; the text is sent as typed,
                    // including leading and trailing spaces.
                    content.text = mEditTextLeftTagView.getEditTextView().getText().toString();
                    if (TextUtils.isEmpty(content.text.trim())) {
                        MessageUtils.showToast(getResources().getString(R.string.mass_empty_warn));
                    } else {
                        Gson gson = new Gson();
                        MassInData massInData = new MassInData();
                        // Gson writes the MassContent object as a JSON object with a single text
                        // field, e.g. {"text":"Hi"}, and that string is the message content.
                        massInData.content = gson.toJson(content);
                        massInData.doctorId = DoctorStorage.getInstance().getDoctorId();
                        massInData.followUpStatus = followUpStatus;
                        // The flow layout returns selected positions, not tags, so each one is
                        // looked up in mTagList to get its code.
                        Set<Integer> selectPosSet = mFlowLayout.getSelectedList();
                        List<String> codes = new ArrayList<>();
                        for (Integer i : selectPosSet) {
                            codes.add(mTagList.get(i).tagCode);
                        }
                        massInData.tagCodes = codes;
                        // At least one tag must be selected; if none is, a toast is shown and no
                        // request is made.
                        if (massInData.tagCodes.size() > 0) {
                            if (mGroupMsgBusiness != null) {
                                beginAudioUpload();
                                mGroupMsgBusiness.requestCreateMass(massInData);
                                // Send is blocked only after a request has actually been issued; a
                                // validation toast leaves it enabled so the user can correct and
                                // retry.
                                mCanClick = false;
                            }
                        } else {
                            MessageUtils.showToast(getResources().getString(R.string.mass_tag_empty_warn));
                        }
                    }
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onBackPressed() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onBackPressed.()V", new Object[]{this});
            return;
        }
        // When there is text, a confirm dialog decides: confirm dismisses it and finishes, cancel
        // only dismisses it. Either way the cached draft is kept.
        String editContent = mEditTextLeftTagView.getEditTextView().getText().toString();
        if (!StringUtils.isEmpty(editContent)) {//用户已经有输入


            MessageUtils.createDialog(this,
                    getResources().getString(R.string.jk_tip),
                    getResources().getString(R.string.send_relinquish),
                    R.string.ddt_confirm, new DialogInterface.OnClickListener() {
                        public static transient IpChange $ipChange;

                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("onClick.(Landroid/content/DialogInterface;I)V", new Object[]{this, dialogInterface, new Integer(i)});
                                return;
                            }
                            dialogInterface.dismiss();
                            MassActivity.this.finish();
                        }
                    },
                    R.string.ddt_cancel, new DialogInterface.OnClickListener() {
                        public static transient IpChange $ipChange;

                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("onClick.(Landroid/content/DialogInterface;I)V", new Object[]{this, dialogInterface, new Integer(i)});
                                return;
                            }
                            dialogInterface.dismiss();
                        }
                    }).show();
        } else {
            finish();
        }

    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        super.onDestroy();
        // The business object is destroyed and the field nulled, so a later send tap in onClick
        // skips the request instead of using a destroyed object.
        if (mGroupMsgBusiness != null) {
            mGroupMsgBusiness.destroy();
            mGroupMsgBusiness = null;
        }
    }

    @Override
    public void onError(RemoteBusiness remoteBusiness, Object o, int i, MtopResponse mtopResponse) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onError.(Lcom/taobao/ecoupon/network/business/RemoteBusiness;Ljava/lang/Object;ILmtopsdk/mtop/domain/MtopResponse;)V", new Object[]{this, remoteBusiness, o, new Integer(i), mtopResponse});
            return;
        }
        showError();
        // Only result type 3 is handled: its server message is shown and sending is enabled again;
        // errors of any other type leave mCanClick false.
        switch (i) {
            case 3:
                MessageUtils.showToast(mtopResponse.getRetMsg());
                mCanClick = true;
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(RemoteBusiness remoteBusiness, Object o, int i, Object o1) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSuccess.(Lcom/taobao/ecoupon/network/business/RemoteBusiness;Ljava/lang/Object;ILjava/lang/Object;)V", new Object[]{this, remoteBusiness, o, new Integer(i), o1});
            return;
        }
        showError();
        switch (i) {
            case 3://创建群发回调
                // Sending is re-enabled, the cached draft is cleared so the next visit starts
                // empty, and the screen closes.
                mCanClick = true;
                MessageUtils.showToast(getString(R.string.send_success));
                saveTextToCache("");
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void leftTagClick(JKUrlImageView jkUrlImageView, TextView textView) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("leftTagClick.(Lcom/taobao/selvodor/view/widget/JKUrlImageView;Landroid/widget/TextView;)V", new Object[]{this, jkUrlImageView, textView});
            return;
        }
        // The box works as a toggle: status 1 turns the service off, any other value turns it on.
        if(followUpStatus == 1){
            followClose();
        }else{
            followOpen();
        }
    }

    /**
     * Shows the checked box and sets the status to 1 without asking the user.
     */
    private void followOpen() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("followOpen.()V", new Object[]{this});
            return;
        }
        mEditTextLeftTagView.setLeftTagImageResources(R.drawable.selvodor_doctor_checkbox_checked);

        followUpStatus = 1;
    }

    /**
     * Turning the service off happens at once: the box is unchecked and the status set to 2. Then
     * a warning dialog appears, where one button just dismisses it and the other dismisses it and
     * calls followOpen to turn the service back on.
     */
    private void followClose() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("followClose.()V", new Object[]{this});
            return;
        }
        mEditTextLeftTagView.setLeftTagImageResources(R.drawable.selvodor_doctor_checkbox_unchecked);

        MessageUtils.showDialog(this,
                getResources().getString(R.string.warn),
                getResources().getString(R.string.mass_followup_switch_close_warn),
                new DialogInterface.OnClickListener() {
                    public static transient IpChange $ipChange;

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onClick.(Landroid/content/DialogInterface;I)V", new Object[]{this, dialogInterface, new Integer(i)});
                            return;
                        }
                        dialogInterface.dismiss();
                    }
                },
                new DialogInterface.OnClickListener() {
                    public static transient IpChange $ipChange;

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onClick.(Landroid/content/DialogInterface;I)V", new Object[]{this, dialogInterface, new Integer(i)});
                            return;
                        }
                        dialogInterface.dismiss();
                        followOpen();
                    }
                });

        // Dialog clicks arrive on the main thread only after this method returns, so this
        // assignment always comes before the callback's followOpen and cannot undo it.
        followUpStatus = 2;
    }

    @Override
    public void onTextChanged(Editable s) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onTextChanged.(Landroid/text/Editable;)V", new Object[]{this, s});
            return;
        }
        if (s != null) {
            //限制字数
            if (mEditTextLeftTagView.maxCount - s.length() == 0) {
                MessageUtils.showToast(getResources().getString(R.string.fd_max_text_140));
            }
            // Every change is written straight away, so the draft survives the activity being
            // closed or killed.
            saveTextToCache(s.toString());
        } else {
            saveTextToCache("");
        }
    }

    private void saveTextToCache(String content) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("saveTextToCache.(Ljava/lang/String;)V", new Object[]{this, content});
            return;
        }
        // The key ends with the doctor id, so each doctor keeps a separate draft on the same
        // device.
        SharedPreferencesUtils.setParam(this, "text_mass" + DoctorStorage.getInstance().getDoctorId(), content);
    }

    private void loadTextFromCache() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("loadTextFromCache.()V", new Object[]{this});
            return;
        }
        // Falls back to an empty string when no draft has been saved, which leaves the edit box
        // empty.
        String content = (String) SharedPreferencesUtils.getParam(this, "text_mass" + DoctorStorage.getInstance().getDoctorId(), "");

        mEditTextLeftTagView.getEditTextView().setText(content);
    }

    // Dispatches super calls by name hash for hot-patched code
    public static Object ipc$super(MassActivity activity, String name, Object... args) {
        // A name whose hash matches no case throws InstantReloadException; that exception, and
        // anything thrown by the super call, passes through rethrow$.
        try {
            switch (name.hashCode()) {
                case -1504501726:
                    activity.super$onDestroy();
                    break;
                case -641568046:
                    activity.super$onCreate((Bundle) args[0]);
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            name, Integer.valueOf(name.hashCode()), "com/taobao/ecoupon/activity/MassActivity"));
            }
            return null;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The unchecked cast to T lets a checked Throwable be thrown from a method that declares no
     * checked exceptions; the RuntimeException return type only lets callers write throw
     * rethrow$(...).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Gives ipc$super a way to reach the superclass version of onDestroy.
     */
    private void super$onDestroy() {
        super.onDestroy();
    }

    /**
     * Gives ipc$super a way to reach the superclass version of onCreate.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Renders each Tag as a TextView showing its name; it is an inner class, so it can inflate
     * views with the activity as context.
     */
    public class MassTagAdapter extends FlowAdapter<Tag> {
        public static transient IpChange $ipChange;

        public MassTagAdapter(List<Tag> datas) {
            super(datas);
        }

        @Override
        public View getView(JkFlowLayout parent, int position, Tag s) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (View) ipChange.ipc$dispatch("getView.(Lcom/taobao/alijk/view/jkflowlayout/JkFlowLayout;ILcom/taobao/ecoupon/activity/MassActivity$Tag;)Landroid/view/View;", new Object[]{this, parent, new Integer(position), s});
            }
            // attachToRoot is false, so the flow layout can add the returned view itself.
            TextView tv = (TextView) LayoutInflater.from(MassActivity.this).inflate(R.layout.selvodor_ui_tag_item_view,
                    mFlowLayout, false);
            tv.setText(s.tagName);
            return tv;
        }
    }

    /**
     * Pairs the name a tag shows with the code sent to the server for it.
     */
    class Tag {
        String tagName;
        String tagCode;
    }

    /**
     * Gson serializes this object into the content field of the request.
     */
    class MassContent {
        String text;
    }
}
