/*
 * Shows a paged list of group messages for the doctor ID held in DoctorStorage, and offers an
 * action-bar button that opens a label-selection screen for a new one. Creation, new intents, the
 * refresh button and load-more all send the same shared GroupMsgInData to GroupMsgBusiness. That
 * request object carries the current page number, which the success callback advances. Results
 * come back through the onSuccess and onError callbacks. Page one replaces the adapter's list, and
 * later pages are appended to it. When the static $ipChange is set, each method hands its
 * signature string and arguments to ipc$dispatch and does not run its own body.
 */
package com.taobao.ecoupon.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.storage.DoctorStorage;
import com.taobao.ecoupon.adapter.MassTextingAdapter;
import com.taobao.ecoupon.business.GroupMsgBusiness;
import com.taobao.ecoupon.business.in.GroupMsgInData;
import com.taobao.ecoupon.business.out.MassTextingListOutData;
import com.taobao.ecoupon.business.out.MassTextingOutData;
import com.taobao.ecoupon.network.IRemoteBusinessRequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;
import com.taobao.ecoupon.view.widget.MoreRefreshListView;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;
import com.taobao.mobile.dipei.util.Constants;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * Acts as its own network listener and load-more listener, so the server's replies and the list's
 * scroll-to-end events both come back into this instance.
 */
public class MassTextingListActivity extends DdtBaseActivity implements IRemoteBusinessRequestListener, MoreRefreshListView.OnLoadMoreListener {
    public static transient IpChange $ipChange;

    private MoreRefreshListView mMassTextingList;
    private MassTextingAdapter mMassTextingAdapter;

    /**
     * The list the adapter shows once the first page arrives; the page-one branch of onSuccess
     * swaps it for the server's list object.
     */
    private List<MassTextingOutData> mMassTextingOutDataList = new ArrayList<MassTextingOutData>();

    private GroupMsgBusiness mGroupMsgBusiness;
    private GroupMsgInData mGroupMsgInData;
    /**
     * The page the next request asks for, starting at 1; it stays in step with mGroupMsgInData
     * through setCurPage after each change.
     */
    private int mCurPage = 1;
    private int mPageSize = 10;
    private String mDoctorId = "";

    private TextView mTvNew;

