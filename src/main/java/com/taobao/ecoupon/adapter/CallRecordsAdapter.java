/*
 * Backs a list of call records, one row per CallRecordOutData. setDataList swaps in the list that
 * getCount and getItem read. getView inflates a row or reuses a recycled one, keeps its child
 * views in a CallViewHolder stored as the row's tag, and hands it to initViewData. initViewData
 * fills the row from the call direction, connect flag and call count, and sets a tap handler that
 * opens the patient details screen for the party shown. Each method except the constructor first
 * checks the static $ipChange; when it is set, the call and its arguments go to its ipc$dispatch
 * and that result is returned instead of the local body.
 */
package com.taobao.ecoupon.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.ecoupon.business.out.CallRecordOutData;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * des:通话记录页面适配器
 */
public class CallRecordsAdapter extends BaseAdapter {

    /**
     * Static, so one value serves every instance; while it is null each method runs its own body.
     */
    public static transient IpChange $ipChange;

    /**
     * 拔打类型 0 患者拔打 1 医生拔打
     */
    private static final int PATIENSCALL = 0;
    /**
     * Compared with getCallFromFlag: exactly 1 picks the callee side. Any other value, not only 0,
     * is treated as a patient call when choosing name and phone. The red not-connected colour
     * needs exactly 0.
     */
    private static final int DOCTORCALL = 1;

    /**
     * 连接状态 未连接
     */
    private static final String NOTCONNECT = "0";
    /**
     * 连接状态 值班中已连接
     */
    private static final String ONDUTYCONNECT = "2";

    /**
     * Bundle key for the id handed to the patient details screen. CareRemindAdapter uses the same
     * literal key.
     */
    private static final String USERID = "userId";

    private Context mContext;
    /**
     * Starts as an empty list, so getCount returns 0 before any data arrives. setDataList stores
     * the caller's list as is, with no copy and no null check.
     */
    private List<CallRecordOutData> mData = new ArrayList<>();

    public CallRecordsAdapter(Context context) {
        mContext = context;
    }

