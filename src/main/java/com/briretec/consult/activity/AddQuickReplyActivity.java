/*
 * Lets the user write a quick reply of up to a 500-character counter and save it into one or more
 * groups through QuickReplyBusiness. Results return to this activity's RequestListener callbacks
 * and are told apart by the method code: 20 is the group list, 21 is a new group and 23 is the
 * saved reply. With a groupId extra the group picker is hidden and the save goes to that group.
 * Otherwise the groups are loaded into groupOptions and shown through the tag adapter. A
 * successful save sets RESULT_OK, hides the keyboard and finishes.
 */
package com.briretec.consult.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.ParcelableSpan;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.briretec.client.base.AHBaseActivity;
import com.briretec.client.res.R;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.client.view.layout.taglayout.TagAdapter;
import com.briretec.client.view.layout.taglayout.TagFlowLayout;
import com.briretec.consult.ConsultSdk;
import com.briretec.consult.business.QuickReplyBusiness;
import com.briretec.consult.business.out.QuickReplyGroupItem;
import com.briretec.consult.business.out.QuickReplyGroupsOutData;
import com.briretec.consult.upload.ResultOutData;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 新增快速回复页面
 */
public class AddQuickReplyActivity extends AHBaseActivity implements TextWatcher, RequestListener {

    /**
     * 限制语文字颜色
     */
    private static final int grayColor = 0xFFCCCCCC;
    private static final int normalColor = 0xFF666666;
    private static final int warningColor = 0xFFFF4433;

    /**
     * These spans are created once in the static block and reused for every counter update, not
     * allocated on each keystroke.
     */
    private static final ParcelableSpan grayCountSpan;
    private static final ParcelableSpan normalCountSpan;
    private static final ParcelableSpan warningCountSpan;

    static {
        grayCountSpan = new ForegroundColorSpan(grayColor);
        normalCountSpan = new ForegroundColorSpan(normalColor);
        warningCountSpan = new ForegroundColorSpan(warningColor);
    }

    private TextView saveButton;
    private TextView counterView;

    private EditText editor;
    private TagFlowLayout tagLayout;

    QuickReplyBusiness business;
    TagAdapter<QuickReplyGroupOption> tagAdapter;

    /**
     * This backs tagAdapter. It is filled from the method 20 response and appended to on method
     * 21, and its selected flags are read when saving.
     */
    List<QuickReplyGroupOption> groupOptions = new ArrayList<>();

    String currentUserId;

    /**
     * This name is paired with the id from a method 21 response when a new group option is
     * appended.
     */
    String groupName;

    /**
     * When non-empty, the reply is saved straight into this group and the group list is never
     * requested.
     */
    private String groupId;

    /**
     * Starts the screen without a preset group, so the user must pick groups.
     */
    public static void start2(Activity activity, Bundle bundle) {
        startWithGroup(activity, bundle, null);
    }

    public static void startWithGroup(Activity activity, Bundle bundle, String groupId) {
        Intent intent = new Intent();
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        if (!TextUtils.isEmpty(groupId)) {
            intent.putExtra("groupId", groupId);
        }
        intent.setClass(activity, AddQuickReplyActivity.class);

        // The caller gets this request code 16 back along with RESULT_OK after a reply or group is
        // added.
        activity.startActivityForResult(intent, 16);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ah_consult_add_quick_reply_layout);
        editor = findViewById(R.id.quick_reply_editor);
        counterView = findViewById(R.id.quick_reply_editor_counter);
        tagLayout = findViewById(R.id.qr_group_tag_container);

        // Builds the action bar that holds saveButton. onTextChanged uses saveButton, and the text
        // listener is attached later in this method.
        showNotLoginView();

        currentUserId = ConsultSdk.getCurrentAccount();
        if (null != getIntent()) {
            this.groupId = getIntent().getStringExtra("groupId");
        }

        business = new QuickReplyBusiness();
        business.setRemoteBusinessRequestListener(this);
        editor.addTextChangedListener(this);

        // tagAdapter is created only in the else branch, so the method 20 and 21 handlers, which
        // use it, assume the group-list mode.
        if (!TextUtils.isEmpty(groupId)) {
            //隐藏分组选择，直接选中
            findViewById(R.id.groups_container).setVisibility(View.GONE);
            editor.requestFocus();
        } else {

            tagAdapter = new GroupTagAdapter(this, groupOptions);

            tagLayout.setAdapter(tagAdapter);
            tagLayout.setOnTagClickListener(new GroupTagClickListener(this));

            // The progress indicator stays up until onSuccess or onError runs.
            showProgress();
            business.getQuickReplyGroupList(currentUserId);

        }

