/*
 * Lists doctor advice entries with the doctor's name, the advice date cut to the day, and the
 * advice text. The text can be collapsed or expanded. Row state lives in mMoreFlag, a list read by
 * position alongside mListData: -1 means no toggle, 0 collapsed to MAX_LINE lines, 1 expanded.
 * Tapping the text or the toggle label flips 0 and 1 with XOR and calls notifyDataSetChanged, so
 * getView redraws the rows. The caller supplies both lists and must keep mMoreFlag at least as
 * long as mListData. Each method except the constructor first checks the static $ipChange and
 * forwards to it when set.
 */
package com.taobao.ecoupon.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.utils.DateTimeUtil;
import com.taobao.ecoupon.business.out.DoctorAdviceOutData;

import java.util.Date;
import java.util.List;

public class DoctorAdviceAdapter extends BaseAdapter {

    public static transient IpChange $ipChange;

    /**
     * Number of text lines shown while a row is collapsed (flag 0).
     */
    public static final int   MAX_LINE = 2;

    private Context           mContext;
    private List<DoctorAdviceOutData> mListData;
    /**
     * Indexed by the same position as mListData. The click listener writes it with set, so the
     * list object passed in is changed in place.
     */
    private List<Integer>             mMoreFlag;

    public DoctorAdviceAdapter(Context context, List<DoctorAdviceOutData> listData,
                               List<Integer> moreFlag) {
        mContext = context;
        mListData = listData;
        mMoreFlag = moreFlag;
    }

