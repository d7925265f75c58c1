/*
 * Shows one blood-sugar measurement as four text views inside this LinearLayout. The constructor
 * stores the MeasureData before calling init. init inflates the layout, looks up the four views
 * and then calls initData, which copies the measurement's fields into them. Because of that order,
 * the model must be set before init runs, and later changes to the model are not shown.
 */
package com.taobao.ecoupon.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.ecoupon.business.out.MeasureData;
import com.taobao.mobile.dipei.util.StringParseUtil;

public class BloodSugarTrendView extends LinearLayout{
    /**
     * When non-null, each method below that checks it hands its call to ipc$dispatch, as a
     * signature string plus arguments, and returns without running its own body.
     */
    public static transient IpChange $ipChange;

    /*************** 组件区域************/
    private TextView mTvBloodSugerStatus;      // 血糖状态
    private TextView mTvMeasureTime;           // 测量时间
    private TextView mTvBloodSugerType;        // 血糖类型
    private TextView mTvBloodSugerValue;       // 血糖值
    /*************** 组件区域************/

    /*************** Model *************/
    private MeasureData mMeasureData;          // Model
    /*************** Model *************/

    /** Init-ially *初始赋值************  */
    public BloodSugarTrendView(Context context, MeasureData mMeasureData) {
        super(context);
        this.mMeasureData = mMeasureData;
        init();
    }

    /** Init *初始化************  */
    private void init(){
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("init.()V", new Object[]{this});
            return;
        }
        // Passing this as the root attaches the inflated layout to this view and returns this
        // view, so the findViewById calls search the new children.
        View rootView = inflate(getContext(), R.layout.selvodor_blood_sugar_trend_view, this);
        mTvBloodSugerStatus = (TextView) rootView.findViewById(R.id.blood_suger_status);
        mTvMeasureTime = (TextView) rootView.findViewById(R.id.measure_time);
        mTvBloodSugerType = (TextView) rootView.findViewById(R.id.blood_suger_type);
        mTvBloodSugerValue = (TextView) rootView.findViewById(R.id.blood_suger_value);
        initData();


    }
    /** Init-data *初始化数据************  */
    private void initData(){
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("initData.()V", new Object[]{this});
            return;
        }
        String typeStr = "睡前";
        // The parsed status code picks the meal-time label: 0 to 7 each map to one label, and any
        // other result falls to default and keeps the initial label, which is also the one used
        // for 0.
        switch (StringParseUtil.parseInt(mMeasureData.getBloodSugerStatus())){
            case 0:
                typeStr = "睡前";
                break;
            case 1:
                typeStr = "早餐前";
                break;
            case 2:
                typeStr = "早餐后";
                break;
            case 3:
                typeStr = "午餐前";
                break;
            case 4:
                typeStr = "午餐后";
                break;
            case 5:
                typeStr = "晚餐前";
                break;
            case 6:
                typeStr = "晚餐后";
                break;
            case 7:
                typeStr = "随机";
                break;
            default:
                break;
        }
            mTvBloodSugerType.setText(typeStr);
            mTvBloodSugerStatus.setText(mMeasureData.getStatus());
            String value = mMeasureData.getBloodSugerValue();
            // The value string is shown as given, with the unit text appended and no formatting or
            // rounding.
            mTvBloodSugerValue.setText(value + "mmol/L");
            mTvMeasureTime.setText(mMeasureData.getMeasureTime());
    }
}