    /**
     * Sends the first page request before initView creates the list and adapter, so this relies on
     * the reply being delivered after onCreate returns.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
        } else {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.jk_activity_mass_texting_list);
            initActionBar();
            mDoctorId = DoctorStorage.getInstance().getDoctorId();
            mGroupMsgInData = new GroupMsgInData();
            mGroupMsgInData.setPageSize(mPageSize);
            mGroupMsgInData.setCurPage(mCurPage);
            mGroupMsgBusiness = new GroupMsgBusiness(this);
            mGroupMsgBusiness.setRemoteBusinessRequestListener(this);
            // Request page 1 with 10 rows, as set on the two lines above.
            mGroupMsgBusiness.requestQueryGroupMsg(mGroupMsgInData);
            initView();
            beginAudioUpload();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("onNewIntent.(Landroid/content/Intent;)V", new Object[]{this, intent});
        } else {
            super.onNewIntent(intent);
            // mGroupMsgBusiness is null after onDestroy, so it is rebuilt and re-registered before
            // use.
            if(null == mGroupMsgBusiness) {
                mGroupMsgBusiness = new GroupMsgBusiness(this);
                mGroupMsgBusiness.setRemoteBusinessRequestListener(this);
            }
            beginAudioUpload();
            // Going back to page 1 makes onSuccess replace the shown list rather than append to
            // it.
            mCurPage = 1;
            mGroupMsgInData.setCurPage(mCurPage);
            mGroupMsgBusiness.requestQueryGroupMsg(mGroupMsgInData);
        }
    }

    private void initActionBar() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("initActionBar.()V", new Object[]{this});
        } else {
            androidx.appcompat.app.ActionBar mActionBar = getSupportActionBar();
            if (mActionBar != null) {
                View view = LayoutInflater.from(this).inflate(R.layout.jk_actionbar_edit_save, null);
                // The custom view takes the full screen width held in Constants and the action
                // bar's full height.
                androidx.appcompat.app.ActionBar.LayoutParams lp = new androidx.appcompat.app.ActionBar.LayoutParams(Constants.screen_width, ViewGroup.LayoutParams.MATCH_PARENT);
                mActionBar.setCustomView(view, lp);
                mActionBar.show();

                view.findViewById(R.id.actionbar_back).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(null != $ipChange) {
                            $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                        } else {
                            onBackPressed();
                        }
                    }
                });
                ((TextView) view.findViewById(R.id.actionbar_title)).setText(getString(R.string.mass_texting_title));
                // The bar's save slot is reused as the "new" button, while the edit slot is hidden
                // below.
                mTvNew = (TextView) view.findViewById(R.id.actionbar_save);
                mTvNew.setText(getString(R.string.new_mass_texting));
                mTvNew.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(null != $ipChange) {
                            $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                        } else {
                            // Opens the label-selection activity in the given package with no
                            // extra bundle.
                            ActivityJumpUtil.getInstance().openActivityInPackageWithBundle(MassTextingListActivity.this,
                                    "com.briretec.manager", "com.taobao.ecoupon.activity.SelectLabelActivity", null);
                        }
                    }
                });
                view.findViewById(R.id.actionbar_edit).setVisibility(View.GONE);
            }
        }
    }

    private void initView() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("initView.()V", new Object[]{this});
        } else {
            mMassTextingList = (MoreRefreshListView) findViewById(R.id.mass_texting_list);
            // The adapter starts with no data and gets its list from the first successful reply.
            mMassTextingAdapter = new MassTextingAdapter(this, null);
            mMassTextingList.setAdapter(mMassTextingAdapter);
            mMassTextingList.setMoreRefreshListener(this);
        }
    }

    @Override
    public void onResume() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
        } else {
            super.onResume();
        }
    }

    @Override
    public void onDestroy() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
        } else {
            super.onDestroy();
            // Frees the business object and drops the reference, which is why onNewIntent checks
            // it for null.
            if (null != mGroupMsgBusiness) {
                mGroupMsgBusiness.destroy();
                mGroupMsgBusiness = null;
            }
        }
    }


    /**
     * Requests again with whatever page mGroupMsgInData currently holds, so the page is not reset
     * here.
     */
    @Override
    public void onRefreshBtnClicked(View v) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("onRefreshBtnClicked.(Landroid/view/View;)V", new Object[]{this, v});
        } else {
            super.onRefreshBtnClicked(v);
            beginAudioUpload();
            mGroupMsgBusiness.requestQueryGroupMsg(mGroupMsgInData);
        }
    }

    /**
     * The branch chosen depends on mCurPage, because a failure on the first page and a failure
     * while loading more are shown differently.
     */
    @Override
    public void onError(RemoteBusiness remoteBusiness, Object requestContext, int errorCode, MtopResponse response) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("onError.(Lcom/taobao/ecoupon/network/business/RemoteBusiness;Ljava/lang/Object;ILmtopsdk/mtop/domain/MtopResponse;)V", new Object[]{this, remoteBusiness, requestContext, new Integer(errorCode), response});
        } else {
            showError();
            if (isNetworkFailure(response)) {
                // On page 1 with a network failure, the progress view is shown; on later pages
                // only a toast is shown, so the rows already loaded stay visible.
                if (mCurPage == 1) {
                    showProgress();
                } else {
                    showToast(response.getRetMsg());
                }
            } else {
                // If the session has expired, no toast or empty message is shown. Otherwise the
                // toast shows the server's message, load-more is turned off and the empty text is
                // displayed.
                if (!isSessionExpired(response)) {
                    showToast(response.getRetMsg());
                    mMassTextingList.onLoadComplete(false);
                    showEmptyMessage(getString(R.string.mass_texting_empty));
                }
            }
        }
    }

    @Override
    public void onSuccess(RemoteBusiness remoteBusiness, Object requestContext, int actionType, Object outData) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("onSuccess.(Lcom/taobao/ecoupon/network/business/RemoteBusiness;Ljava/lang/Object;ILjava/lang/Object;)V", new Object[]{this, remoteBusiness, requestContext, new Integer(actionType), outData});
        } else {
            showError();
            showNetworkError();
            // The cast assumes every successful reply on this listener is a
            // MassTextingListOutData, and a null reply changes nothing.
            MassTextingListOutData massTextingListOutData = (MassTextingListOutData) outData;
            if (null != massTextingListOutData) {
                if (mCurPage == 1) {
                    mMassTextingOutDataList.clear();
                    // The old list is cleared, then the field points at the reply's list, which is
                    // passed to the adapter so later pages are added to it.
                    mMassTextingOutDataList = massTextingListOutData.getDocGroupMsgInfoList();
                    mMassTextingAdapter.setData(mMassTextingOutDataList);
                } else {
                    mMassTextingOutDataList.addAll(massTextingListOutData.getDocGroupMsgInfoList());
                }

                // Load-more stays on while fewer rows are held than the server's total. For
                // example, with a total of 25 and pages of 10: after page 1 there are 10 rows,
                // after page 2 there are 20, and after page 3 there are 25, so load-more turns
                // off.
                if (mMassTextingOutDataList.size() < massTextingListOutData.getTotalNum()) {
                    mMassTextingList.onLoadComplete(true);
                } else {
                    mMassTextingList.onLoadComplete(false);
                }

                mMassTextingAdapter.notifyDataSetChanged();
                // The page advances after each reply, so the next onLoadMore asks for the
                // following page.
                mCurPage++;
                mGroupMsgInData.setCurPage(mCurPage);

                // With no rows at all, the page goes back to 1 and the empty text is shown.
                // mGroupMsgInData keeps the page already advanced to, and the next call that sets
                // its page before requesting overwrites it.
                if (mMassTextingOutDataList.size() == 0) {
                    mMassTextingList.onLoadComplete(false);
                    mCurPage = 1;
                    showEmptyMessage(getString(R.string.mass_texting_empty));
                }
            }
        }
    }

    /**
     * Called by the list when it reaches its end; it requests the page set in the last onSuccess.
     */
    @Override
    public void onLoadMore() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("onLoadMore.()V", new Object[]{this});
        } else {
            mGroupMsgBusiness.requestQueryGroupMsg(mGroupMsgInData);
        }
    }

    // Routes a patched method's super call, selected by the method's hash, to the matching superclass method.
    public static Object ipc$super(MassTextingListActivity activity, String s, Object... os) {
        try {
            // Dispatch is keyed on the hash of the signature string. A string with no matching
            // case throws InstantReloadException, and every case returns null.
            switch (s.hashCode()) {
                case -1512649357:
                    activity.super$onResume();
                    break;
                case -1504501726:
                    activity.super$onDestroy();
                    break;
                case -641568046:
                    activity.super$onCreate((Bundle) os[0]);
                    break;
                case 1264052993:
                    activity.super$onNewIntent((Intent) os[0]);
                    break;
                case 1743901124:
                    activity.super$onRefreshBtnClicked((View) os[0]);
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            s, Integer.valueOf(s.hashCode()), "com/taobao/ecoupon/activity/MassTextingListActivity"));
            }
            return null;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked throwable escape ipc$super, whose signature
        // declares none.
        throw (T) thrown;
    }

    /**
     * This and the bridges below call the superclass directly, so ipc$super can reach methods this
     * class overrides.
     */
    private void super$onResume() {
        super.onResume();
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    private void super$onRefreshBtnClicked(View v) {
        super.onRefreshBtnClicked(v);
    }
}
