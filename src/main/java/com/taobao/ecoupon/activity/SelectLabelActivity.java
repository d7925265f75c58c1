/*
 * Lets the user pick tags from the doctor's tag list. onCreate reads preselected tag ids from the
 * "tags" extra and asks UnsignedPatientBusiness for the doctor's tags with their user counts.
 * onSuccess drops zero-count tags except the first, marks the preselected ones, and hands the list
 * to SelectLabelAdapter. The action bar's select-all text toggles every tag, and the next button
 * packs the selected names and ids into a bundle and opens NewMassActivity. mList is shared by the
 * response handler and both click listeners and is replaced on each successful response.
 */
package com.taobao.ecoupon.activity;

import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.storage.DoctorStorage;
import com.taobao.selvodor.utils.MessageUtils;
import com.taobao.ecoupon.adapter.SelectLabelAdapter;
import com.taobao.ecoupon.business.UnsignedPatientBusiness;
import com.taobao.ecoupon.business.out.DoctorTagResultUserData;
import com.taobao.ecoupon.business.out.DoctorTagUserData;
import com.taobao.ecoupon.network.IRemoteBusinessRequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;
import com.taobao.mobile.dipei.util.Constants;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 选择标签
 */
public class SelectLabelActivity extends DdtBaseActivity implements IRemoteBusinessRequestListener {

    /**
     * When non-null, each instance method hands its call to this hook through ipc$dispatch and
     * skips its own body.
     */
    public transient static IpChange $ipChange;

    /**
     * Doctor id read from DoctorStorage in onCreate, used for both the first request and
     * refreshes.
     */
    private String mDoctorId = "";

    private UnsignedPatientBusiness mUnsignedPatientBusiness;

    /**
     * Starts as an empty list so onError and the click handlers can read it before any response;
     * onSuccess replaces it with the server's list.
     */
    private List<DoctorTagUserData> mList = new ArrayList<DoctorTagUserData>();

    private ListView mSelectLabelList;

    private SelectLabelAdapter mSelectLabelAdapter;

    private Button mBtnNext;

    private TextView mTvSelectedAll;

    /**
     * Tag ids to preselect, from the "tags" intent extra; may be null, in which case nothing is
     * preselected.
     */
    private ArrayList<String> mTags;

    /**
     * Decides whether the next select-all tap selects or clears; flipped on each tap and set in
     * onSuccess.
     */
    private boolean isAll = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{
                this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jk_activity_select_label);
        initActionBar();
        mDoctorId = DoctorStorage.getInstance().getDoctorId();

        mTags = this.getIntent().getStringArrayListExtra("tags");

        // The tag request is sent before initView creates mSelectLabelAdapter, which onSuccess
        // later fills.
        mUnsignedPatientBusiness = new UnsignedPatientBusiness(this);
        mUnsignedPatientBusiness.setRemoteBusinessRequestListener(this);
        mUnsignedPatientBusiness.lableListCount(mDoctorId);

