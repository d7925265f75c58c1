/*
 * Shows a list of DoctorTagUserData labels, each row giving the tag name and its user count in
 * brackets. Rows flagged first also show a header whose text depends on the tag type, and the
 * isEnd flag picks which of two divider views is visible. getView builds a LabelViewHolder once
 * per inflated row and reuses it from the view's tag, so all visibility must be reset on every
 * bind. Count, item and id all come straight from mList by position.
 */
package com.taobao.ecoupon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.ecoupon.business.out.DoctorTagUserData;

import java.util.ArrayList;
import java.util.List;

public class LabelListAdapter extends BaseAdapter {
    public static transient IpChange $ipChange;
    private static final String TAG_TWO = "2"; // 会员标签
    private Context mContext; // 上下文
    /**
     * The constructor replaces this empty default, so a null list passed in makes getCount and
     * getView throw.
     */
    private List<DoctorTagUserData> mList = new ArrayList<DoctorTagUserData>(); // 数据集合

    /**
     * Keeps the caller's list itself, not a copy, so later changes to it show at the next getCount
     * or getView.
     */
    public LabelListAdapter(final Context mContext, final List<DoctorTagUserData> list) {

        this.mContext = mContext;
        this.mList = list;

    }

    @Override
    public int getCount() {
        // When the static $ipChange is set, each method here forwards its call to it, keyed by a
        // signature string, and returns that result instead of running its own body.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getCount.()I", new Object[]{this})).intValue();
        } else {
            return mList.size();
        }
    }

    @Override
    public Object getItem(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("getItem.(I)Ljava/lang/Object;", new Object[]{this, new Integer(position)});
        } else {
            return mList.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getItemId.(I)J", new Object[]{this, new Integer(position)})).longValue();
        }
        // The id is just the position, so the same item gets a different id once the list shifts.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, new Integer(position), convertView, parent});
        } else {
            View view = convertView;
            LabelViewHolder viewHolder = null;
            // Only a new row is inflated and has its views looked up; a recycled row reuses the
            // holder stored in its tag.
            if (view == null) {
                viewHolder = new LabelViewHolder();
                // Inflates with the application context from GlobalConfig, while the header
                // strings below are read through mContext.
                LayoutInflater inf = LayoutInflater.from(GlobalConfig.getApplication().getApplicationContext());
                view = inf.inflate(R.layout.fd_label_item, null);
                viewHolder.tagName = (TextView) view.findViewById(R.id.laber_item_name); // 标签名
                viewHolder.tagNum = (TextView) view.findViewById(R.id.laber_item_num); // 数量
                viewHolder.labelName = (TextView) view.findViewById(R.id.txt_laber_member); // 标签类型
                viewHolder.memberLiner = view.findViewById(R.id.member_line); // 分割线1
                viewHolder.ThirdLiner = view.findViewById(R.id.linethird); // 分割线2
                viewHolder.lyMember = (LinearLayout) view.findViewById(R.id.laber_name); //整个布局
                view.setTag(viewHolder);
            } else {
                viewHolder = (LabelViewHolder) convertView.getTag();
            }

            DoctorTagUserData data = mList.get(position);
            viewHolder.tagName.setText(data.getTagName());
            // A user count of 12 shows as "(12)".
            viewHolder.tagNum.setText("(" + data.getUserCount() + ")");

            // Every branch sets the header and both dividers explicitly, because a recycled row
            // still carries the visibility left by its last item.
            if (data.isFirst()) {
                viewHolder.lyMember.setVisibility(View.VISIBLE);
                // 标签类型 , "2" 表示会员标签,其它为其它标签
                if (TAG_TWO.equals(data.getTagType())) {
                    viewHolder.labelName.setText(mContext.getResources().getString(R.string.fd_laber_member));
                } else {
                    viewHolder.labelName.setText(mContext.getResources().getString(R.string.fd_laber_other));
                }
                // An item that is both first and end shows the header and ThirdLiner with
                // memberLiner hidden; first but not end swaps the two dividers.
                if (data.isEnd()) { // 所有类型的最后一个
                    viewHolder.memberLiner.setVisibility(View.GONE);
                    viewHolder.ThirdLiner.setVisibility(View.VISIBLE);
                } else { // 不是最后一个
                    viewHolder.memberLiner.setVisibility(View.VISIBLE);
                    viewHolder.ThirdLiner.setVisibility(View.GONE);
                }
            } else {
                // Rows that are not first always hide the header, and isEnd alone decides which
                // divider shows.
                if (data.isEnd()) { // 所有类型的最后一个
                    viewHolder.lyMember.setVisibility(View.GONE);
                    viewHolder.memberLiner.setVisibility(View.GONE);
                    viewHolder.ThirdLiner.setVisibility(View.VISIBLE);
                } else { // 不是最后一个
                    viewHolder.lyMember.setVisibility(View.GONE);
                    viewHolder.memberLiner.setVisibility(View.VISIBLE);
                    viewHolder.ThirdLiner.setVisibility(View.GONE);
                }
            }

            return view;
        }
    }

    // 标签管理holder
    class LabelViewHolder {
        public TextView tagName; // 标签名
        public TextView tagNum; // 数量
        public TextView labelName; // 标签类型
        public View memberLiner; // 分割线1
        public View ThirdLiner; // 分割线2
        public LinearLayout lyMember; // 区域
    }

}