    public void setMoreFlag(List<Integer> moreFlag) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setMoreFlag.(Ljava/util/List;)V",new Object[]{this,moreFlag});
        } else {
            // Neither setter notifies the list; the caller must call notifyDataSetChanged after
            // replacing data.
            this.mMoreFlag = moreFlag;
        }
    }

    public void setListData(List<DoctorAdviceOutData> list) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setListData.(Ljava/util/List;)V",new Object[]{this,list});
        } else {
            mListData = list;
        }
    }

    @Override
    public int getCount() {
        if ($ipChange != null) {
            return ((Number)$ipChange.ipc$dispatch("getCount.()I",new Object[]{this})).intValue();
        } else {
            // Unlike getView, this does not check mListData for null.
            return mListData.size();
        }
    }

    @Override
    public Object getItem(int position) {
        if ($ipChange != null) {
            return $ipChange.ipc$dispatch("getItem.(I)Ljava/lang/Object;",new Object[]{this,new Integer(position)});
        } else {
            // Returns the boxed position, not the advice entry; callers that need the data read it
            // from the list themselves.
            return position;
        }
    }

    @Override
    public long getItemId(int position) {
        if ($ipChange != null) {
            return ((Number)$ipChange.ipc$dispatch("getItemId.(I)J",new Object[]{this,new Integer(position)})).longValue();
        } else {
            return position;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if ($ipChange != null) {
            return (View) $ipChange.ipc$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;",new Object[]{this,new Integer(position),convertView,parent});
        } else {
            ViewHolder holder = null;
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(mContext);
                convertView = inflater.inflate(R.layout.fd_activity_doctor_advice_item, null);

                holder = new ViewHolder();
                holder.nameTv = (TextView) convertView.findViewById(R.id.fd_doctor_advice_name);
                holder.dateTv = (TextView) convertView.findViewById(R.id.fd_doctor_advice_date);
                holder.contentTv = (TextView) convertView
                    .findViewById(R.id.fd_doctor_advice_content);
                holder.moreTv = (TextView) convertView.findViewById(R.id.fd_doctor_advice_more);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (null != mListData) {
                // A null list or entry skips the text binding, but initMoreTv below still runs for
                // this position.
                DoctorAdviceOutData doc = mListData.get(position);
                if (null != doc) {
                    holder.nameTv.setText(doc.getDoctorName());
                    holder.dateTv.setText(formatDate(doc.getAdviceDate()));
                    holder.contentTv.setText(doc.getAdviceContent());
                }
            }

            // Runs on every bind so the line limit, label and listener match the row's current
            // flag after recycling.
            initMoreTv(holder, position);

            return convertView;
        }
    }

    private String formatDate(String strDate) {
        if ($ipChange != null) {
            return (String) $ipChange.ipc$dispatch("formatDate.(Ljava/lang/String;)Ljava/lang/String;",new Object[]{this,strDate});
        } else {
            // Starts empty, so an empty input, or a null from stringToDate, yields an empty date
            // text.
            String result = "";
            if (!TextUtils.isEmpty(strDate)) {
                // Parses the "yyyy-MM-dd HH:mm" form, then the format below drops the time and
                // keeps only "yyyy-MM-dd".
                Date date = DateTimeUtil.stringToDate(strDate, "yyyy-MM-dd HH:mm");
                if (null != date) {
                    result = DateTimeUtil.dateToString(date, "yyyy-MM-dd");
                }
            }
            return result;
        }
    }

    private void initMoreTv(final ViewHolder holder, final int position) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("initMoreTv.(Lcom/taobao/ecoupon/adapter/DoctorAdviceAdapter$ViewHolder;I)V",new Object[]{this,holder,new Integer(position)});
        } else {
            // For -1 there is no toggle. The label is hidden and the text's listener is removed,
            // because a recycled view may still carry one from a toggling row.
            if (mMoreFlag.get(position) == -1) {
                holder.moreTv.setVisibility(View.GONE);
                holder.contentTv.setOnClickListener(null);
            } else {
                if (mMoreFlag.get(position) == 0) {
                    // Collapsed: the text is capped at MAX_LINE lines, and the label offers
                    // expanding with the expand icon.
                    holder.contentTv.setMaxLines(MAX_LINE);
                    holder.moreTv.setText(mContext.getResources().getString(R.string.fd_expand));
                    holder.moreTv.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext
                        .getResources().getDrawable(R.drawable.ic_expand_holo_light), null);
                    holder.moreTv.setVisibility(View.VISIBLE);
                } else if (mMoreFlag.get(position) == 1) {
                    // Expanded: Integer.MAX_VALUE removes the line cap, and the label offers
                    // collapsing.
                    holder.contentTv.setMaxLines(Integer.MAX_VALUE);
                    holder.moreTv.setText(mContext.getResources().getString(R.string.fd_collapse));
                    holder.moreTv.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext
                        .getResources().getDrawable(R.drawable.ic_collapse_holo_light), null);
                    holder.moreTv.setVisibility(View.VISIBLE);
                }

                // Also reached for a value other than -1, 0 or 1. Such a value keeps the previous
                // label state but still gets the listener.
                View.OnClickListener listener = new View.OnClickListener() {
                    public static transient IpChange $ipChange;

                    @Override
                    public void onClick(View v) {
                        if ($ipChange != null) {
                            $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V",new Object[]{this,v});
                        } else {
                            //点击事件中更改内容的最大行数
                            mMoreFlag.set(position, mMoreFlag.get(position) ^ 1);
                            // Redraws the list so initMoreTv reapplies the line limit and label
                            // for the new flag. For example, 0 ^ 1 gives 1 (expanded) and 1 ^ 1
                            // gives 0 (collapsed).
                            notifyDataSetChanged();
                        }
                    }
                };
                // The same listener goes on the label and the text, so tapping either toggles the
                // row.
                holder.moreTv.setOnClickListener(listener);
                holder.contentTv.setOnClickListener(listener);
            }
        }
    }

    /**
     * Private fields, written and read only by the enclosing adapter.
     */
    public class ViewHolder {
        public static transient IpChange $ipChange;
        private TextView nameTv;
        private TextView dateTv;
        private TextView contentTv;
        private TextView moreTv;
    }
}
