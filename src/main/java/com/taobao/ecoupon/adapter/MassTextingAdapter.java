/*
 * Shows past mass-text records, one row each, with the push date, the record's tag names joined on
 * one line, the message content and a send button. getView reuses recycled rows through a
 * ViewHolder stored in the view's tag, then initViewData fills the row from the item at that
 * position. Tapping send opens an activity in the manager package and passes the row's tag ids in
 * a Bundle. setData only swaps the list reference without calling notifyDataSetChanged, so the
 * caller has to trigger the refresh.
 */
package com.taobao.ecoupon.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.briretec.manager.R;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.ecoupon.business.out.MassTextingOutData;
import com.taobao.ecoupon.business.out.TagOutData;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

import java.util.ArrayList;
import java.util.List;

public class MassTextingAdapter extends BaseAdapter {

    private List<MassTextingOutData> mMassTextingOutDataList;
    private Context mContext;

    public MassTextingAdapter(Context context, List<MassTextingOutData> massTextingOutDataList) {
        mMassTextingOutDataList = massTextingOutDataList;
        mContext = context;
    }

    public void setData(List<MassTextingOutData> massTextingOutDataList) {
        mMassTextingOutDataList = massTextingOutDataList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so an adapter built or reset with null shows nothing.
        if (mMassTextingOutDataList != null) {
            return mMassTextingOutDataList.size();
        }
        return 0;
    }

    @Override
    public MassTextingOutData getItem(int i) {
        return mMassTextingOutDataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            // Inflates with the application context; mContext is used only to launch the activity
            // on click.
            LayoutInflater layoutInflater = LayoutInflater.from(GlobalConfig.getApplication().getApplicationContext());
            view = layoutInflater.inflate(R.layout.jk_mass_texting_item, null);
            viewHolder = new ViewHolder();
            viewHolder.date = (TextView) view.findViewById(R.id.date);
            viewHolder.biaoqian = (TextView) view.findViewById(R.id.biaoqian);
            viewHolder.content = (TextView) view.findViewById(R.id.content);
            viewHolder.send = (Button) view.findViewById(R.id.send);
            // Keeping the holder in the tag lets recycled rows skip the findViewById lookups in
            // the else branch.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        MassTextingOutData data = getItem(i);
        initViewData(viewHolder, data);
        return view;
    }

    private void initViewData(ViewHolder viewHolder, MassTextingOutData data) {
        viewHolder.date.setText(data.getPushDate());
        List<TagOutData> tags = data.getTags();
        StringBuilder sb = new StringBuilder();
        // Built fresh for each bind and captured by the click listener below, so the listener
        // sends this row's ids even when the view is recycled.
        final ArrayList<String> tagsId = new ArrayList<>();
        // With null tags the label is set empty and send passes an empty id list.
        if (tags != null) {
            int listNum = tags.size();
            for (int i = 0; i < listNum; i++) {
                TagOutData tagO = tags.get(i);
                sb.append(tagO.getTagName());
                // The separator goes only between names, so tags A, B, C give "A、B、C" with no
                // trailing separator.
                if (i != listNum - 1) {
                    sb.append("、");
                }
                tagsId.add(tagO.getTagId());
            }
        }
        viewHolder.biaoqian.setText(sb);
        viewHolder.content.setText(data.getMsgContent());

        // A new listener replaces the previous one on every bind, so a recycled button never keeps
        // an earlier item's tag ids.
        viewHolder.send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("tags", tagsId);
                ActivityJumpUtil.getInstance().openActivityInPackageWithBundle(mContext, "com.briretec.manager",
                        "com.taobao.ecoupon.activity.SelectLabelActivity", bundle);
            }
        });
    }

    class ViewHolder {
        public TextView date;//发送时间
        public TextView biaoqian;//标签
        public TextView content;//内容
        public Button send;//发送
    }

}