        getTopView().setOnTouchListener(new QuickReplyTouchListener(this));
    }

    private void showNotLoginView() {
        ActionBar supportActionBar = getSupportActionBar();
        if (null != supportActionBar) {
            View customView = LayoutInflater.from(this).inflate(R.layout.ah_consult_actionbar_add_qr, null);
            ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
            supportActionBar.setCustomView(customView, params);
            supportActionBar.show();
            customView.findViewById(R.id.actionbar_back).setOnClickListener(new BackClickListener(this));
            TextView title = customView.findViewById(R.id.actionbar_title);
            title.setText("新增快速回复");
            saveButton = customView.findViewById(R.id.actionbar_save);
            saveButton.setOnClickListener(new SaveClickListener(this));
        }
    }

    /**
     * 将编辑内容保存到所选分组
     */
    final void hideNotLoginView() {
        // The ids come either from every selected option or from the preset group alone. For
        // example, options A (selected), B and C (selected) give [A, C].
        List<String> groupIds = new ArrayList<>();
        if (TextUtils.isEmpty(groupId)) {

            for (QuickReplyGroupOption option : groupOptions) {
                if (option.selected) {
                    groupIds.add(option.groupId);
                }
            }
        } else {

            groupIds.add(this.groupId);
        }

        // If no group is chosen, only a toast is shown and no request is sent.
        if (groupIds.isEmpty()) {

            MessageUtils.showToast("请选择分组");
            return;
        }

        showProgress();
        // Completion arrives as method 23 in onSuccess, or in onError.
        business.addQuickReply(currentUserId, groupIds, editor.getText().toString());

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence cs, int start, int count, int after) {
        // Save is enabled only while the editor holds at least one character.
        saveButton.setEnabled(cs.length() > 0);
        int length = cs.length();
        String lengthStr = String.valueOf(length);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(lengthStr).append("/500");
        // The colour span covers only the digits. For example, 0 characters gives a gray "0"; 120
        // gives "120/500" with "120" in the normal colour; 500 or more uses the warning colour.
        // "/500" is never coloured.
        if (0 == length) {
            spannableStringBuilder.setSpan(grayCountSpan, 0, lengthStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else if (length >= 500) {
            spannableStringBuilder.setSpan(warningCountSpan, 0, lengthStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            spannableStringBuilder.setSpan(normalCountSpan, 0, lengthStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        counterView.setText(spannableStringBuilder);
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void onError(RemoteRequest request, Object requestObject, int method, MtopResponse error) {
        // Both callbacks call showLoading before checking the method code.
        showLoading();
        // Only a failed group-list load (20) shows the failure view; the server message is shown
        // as a toast for every failure.
        if (method == 20) {
            showFailure(error);
        }
        this.showToast(error.getRetMsg());
    }

    @Override
    public void onSuccess(RemoteRequest request, Object requestObject, int method, Object output) {
        showLoading();

        // Each returned group becomes an unselected option, and the adapter is refreshed.
        if (method == 20) {

            QuickReplyGroupsOutData groupsOutData = (QuickReplyGroupsOutData) output;
            for (QuickReplyGroupItem item : groupsOutData.result) {
                QuickReplyGroupOption option = new QuickReplyGroupOption(item.groupId, item.groupName);
                groupOptions.add(option);
            }
            tagAdapter.notifyDataChanged();
            editor.requestFocus();

        }

        // The new group's id is in result.result. RESULT_OK is set, but the screen stays open so
        // the user can keep editing.
        if (method == 21) {
            ResultOutData result = (ResultOutData) output;

            //新增分组成功
            groupOptions.add(new QuickReplyGroupOption(result.result, groupName));
            tagAdapter.notifyDataChanged();

            this.setResult(Activity.RESULT_OK);
        }

        // Once the reply is saved, the keyboard is hidden before finish so it does not stay on
        // screen over the caller.
        if (method == 23) {
            //快速回复新增成功
            this.setResult(Activity.RESULT_OK);
            //关闭键盘
            this.refreshLoginState();
            finish();
        }

    }


    @Override
    public void onBackPressed() {
        // Empty text leaves without asking. Otherwise a save prompt is shown, and its confirm and
        // cancel listeners hold this activity.
        if (TextUtils.isEmpty(editor.getText().toString())) {

            finish();
            return;
        }
        //提示是否需要保存
        MessageUtils.createDialog(this, "是否保存已编辑？", "保存", new ConfirmClickListener(this), null, new CancelDialogClickListener(this)).show();


    }

    /**
     * 隐藏软键盘
     */
    final boolean refreshLoginState() {
        // The token is null when the editor is not attached to a window, and the method then
        // returns false. Otherwise it returns whether the IME hid the keyboard.
        IBinder windowToken = editor.getWindowToken();
        if (null != windowToken) {//关闭键盘
            return ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return false;
    }

    @Override
    public void onDestroy() {

        // The business is destroyed and its listener reference cleared before super.onDestroy, so
        // it keeps no link to this activity.
        if (null != business) {
            business.destroy();
            business.setRemoteBusinessRequestListener(null);
            business = null;
        }
        super.onDestroy();
    }

    /**
     * One group choice in the tag list. Options built from responses start unselected, and
     * hideNotLoginView reads the selected flag.
     */
    static class QuickReplyGroupOption {
        String groupId;
        String groupName;
        boolean selected;

        QuickReplyGroupOption(String groupId, String groupName) {
            this(groupId, groupName, false);
        }

        QuickReplyGroupOption(String groupId, String groupName, boolean selected) {
            this.groupId = groupId;
            this.groupName = groupName;
            this.selected = selected;
        }
    }

}