    public void setDataList(List<CallRecordOutData> dataList) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setDataList.(Ljava/util/List;)V",new Object[]{this,dataList});
        } else {
            // No notifyDataSetChanged here, so the caller must notify the list after replacing the
            // data.
            mData = dataList;
        }
    }

    @Override
    public int getCount() {
        if ($ipChange != null) {
            return ((Number)$ipChange.ipc$dispatch("getCount.()I",new Object[]{this})).intValue();
        } else {
            return mData.size();
        }
    }

    @Override
    public CallRecordOutData getItem(int position) {
        if ($ipChange != null) {
            return (CallRecordOutData) $ipChange.ipc$dispatch("getItem.(I)Lcom/taobao/ecoupon/business/out/CallRecordOutData;",new Object[]{this,new Integer(position)});
        } else {
            return mData.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        if ($ipChange != null) {
            return ((Number)$ipChange.ipc$dispatch("getItemId.(I)J",new Object[]{this,new Integer(position)})).longValue();
        } else {
            // The row index doubles as the id.
            return position;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if ($ipChange != null) {
            return (View) $ipChange.ipc$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;",new Object[]{this,new Integer(position),convertView,parent});
        } else {
            CallViewHolder holder = null;
            // Only a fresh row pays for inflation and findViewById. A recycled row gets its holder
            // back from the tag.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) LayoutInflater.from(GlobalConfig.getApplication().getApplicationContext());
                convertView = inflater.inflate(R.layout.jk_call_record_item, null);
                holder = new CallViewHolder();
                holder.mTvCallName = (TextView) convertView.findViewById(R.id.jk_call_name);
                holder.mTvCallTime = (TextView) convertView.findViewById(R.id.jk_call_time);
                holder.mTvCallPhone = (TextView) convertView.findViewById(R.id.jk_call_phone);
                holder.mTvCallCount = (TextView) convertView.findViewById(R.id.jk_call_count);
                holder.mIvCallImg = (ImageView) convertView.findViewById(R.id.call_img);
                holder.mIvJumpPatientsDetails = (ImageView) convertView.findViewById(R.id.jk_jump_patients_details);
                convertView.setTag(holder);
            } else {
                holder = (CallViewHolder) convertView.getTag();
            }
            // Each bind sets every field of the holder, because a recycled row still shows the
            // previous item's text, colour and icon.
            initViewData(holder, getItem(position));
            return convertView;
        }
    }

    /**
     * 绑定界面数据
     */
    private void initViewData(CallViewHolder holder, final CallRecordOutData callRecordOutData) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("initViewData.(Lcom/taobao/ecoupon/adapter/CallRecordsAdapter$CallViewHolder;Lcom/taobao/ecoupon/business/out/CallRecordOutData;)V",new Object[]{this,holder,callRecordOutData});
        } else {
            //根据呼叫方向显示用户信息
            if (callRecordOutData.getCallFromFlag() == DOCTORCALL) {
                // For a doctor-placed call the row names the callee. Otherwise it names the
                // caller, so the row shows the party other than the doctor.
                holder.mTvCallName.setText(callRecordOutData.getCallToName());
                holder.mTvCallPhone.setText(callRecordOutData.getCallToPhone());
                holder.mIvCallImg.setVisibility(View.VISIBLE);
            } else {
                holder.mTvCallName.setText(callRecordOutData.getCallFromName());
                holder.mTvCallPhone.setText(callRecordOutData.getCallFromPhone());
                // INVISIBLE rather than GONE keeps the icon's space, so rows stay aligned. The
                // connect-flag check below can still make it visible.
                holder.mIvCallImg.setVisibility(View.INVISIBLE);
            }

            //未接通显示红色
            if (NOTCONNECT.equals(callRecordOutData.getConnectFlag()) && callRecordOutData.getCallFromFlag() == PATIENSCALL) {
                // Red needs both conditions. For example, connect flag "0" on a doctor call (flag
                // 1) falls to the default colour.
                holder.mTvCallName.setTextColor(mContext.getResources().getColor(R.color.jk_red));
            } else {
                holder.mTvCallName.setTextColor(mContext.getResources().getColor(R.color.ddt_33_text));
            }

            // This runs after the direction branch on purpose. Connect flag "2" swaps the icon and
            // forces it visible even for a patient call that was just hidden. The else branch only
            // changes the image and keeps the visibility chosen above.
            if (ONDUTYCONNECT.equals(callRecordOutData.getConnectFlag())) {
                holder.mIvCallImg.setImageResource(R.drawable.yisheng_daijiedianhua);
                holder.mIvCallImg.setVisibility(View.VISIBLE);
            } else {
                holder.mIvCallImg.setImageResource(R.drawable.yisheng_tonghua_bochu);
            }

            //显示拔打数
            if (!"1".equals(callRecordOutData.getCallCount()) && !"0".equals(callRecordOutData.getCallCount())) {
                // Any count other than "0" or "1" shows in parentheses; "3", for example, becomes
                // "(3)". The else branch clears the text so a recycled row does not keep an old
                // count.
                holder.mTvCallCount.setText("(" + callRecordOutData.getCallCount() + ")");
            } else {
                holder.mTvCallCount.setText("");
            }

            holder.mTvCallTime.setText(callRecordOutData.getCreateTime());

            //点击跳转至患者详情页
            holder.mIvJumpPatientsDetails.setOnClickListener(new View.OnClickListener() {
                // The anonymous listener has its own static hook, checked on each click.
                public static transient IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    if ($ipChange != null) {
                        $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V",new Object[]{this,v});
                    } else {
                        // A new listener is set on each bind and captures this row's record, so a
                        // recycled row opens the patient it now shows.
                        Bundle bundle = new Bundle();
                        String userId = "";
                        // This uses the same direction rule as the name and phone branch, so the
                        // id matches the person displayed.
                        if (callRecordOutData.getCallFromFlag() == DOCTORCALL) {
                            userId = callRecordOutData.getCallToId();
                        } else {
                            userId = callRecordOutData.getCallFromId();
                        }
                        bundle.putString(USERID, userId);
                        // Launches the details activity by package and class name, passing the
                        // adapter's Context given at construction.
                        ActivityJumpUtil.getInstance().openActivityInPackageWithBundle(mContext, "com.briretec.manager", "com.taobao.ecoupon.activity.PatientsDetailsActivity", bundle);
                    }
                }
            });
        }
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    class CallViewHolder {
        public TextView mTvCallName;
        public TextView mTvCallTime;
        public TextView mTvCallPhone;
        public TextView mTvCallCount;
        public ImageView mIvCallImg;
        //跳转患者详情
        public ImageView mIvJumpPatientsDetails;
    }

}
