/*
 * Shows academic-title entries in a bottom list dialog and reports the tapped entry to an optional
 * listener. showSelectDialog builds the dialog and adapter on first use and afterward only
 * refreshes the adapter with the new list; a null list shows nothing. This object handles item
 * clicks itself: it looks the entry up in the last list it was given, notifies the listener and
 * dismisses. A non-null static $ipChange takes over each method through ipc$dispatch.
 */
package com.taobao.ecoupon.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.alijk.view.BottomListDialog;
import com.taobao.ecoupon.adapter.SelectAcademicTitleAdaper;
import com.taobao.ecoupon.business.out.AcademicTitleOutData;

import java.util.List;

public class SelectAcademicTitleDialog implements AdapterView.OnItemClickListener{
    public static transient IpChange $ipChange;

    private Context mContext;
    private BottomListDialog mDialog;
    public SelectAcademicTitleAdaper mAdapter;
    private List<AcademicTitleOutData> mData;
    private OnPromotionSelectListener mListener;

    public SelectAcademicTitleDialog(Context context) {
        mContext = context;

    }

    public void showSelectDialog(List<AcademicTitleOutData> data) {
        if ($ipChange == null) {
            if(data != null) {
                if(mDialog == null) {
                    // Created lazily, so the title, divider and adapter are set up only once and
                    // later calls only swap data.
                    mDialog = new BottomListDialog(mContext, true);
                    mDialog.setOnItemClickListener(this);
                    // A one-pixel divider drawn in the gray color resource.
                    mDialog.getListView().setDivider(new ColorDrawable(mContext.getResources().getColor(R.color.selvodor_ui_color_gray_e6e6e6)));
                    mDialog.getListView().setDividerHeight(1);
                    mAdapter = new SelectAcademicTitleAdaper(mContext);
                    mDialog.setAdapter(mAdapter);

                    mDialog.setTitle("学术职称类型");
                    mDialog.setCancelText("确定");
                }
                // Kept for onItemClick lookups, so it must be the same list the adapter displays.
                mData = data;
                mAdapter.setData(data);
                mAdapter.notifyDataSetChanged();
                mDialog.show();
            }
            return;
        }
        $ipChange.ipc$dispatch("showSelectDialog.(Ljava/util/List;)V", new Object[]{this, data});
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if ($ipChange == null) {
            // The row id, not the position, indexes mData, so a selection is right only when the
            // adapter's ids equal list indexes; an out-of-range id returns without dismissing.
            if(mData == null || id < 0 || id >= mData.size())
                return;

            if(mListener != null)
                mListener.onSelect(mData.get((int)id));
            mDialog.dismiss();
            return;
        }
        $ipChange.ipc$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", new Object[]{this, parent, view, new Integer(position), new Long(id)});
    }

    public interface OnPromotionSelectListener {
        public void onSelect(AcademicTitleOutData promotionData);
    }

    public OnPromotionSelectListener getListener() {
        if ($ipChange == null) {
            return mListener;
        }
        return (OnPromotionSelectListener) $ipChange.ipc$dispatch("getListener.()Lcom/taobao/ecoupon/view/SelectAcademicTitleDialog$OnPromotionSelectListener;", new Object[]{this});
    }

    public void setListener(OnPromotionSelectListener mListener) {
        if ($ipChange == null) {
            this.mListener = mListener;
            return;
        }
        $ipChange.ipc$dispatch("setListener.(Lcom/taobao/ecoupon/view/SelectAcademicTitleDialog$OnPromotionSelectListener;)V", new Object[]{this, mListener});
    }
}