        initView();
        beginAudioUpload();
    }

    private void initView() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("initView.()V", new Object[]{this});
            return;
        }
        mBtnNext = (Button) findViewById(R.id.next);
        mBtnNext.setOnClickListener(new View.OnClickListener() {
            // Each anonymous listener carries its own hook field with the same dispatch check.
            public static transient IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onClick.(Landroid/view/View;)V",
                        new Object[]{this, v});
                    return;
                }
                // The first pass only checks whether any tag is selected; with none selected a
                // toast asks for a recipient and nothing is opened.
                boolean isSelect = false;

                for (DoctorTagUserData tagData : mList) {
                    if (tagData.isSelect()) {
                        isSelect = true;
                        break;
                    }
                }

                if (isSelect) {
                    Bundle bundle = new Bundle();
                    StringBuffer tagNames = new StringBuffer();
                    StringBuffer tagIds = new StringBuffer();

                    // Each selected tag appends its name plus "，" and its id plus ","; with
                    // selected names A and B, tagNames becomes "A，B，" before the trimming below.
                    for (int i = 0, s = mList.size(); i < s; i++) {
                        DoctorTagUserData tagData = mList.get(i);
                        if (tagData.isSelect()) {
                            tagNames.append(tagData.getTagName());
                            tagIds.append(tagData.getTagId());

                            tagNames.append("，");
                            tagIds.append(",");
                        }
                    }
                    // The last character, the trailing "，", is cut; the length check also covers a
                    // single one-character name, where "A，" has length 2 and becomes "A".
                    if (tagNames.length() > 1) {
                        tagNames.delete(tagNames.length() - 1, tagNames.length());
                    }
                    bundle.putString("tagIds", tagIds.toString());
                    bundle.putString("tagNames", tagNames.toString());

                    // The target activity is opened by package and class name strings, receiving
                    // the bundle with keys "tagIds" and "tagNames".
                    ActivityJumpUtil.getInstance().openActivityInPackageWithBundle(SelectLabelActivity.this,
                        "com.briretec.manager", "com.taobao.ecoupon.activity.NewMassActivity", bundle);

                } else {
                    MessageUtils.showToast(getString(R.string.select_the_recipient));
                }
            }
        });

        mSelectLabelList = (ListView) findViewById(R.id.select_label_list);
        // The adapter starts with no data; onSuccess gives it the list with setData.
        mSelectLabelAdapter = new SelectLabelAdapter(this, null);
        mSelectLabelList.setAdapter(mSelectLabelAdapter);
    }

    private void initActionBar() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("initActionBar.()V", new Object[]{this});
            return;
        }
        ActionBar mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            View actionBarView = LayoutInflater.from(this).inflate(
                    R.layout.jk_actionbar_edit_save, null);
            // The custom view is as wide as Constants.screen_width and fills the bar's height.
            ActionBar.LayoutParams lp =
                    new ActionBar.LayoutParams(Constants.screen_width,
                            ViewGroup.LayoutParams.MATCH_PARENT);
            mActionBar.setCustomView(actionBarView, lp);
            mActionBar.show();

            actionBarView.findViewById(R.id.actionbar_back).setOnClickListener(
                new View.OnClickListener() {
                    public static transient IpChange $ipChange;

                    @Override
                    public void onClick(View v) {
                        IpChange change = $ipChange;
                        if (change != null) {
                            change.ipc$dispatch("onClick.(Landroid/view/View;)V",
                                new Object[]{this, v});
                            return;
                        }
                        onBackPressed();
                    }
                });
            TextView mcTitle = (TextView) actionBarView.findViewById(R.id.actionbar_title);
            mcTitle.setText(getString(R.string.select_recipient_title));

            // The layout's save slot is reused as the select-all control, while the edit slot is
            // hidden further down.
            mTvSelectedAll = (TextView) actionBarView.findViewById(R.id.actionbar_save);
            mTvSelectedAll.setText(getString(R.string.select_all));

            mTvSelectedAll.setOnClickListener(new View.OnClickListener() {
                public static transient IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange change = $ipChange;
                    if (change != null) {
                        change.ipc$dispatch("onClick.(Landroid/view/View;)V",
                            new Object[]{this, v});
                        return;
                    }
                    // With isAll false, a tap marks every tag selected and sets isAll true; the
                    // next tap clears them all and sets it back. Selecting rows one by one does
                    // not change isAll.
                    for (DoctorTagUserData tagData : mList) {
                        if (isAll) {
                            tagData.setIsSelect(false);
                        } else {
                            tagData.setIsSelect(true);
                        }
                    }

                    isAll = isAll ? false : true;
                    mSelectLabelAdapter.notifyDataSetChanged();
                }
            });

            actionBarView.findViewById(R.id.actionbar_edit).setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefreshBtnClicked(View v) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onRefreshBtnClicked.(Landroid/view/View;)V",
                new Object[]{this, v});
            return;
        }
        // Refresh repeats the same tag request for the stored doctor id.
        super.onRefreshBtnClicked(v);
        beginAudioUpload();
        mUnsignedPatientBusiness.lableListCount(mDoctorId);
    }

    @Override
    public void onDestroy() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        // The base class is torn down first, then the business object is destroyed and the field
        // cleared.
        super.onDestroy();
        if (mUnsignedPatientBusiness != null) {
            mUnsignedPatientBusiness.destroy();
            mUnsignedPatientBusiness = null;
        }
    }

    @Override
    public void onError(RemoteBusiness rb, Object reqContext, int protocalCode, MtopResponse rsp) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch(
                "onError.(Lcom/taobao/ecoupon/network/business/RemoteBusiness;Ljava/lang/Object;ILmtopsdk/mtop/domain/MtopResponse;)V",
                new Object[]{this, rb, reqContext, protocalCode, rsp});
            return;
        }
        // Only code 104 is acted on: with no tags loaded yet, showProgress is called and no toast
        // is shown; otherwise the server message is toasted and the current list stays.
        showError();
        switch (protocalCode) {
            case 104:

                if (mList.size() == 0) {
                    showProgress();
                } else {
                    MessageUtils.showToast(rsp.getRetMsg());
                }
                break;
        }
    }

    @Override
    public void onSuccess(RemoteBusiness rb, Object reqContext, int protocalCode, Object result) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch(
                "onSuccess.(Lcom/taobao/ecoupon/network/business/RemoteBusiness;Ljava/lang/Object;ILjava/lang/Object;)V",
                new Object[]{this, rb, reqContext, protocalCode, result});
            return;
        }
        showError();
        showNetworkError();

        switch (protocalCode) {
            case 104:
                // A null result leaves the previous list and adapter untouched.
                if (result == null) {
                    return;
                }

                DoctorTagResultUserData mDoctorTagResultUserData =
                        (DoctorTagResultUserData) result;

                // Replaces the field; the click listeners read mList when clicked, so they work on
                // this new list.
                mList = mDoctorTagResultUserData.getResult();

                // Walking from the end keeps the indices of unvisited items valid after remove,
                // and stopping at i > 0 always keeps index 0: counts "0","5","0" become "0","5",
                // with the first kept although it is zero.
                if (mList != null) {

                    // 移除用户数为0的标签（第一项保留）
                    for (int i = mList.size() - 1; i > 0; i--) {
                        DoctorTagUserData mData = mList.get(i);

                        // The user count is compared as the string "0", so only that exact text
                        // counts as zero.
                        if ("0".equals(mData.getUserCount())) {
                            mList.remove(i);
                        }
                    }
                }

                if (mTags != null && mList != null) {
                    int mSelectSize = mTags.size();
                    int mSelect = 0;
                    int mListSiez = mList.size();
                    for (int i = 0; i < mListSiez; i++) {
                        DoctorTagUserData mData = mList.get(i);

                        // A tag is marked when its id is in mTags; once as many tags as mTags
                        // holds have been marked, mSelect stops further marking.
                        if (mSelect < mSelectSize && mTags.contains(mData.getTagId())) {
                            mSelect++;
                            mData.setIsSelect(true);
                        }
                    }

                    // isAll is set from counts alone: when mTags has as many entries as the
                    // filtered list, the next select-all tap clears instead of selecting.
                    if (mSelectSize == mListSiez) {
                        isAll = true;
                    }
                }

                // The adapter gets the filtered, preselected list and redraws.
                mSelectLabelAdapter.setData(mList);
                mSelectLabelAdapter.notifyDataSetChanged();
                break;
        }

    }

    public static Object ipc$super(SelectLabelActivity activity, String s, Object... os) {
        try {
            // Routes a method name to the matching super$ helper by its hash code; a name with no
            // case raises InstantReloadException carrying the name, its hash and this class.
            switch (s.hashCode()) {
                case -1504501726:
                    activity.super$onDestroy();
                    break;
                case -641568046:
                    activity.super$onCreate((Bundle) os[0]);
                    break;
                case 1743901124:
                    activity.super$onRefreshBtnClicked((View) os[0]);
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            s, Integer.valueOf(s.hashCode()), "com/taobao/ecoupon/activity/SelectLabelActivity"));
            }
            return null;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Throws any Throwable unchecked, because the cast to the type parameter is not checked at run
     * time; the return type only allows the throw rethrow$(...) form.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * These helpers let ipc$super reach the base-class methods, which an outside caller cannot
     * call through super.
     */
    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onCreate(Bundle p0) {
        super.onCreate(p0);
    }

    private void super$onRefreshBtnClicked(View p0) {
        super.onRefreshBtnClicked(p0);
    }

}
