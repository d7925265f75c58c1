/*
 * Composes one message for the patients under the tags passed in the launching intent. The tag
 * names are shown in full-width form as the recipient line. The tag ids and the typed text go into
 * a GroupMsgInData that GroupMsgBusiness sends, and its results come back to onSuccess or onError.
 * mCanClick blocks repeat sends until an error with request type 1 clears it, and a success opens
 * the mass-texting list screen.
 */
package com.taobao.ecoupon.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briretec.manager.R;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.utils.MessageUtils;
import com.taobao.ecoupon.business.GroupMsgBusiness;
import com.taobao.ecoupon.business.in.GroupMsgInData;
import com.taobao.ecoupon.network.IRemoteBusinessRequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;
import com.taobao.ecoupon.view.EditTextView;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;
import com.taobao.mobile.dipei.util.Constants;
import com.taobao.mobile.dipei.util.StringUtils;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * Description : Mass texting
 */
public class NewMassActivity extends DdtBaseActivity implements View.OnClickListener, IRemoteBusinessRequestListener {
    private TextView mTvSend;
    private TextView mTvRecipient;
    private String mTagNames;
    private String mTagIds;
    private EditTextView mMassContent;
    private GroupMsgInData mGroupMsgInData;
    private GroupMsgBusiness mGroupMsgBusiness;
    /**
     * Send gate, cleared when a request goes out and set again only by an error with request type
     * 1.
     */
    private boolean mCanClick = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jk_activity_new_mass);
        // tagNames must be non-null, since ToSBC calls toCharArray on it in initView.
        mTagNames = getIntent().getStringExtra("tagNames");
        mTagIds = getIntent().getStringExtra("tagIds");

        mGroupMsgInData = new GroupMsgInData();
        // Registering this activity as listener routes the request results to onSuccess and
        // onError.
        mGroupMsgBusiness = new GroupMsgBusiness(this);
        mGroupMsgBusiness.setRemoteBusinessRequestListener(this);

        initActionBar();
        initView();
    }

    private void initActionBar() {
        ActionBar mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            View v = LayoutInflater.from(this).inflate(R.layout.jk_actionbar_edit_save, null);
            androidx.appcompat.app.ActionBar.LayoutParams lp = new androidx.appcompat.app.ActionBar.LayoutParams(Constants.screen_width, androidx.appcompat.app.ActionBar.LayoutParams.MATCH_PARENT);
            mActionBar.setCustomView(v, lp);
            mActionBar.show();
            ((View) v.findViewById(R.id.actionbar_back)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            ((TextView) v.findViewById(R.id.actionbar_title)).setText(getString(R.string.mass_texting_title));
            mTvSend = ((TextView) v.findViewById(R.id.actionbar_save));
            mTvSend.setText(getString(R.string.send_mass_texting));
            mTvSend.setOnClickListener(this);
            v.findViewById(R.id.actionbar_edit).setVisibility(View.GONE);
        }
    }

    /**
     * Turns half-width ASCII into full-width: a space becomes U+3000, and each other char below
     * 127 is shifted by 65248 into the full-width block. Example: 'A' (65) becomes 65313, the
     * full-width A; chars at 127 or above stay unchanged.
     */
    public static String ToSBC(String input) {
        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == ' ') {
                c[i] = '\u3000';
            } else if (c[i] < '\177') {
                c[i] = (char) (c[i] + 65248);
            }
        }
        return new String(c);
    }

    private void initView() {
        mMassContent = (EditTextView) findViewById(R.id.mass_content);
        // 限制140个字
        mMassContent.setEditView(getResources().getString(R.string.fd_max_text_140), true, 7);
        mTvRecipient = (TextView) findViewById(R.id.recipient);
        // 移动
        mTvRecipient.setMovementMethod(ScrollingMovementMethod.getInstance());
        // The scrolling movement method lets a long recipient list scroll inside the TextView.
        mTvRecipient.setText(ToSBC(mTagNames));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.actionbar_save) {
            // Taps while a request is pending do nothing.
            if (mCanClick) {
                beginAudioUpload();
                mGroupMsgInData.setDoctorTagIds(mTagIds);
                // The content is sent as typed, without trimming.
                mGroupMsgInData.setMsgContent(mMassContent.getEditTextView().getText().toString());
                mGroupMsgBusiness.requestCreateGroupMsg(mGroupMsgInData);
                // Cleared once the request is issued, so repeated taps before a reply cannot send
                // again.
                mCanClick = false;
            }
        }
    }

    @Override
    public void onBackPressed() {
        String editContent = mMassContent.getEditTextView().getText().toString();
        // Any non-empty text, whitespace included, asks for confirmation before leaving.
        if (!StringUtils.isEmpty(editContent)) {
            MessageUtils.createDialog(this, getResources().getString(R.string.jk_tip), getResources().getString(R.string.send_relinquish), R.string.ddt_confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    NewMassActivity.this.finish();
                }
            }, R.string.ddt_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        } else {
            // Empty content finishes directly instead of calling super.onBackPressed.
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // super.onDestroy runs first here; the business is then released and cleared.
        super.onDestroy();

        if (mGroupMsgBusiness != null) {
            mGroupMsgBusiness.destroy();
            mGroupMsgBusiness = null;
        }
    }

    @Override
    public void onError(RemoteBusiness remoteBusiness, Object request, int requestType, MtopResponse mtopResponse) {
        // showError runs for every request type, but the toast and re-enabling send happen only
        // for type 1.
        showError();
        if (requestType == 1) {
            MessageUtils.showToast(mtopResponse.getRetMsg());
            mCanClick = true;
        }
    }

    @Override
    public void onSuccess(RemoteBusiness remoteBusiness, Object request, int requestType, Object data) {
        // Does not check requestType or reset mCanClick; it shows the success toast, then opens
        // MassTextingListActivity with no bundle and leaves this activity open.
        showError();
        MessageUtils.showToast(getString(R.string.send_success));
        ActivityJumpUtil.getInstance().openActivityWithBundle(NewMassActivity.this, MassTextingListActivity.class, null);
    }
}
