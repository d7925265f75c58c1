/*
 * Drives one tab of a paged order list inside a fragment, on top of the list behavior inherited
 * from JKFragmentListController. onCreate must run before any request, because it creates the
 * OrderBusiness that requestData uses and sets this controller as its listener. onCreateView then
 * binds the views, reads the list type from the fragment arguments, starts loading and wires item
 * clicks to open the detail screen. updateList, requestData, showEmptyView and destroy override
 * the base class's hooks, and destroy releases the business object after the base cleanup.
 */
package com.taobao.selvodor.dr.controller;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.base.BaseFragment;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.alijk.dr.activity.JKOrderDetailActivity;
import com.taobao.selvodor.dr.adapter.OrderListAdapter;
import com.taobao.selvodor.dr.business.OrderBusiness;
import com.taobao.selvodor.dr.business.out.OrderListOutData;
import com.taobao.selvodor.storage.DoctorStorage;
import com.taobao.selvodor.utHelper.UTHelper;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

import java.util.List;

public class JKOrderListController extends JKFragmentListController {

    public static transient IpChange $ipChange;
    private OrderListAdapter mAdapter;
    private DdtBaseActivity mActivity;
    private OrderBusiness mBusiness;
    /**
     * Read from the fragment arguments under key_type_order. Bundle.getInt yields 0 when the key
     * is absent.
     */
    private int mType;

    public void onCreate() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCreate.()V", new Object[]{this});
            return;
        }
        mActivity = (DdtBaseActivity) mFragment.getActivity();
        mBusiness = new OrderBusiness();
        mBusiness.setRemoteBusinessRequestListener(this);
    }

    public JKOrderListController(BaseFragment fragment) {
        super(fragment);
    }

    public void onCreateView(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCreateView.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }
        this.initView(view);
    }

    @Override
    public void initView(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initView.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }
        super.initView(view);
        Bundle bundle = mFragment.getArguments();
        // Without arguments, no type is read, no load starts and no click listener is attached.
        if (bundle != null) {
            mType = bundle.getInt("key_type_order");
            loadData();
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                public static transient IpChange $ipChange;

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", new Object[]{this, adapterView, view, new Integer(i), new Long(l)});
                        return;
                    }
                    // The row id l is used as an index into mDatas. Ids outside 0 to size minus
                    // one are ignored, so a click that does not map to a loaded item does nothing.
                    if (l < 0L || l >= mDatas.size()) {
                        return;
                    }
                    UTHelper.ctrlClicked("Page_My_Order_Item_Click_Button");
                    OrderListOutData.OrderItemData info = (OrderListOutData.OrderItemData) mDatas.get((int) l);
                    Bundle bundle = new Bundle();
                    // These are the two extras the detail controller reads. If either value is
                    // empty, the detail activity closes itself right after opening.
                    bundle.putString("key_order_id", info.getOrderId());
                    bundle.putString("visitId", info.getVisitId());
                    ActivityJumpUtil.getInstance().openActivityWithBundle(mActivity, JKOrderDetailActivity.class, bundle);
                }
            });
        }
    }

    @Override
    public void updateList(List datas) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("updateList.(Ljava/util/List;)V", new Object[]{this, datas});
            return;
        }
        // The adapter is created once, from the first list passed in. Later calls only notify it
        // and do not hand over the new list, so the adapter shows new items only if it holds the
        // same list object that was changed.
        if (mAdapter == null) {
            mAdapter = new OrderListAdapter(mFragment.getActivity(), datas);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void requestData(int offset, int pageSize) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("requestData.(II)V", new Object[]{this, new Integer(offset), new Integer(pageSize)});
            return;
        }
        // Type 1 sets the first flag and type 2 the second. Any other value, including the default
        // 0, sends both as false. Offset and page size pass through unchanged.
        mBusiness.requestOrderList(DoctorStorage.getInstance().getDoctorId(), mType == 1, mType == 2, offset, pageSize);
    }

    @Override
    public void showEmptyView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showEmptyView.()V", new Object[]{this});
        } else {
            // The same fixed message is shown whatever the list type.
            mFragment.showEmptyMessage("未找到符合条件的订单");
        }
    }

    @Override
    public void destroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("destroy.()V", new Object[]{this});
            return;
        }
        // The base cleanup runs first, then the business object is released and cleared so a
        // second call skips it.
        super.destroy();
        if (mBusiness != null) {
            mBusiness.destroy();
            mBusiness = null;
        }
    }

    // Dispatches super calls by method signature hash for hot reload
    public static Object ipc$super(JKOrderListController instance, String methodName, Object... args) {
        try {
            // The method name is matched by its hashCode, and the matching private wrapper calls
            // the superclass version. An unknown name throws InstantReloadException naming the
            // method, its hash and this class. Both targets are void, so null is returned.
            switch (methodName.hashCode()) {
                case -1983604863:
                    instance.super$destroy();
                    break;
                case 1438201206:
                    instance.super$initView((View) args[0]);
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/selvodor/dr/controller/JKOrderListController"));
            }
            return null;
        } catch (Throwable thrown) {
            // The throwable from a super call, or the InstantReloadException from the default
            // branch, is rethrown unchanged rather than wrapped.
            throw rethrow$(thrown);
        }
    }

    /**
     * The unchecked generic cast lets any Throwable, checked ones included, leave this method
     * without being declared or wrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * These wrappers give the static dispatcher access to the superclass implementations, which a
     * static method cannot reach through super directly.
     */
    private void super$destroy() {
        super.destroy();
    }

    private void super$initView(View view) {
        super.initView(view);
    }
}
