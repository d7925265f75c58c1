/*
 * Lets a doctor write advice for a patient, pick one of three consultation options and send it.
 * onCreate first builds the option list, then the radio views and the text box, then the action
 * bar, and last the business object, whose callbacks come back to this activity. The send button
 * is enabled only while the trimmed text has at least five characters. Sending maps the chosen
 * option to a code, shows a loading dialog and waits for onSuccess or onError with request type 2
 * to hide it.
 */
package com.taobao.ecoupon.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.briretec.manager.R;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.storage.DoctorStorage;
import com.taobao.selvodor.utils.MessageUtils;
import com.taobao.selvodor.view.widget.JKLoadingDialog;
import com.taobao.ecoupon.adapter.RadioAdapter;
import com.taobao.ecoupon.business.DoctorAdviceBusiness;
import com.taobao.ecoupon.model.RadioItemModel;
import com.taobao.ecoupon.network.IRemoteBusinessRequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;
import com.taobao.ecoupon.view.EditTextView;
import com.taobao.ecoupon.view.IconRadioButton;
import com.taobao.mobile.dipei.util.Constants;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * Description : Create new advice
 */
public class NewAdviceActivity extends DdtBaseActivity implements View.OnClickListener, IRemoteBusinessRequestListener{

    /**
     * Backing list for the radio options; index i matches child i of mRadioGroup because initRadio
     * adds the views in list order.
     */
    private List<RadioItemModel> mItemList;
    private RadioAdapter mAdapter;
    private ViewGroup mRadioGroup;
    private EditTextView mEditTextView;
    /**
     * Trimmed text, captured both on back press and on send.
     */
    private String mAdviceContent;
    /**
     * First holds the selected option's label, then is overwritten with the code "0", "1" or "2"
     * that goes to the server.
     */
    private String mAdviceModel;
    /**
     * Read from the launching intent's "patientId" extra.
     */
    private String mPatientId;
    private String mDoctorId;
    private DoctorAdviceBusiness mBusiness;
    private Dialog mProgress;
    private TextView mSubmitTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_advice);
        // Must run first, because initViews builds the adapter from mItemList.
        initData();
        initViews();
        // mSubmitTv is assigned inside initActionBar just before it calls enableSubmit(false).
        initActionBar();
        initBusiness();
    }

    private void initBusiness() {
        // The guard keeps a single business instance and a single listener registration.
        if (mBusiness == null) {
            mBusiness = new DoctorAdviceBusiness(GlobalConfig.getApplication().getApplicationContext());
            mBusiness.setRemoteBusinessRequestListener(this);
        }
    }

    private void initActionBar() {
        ActionBar mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            View v = LayoutInflater.from(this).inflate(R.layout.jk_actionbar_edit_save, null);
            androidx.appcompat.app.ActionBar.LayoutParams mLp = new androidx.appcompat.app.ActionBar.LayoutParams(Constants.screen_width, androidx.appcompat.app.ActionBar.LayoutParams.MATCH_PARENT);
            mActionBar.setCustomView(v, mLp);
            mActionBar.show();
            ((View) v.findViewById(R.id.actionbar_back)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   onBackPressed();
                }
            });
            TextView title = (TextView) v.findViewById(R.id.actionbar_title);
            title.setText("新建建议");
            mSubmitTv = (TextView) v.findViewById(R.id.actionbar_save);
            mSubmitTv.setText("发送");
            mSubmitTv.setOnClickListener(this);
            v.findViewById(R.id.actionbar_edit).setVisibility(View.GONE);
            // Send starts disabled until the text listener sees enough input.
            enableSubmit(false);
        }
    }

    private void initViews() {
        // 单选button
        mAdapter = new RadioAdapter(this, mItemList);
        // Any check change rewrites every radio's checked state from the models, so the views
        // mirror whatever the adapter recorded as checked.
        mAdapter.setRadioChangeListener(new RadioAdapter.RadioChangeListener() {
            @Override
            public void onItemChecked(RadioItemModel item, int position) {
                refreshRadio();
            }
        });
        mRadioGroup = (LinearLayout) findViewById(R.id.layout_choose);
        initRadio();
        // 建议输入框
        mEditTextView = (EditTextView) findViewById(R.id.doctorAdviceEdit);
        mEditTextView.setEditView("限制100个字以内", true, 10);
        mEditTextView.setOnTextChangedListener(new EditTextView.OnTextChangedListener() {
            @Override
            public void onTextChanged(Editable editable) {
                String beforeTrim = editable.toString().trim();
                // Example: "  abcd " trims to "abcd", length 4, so send stays disabled; "abcde"
                // has length 5 and enables it.
                enableSubmit(beforeTrim.length() >= 5);
            }
        });
    }

    private void initRadio() {
        // 将自定义的view添加到layout_choose中
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            // Each view is built once with no recycled view and no parent, then kept in the
            // LinearLayout for the life of the screen.
            IconRadioButton rb = (IconRadioButton) mAdapter.getView(i, null, null);
            rb.setWrapContentH();
            mRadioGroup.addView(rb);
        }
    }

    private void refreshRadio() {
        // 刷新
        int count = mRadioGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            IconRadioButton rb0 = (IconRadioButton) mRadioGroup.getChildAt(i);
            // Relies on the child count equaling the list size, which holds because only initRadio
            // adds children.
            RadioItemModel item = mItemList.get(i);
            rb0.setChecked(item.isChecked);
        }
    }

    private void initData() {
        mItemList = new ArrayList<>();
        mItemList.add(new RadioItemModel("无"));
        mItemList.add(new RadioItemModel("电话咨询"));
        mItemList.add(new RadioItemModel("图文咨询"));
        mPatientId = getIntent().getStringExtra("patientId");
        // The doctor id comes from shared storage, not from the intent.
        mDoctorId = DoctorStorage.getInstance().getDoctorId();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.actionbar_save) {
            saveInfo();
        }
    }

    @Override
    public void onBackPressed() {
        // Text that is only whitespace trims to empty, so the screen closes without asking.
        mAdviceContent = mEditTextView.getEditTextView().getText().toString().trim();
        if (!TextUtils.isEmpty(mAdviceContent)) {
            showBackConfirmDialog();
        } else {
            super.onBackPressed();
        }
    }

    private void showBackConfirmDialog() {
        MessageUtils.showDialog(this, "", "确定要放弃此次编辑?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The confirm button closes the keyboard before finishing; the other button only
                // dismisses the dialog and keeps the text.
                hideKeyboard();
                finish();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
    }

    public void enableSubmit(boolean enableSubmit) {
        if (!enableSubmit) {
            mSubmitTv.setEnabled(false);
        } else {
            mSubmitTv.setEnabled(true);
        }
    }

    private void saveInfo() {
        mAdviceContent = mEditTextView.getEditTextView().getText().toString().trim();
        // The selected item's label is compared against string resources below to pick the code.
        mAdviceModel = mAdapter.getSelected().getText();

        // Example: the image consultation label gives "1", the phone consultation label gives "2",
        // and any other label gives "0".
        if (mAdviceModel.equals(getResources().getString(R.string.fd_image_consultation))) {
            mAdviceModel = "1";//图文咨询
        } else if (mAdviceModel.equals(getResources().getString(R.string.fd_phone_consultation))) {
            mAdviceModel = "2";//电话咨询
        } else {
            mAdviceModel = "0";
        }

        // Repeats the five-character rule here, because the button state and this check are
        // evaluated separately.
        if(mAdviceContent.length() < 5) {
            Toast.makeText(this, "建议内容最少字数为5个字", Toast.LENGTH_SHORT).show();
        } else {
            // call interface
            showDialog();
            // The result arrives later in onSuccess or onError; the loading dialog stays up until
            // then.
            mBusiness.createDoctorAdvice(mDoctorId, mPatientId, mAdviceModel, mAdviceContent);
        }
    }

    public void showDialog() {
        // The loading dialog is created lazily once and reused on later sends.
        if (mProgress == null) {
            mProgress = new JKLoadingDialog(this);
        }
        mProgress.show();
    }

    public void hideDialog() {
        if (mProgress != null) {
            mProgress.dismiss();
        }
    }

    @Override
    public void onError(RemoteBusiness remoteBusiness, Object o, int requestType, MtopResponse mtopResponse) {
        // Only request type 2 is handled; other types leave the dialog showing.
        if (requestType == 2) {
            hideDialog();
            // The user stays on the screen after the message is shown and can send again.
            showToast(mtopResponse.getRetMsg());
        }
    }

    @Override
    public void onSuccess(RemoteBusiness remoteBusiness, Object request, int requestType, Object result) {
        if (requestType == 2) {
            hideDialog();
            // A successful send closes the screen directly.
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Released before super.onDestroy and cleared, so initBusiness would build a new instance
        // if called again.
        if (mBusiness != null) {
            mBusiness.destroy();
            mBusiness = null;
        }
        super.onDestroy();
    }
}
