/*
 * Renders one row of a consult income list through data binding and sends a tap on a row to a
 * matching detail screen. getItemView inflates a row binding or reuses the one on a recycled view.
 * bindItemView then gives the binding the item, this provider and an icon chosen from the item's
 * categoryCode. onItemClick logs a click event for two tracked page names, then opens one of four
 * activities with a Bundle built from the item, using the Context saved by the latest getItemView
 * call. Each method first hands its call to the static $ipChange hook when that hook is set.
 */
package com.taobao.selvodor.adapter.provider;

import android.content.Context;
import androidx.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.alijk.activity.ConsultDetailActivity;
import com.taobao.alijk.activity.FamilyDoctorIncomeActivity;
import com.taobao.alijk.activity.PayAndPhoneIncomeActivity;
import com.taobao.alijk.activity.PhoneConsultDetailActivity;
import com.taobao.selvodor.business.out.ConsultIncomeItem;
import com.taobao.alijk.dr.consult.databinding.SelvodorConsultIncomeListItemBinding;
import com.taobao.selvodor.utHelper.UTHelper;
import com.taobao.selvodor.utils.IncomeUtil;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;
import com.ut.mini.UTPageHitHelper;

public class ConsultIncomeListProvider implements IViewProvider {
    /**
     * When non-null, each method passes its call to ipc$dispatch and skips its own body. The call
     * carries a signature string and an argument array with this first and primitives boxed, and
     * the dispatch result is returned in place of the method's own result.
     */
    public transient static IpChange $ipChange;
    /**
     * These category codes are compared with incomeItem.categoryCode in two places: in
     * bindItemView to pick an icon, and in onItemClick to pick which screen to open.
     */
    private static  final String ADVISORY_PAID = "advisory_paid";
    private static  final String ADVISORY_TELEPHONE = "advisory_telephone";
    private static  final String HEALTH_QA_ANSWER = "health_qa_answer";
    private static  final String ADVISORY_PAID_STANDARD = "advisory_paid_standard";
    private static  final String ADVISORY_PAID_TELEPHONE_MONTH_SUM = "advisory_paid_telephone_month_sum";
    // 家庭医生收益
    private static  final String FAMILY_DOCTOR_MONTH_SUM = "family_doctor_month_sum";

    /**
     * Overwritten on every getItemView call; onItemClick starts activities with it, so it depends
     * on at least one row having been rendered first.
     */
    private Context mContext;

    public View getItemView(Context context, View convertView, LayoutInflater inflater, Object data, int position) {
        if (null != $ipChange) {
            return (View) $ipChange.ipc$dispatch("getItemView.(Landroid/content/Context;Landroid/view/View;Landroid/view/LayoutInflater;Ljava/lang/Object;I)Landroid/view/View;", new Object[]{this, context, convertView, inflater, data, new Integer(position)});
        }
        // Saved here because onItemClick receives only the item and has no other Context to start
        // an activity with.
        this.mContext = context;
        SelvodorConsultIncomeListItemBinding binding;
        // A new row is inflated with no parent and without attaching. A recycled row gets back the
        // binding created for it earlier, so convertView must come from this provider's own
        // inflate.
        if (convertView == null) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.selvodor_consult_income_list_item, null, false);
            convertView = binding.getRoot();
        } else {
            binding = DataBindingUtil.getBinding(convertView);
        }
        bindItemView(context, binding, data, position);
        // Applies the new variables right away instead of on the next frame, so a recycled row
        // does not briefly show the previous item's values.
        binding.executePendingBindings();
        return convertView;
    }

    private void bindItemView(Context context, SelvodorConsultIncomeListItemBinding binding, Object data, int position) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("bindItemView.(Landroid/content/Context;Lcom/taobao/selvodor/dr/consult/databinding/SelvodorConsultIncomeListItemBinding;Ljava/lang/Object;I)V", new Object[]{this, context, binding, data, new Integer(position)});
            return;
        }
        // With null data nothing is rebound, so a recycled row keeps whatever it showed before.
        if (data != null) {
            ConsultIncomeItem incomeItem = (ConsultIncomeItem) data;
            binding.setData(incomeItem);
            binding.setProvider(this);

            // Stays 0 when no code matches. For example, categoryCode "advisory_paid" gives the
            // paid icon, while an unlisted code passes 0 to setResImgId.
            int resImgId = 0;
            if (ADVISORY_PAID.equals(incomeItem.categoryCode)) {
                resImgId = R.drawable.selvodor_dr_consult_income_ic_paid;
            } else if (ADVISORY_TELEPHONE.equals(incomeItem.categoryCode)) {
                resImgId = R.drawable.selvodor_dr_consult_income_ic_phone;
            } else if (HEALTH_QA_ANSWER.equals(incomeItem.categoryCode)) {
                resImgId = R.drawable.selvodor_dr_consult_income_ic_peek;
            } else if (ADVISORY_PAID_STANDARD.equals(incomeItem.categoryCode)) {
                resImgId = R.drawable.selvodor_dr_consult_income_ic_grab;
            } else if (ADVISORY_PAID_TELEPHONE_MONTH_SUM.equals(incomeItem.categoryCode)) {
                resImgId = R.drawable.selvodor_dr_consult_income_ic_month;
            }   else if (FAMILY_DOCTOR_MONTH_SUM.equals(incomeItem.categoryCode)) {
                resImgId = R.drawable.selvodor_dr_consult_income_ic_family_doctor_month;
            } else if ("FAMILY_DOCTOR_DIAGNOSIS".equals(incomeItem.categoryCode)){
                resImgId = R.drawable.selvodor_dr_consult_income_ic_family_doctor_diagnosis;
            } else if ("FAMILY_DOCTOR_ORDER_SUCCESS".equals(incomeItem.categoryCode)){
                resImgId = R.drawable.selvodor_dr_consult_income_ic_family_doctor_service;
            } else if ("FAMILY_DOCTOR_INCENTIVE".equals(incomeItem.categoryCode)){
                resImgId = R.drawable.selvodor_dr_consult_income_ic_family_doctor_award;
            } else if ("FAMILY_DOCTOR_COMMENT".equals(incomeItem.categoryCode)){
                resImgId = R.drawable.selvodor_dr_consult_income_ic_family_doctor_review;
            }
            binding.setResImgId(resImgId);
        }

    }

    public void onItemClick(ConsultIncomeItem incomeItem) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("onItemClick.(Lcom/taobao/selvodor/business/out/ConsultIncomeItem;)V", new Object[]{this, incomeItem});
            return;
        }
        // Only these two page names record a click event; on any other page nothing is logged, but
        // navigation below still runs.
        if("Page_My_Already_Income_Month_Button".equals(UTPageHitHelper.getInstance().getCurrentPageName())){
            UTHelper.ctrlClicked("Page_My_Already_Income_Item_Click_Button");
        }else if("Page_My_Will_Income".equals(UTPageHitHelper.getInstance().getCurrentPageName())){
            UTHelper.ctrlClicked("Page_My_Will_Income_Item_Click_Button");
        }
        // Only the matching branch fills the Bundle; codes with no branch below, including the
        // four upper-case family doctor codes that do have icons, start no activity.
        Bundle bundle = new Bundle();
        // Three codes share the chat detail screen; sessionId is sent under the key "consultId"
        // and patientUserId under "userId".
        if(ADVISORY_PAID.equals(incomeItem.categoryCode) || HEALTH_QA_ANSWER.equals(incomeItem.categoryCode) || ADVISORY_PAID_STANDARD.equals(incomeItem.categoryCode)){
            bundle.putString("consultId", incomeItem.sessionId);
            bundle.putString("orderId", incomeItem.orderId);
            bundle.putString("visitId", incomeItem.visitId);
            bundle.putString("userId", incomeItem.patientUserId);
            bundle.putString("userIndexId", incomeItem.userIndexId);
            ActivityJumpUtil.getInstance().openActivityWithBundle(mContext, ConsultDetailActivity.class, bundle);
        } else if (ADVISORY_TELEPHONE.equals(incomeItem.categoryCode)) {
            bundle.putString("userId", incomeItem.patientUserId);
            bundle.putString("visitId", incomeItem.visitId);
            ActivityJumpUtil.getInstance().openActivityWithBundle(mContext, PhoneConsultDetailActivity.class, bundle);
        } else if (ADVISORY_PAID_TELEPHONE_MONTH_SUM.equals(incomeItem.categoryCode)) {
            // Both monthly-sum categories send only a billCycle string, which
            // IncomeUtil.formatBillCycle derives from dateStr.
            bundle.putString("billCycle", IncomeUtil.formatBillCycle(incomeItem.dateStr));
            ActivityJumpUtil.getInstance().openActivityWithBundle(mContext, PayAndPhoneIncomeActivity.class, bundle);
        } else if (FAMILY_DOCTOR_MONTH_SUM.equals(incomeItem.categoryCode)) {
            bundle.putString("billCycle", IncomeUtil.formatBillCycle(incomeItem.dateStr));
            ActivityJumpUtil.getInstance().openActivityWithBundle(mContext, FamilyDoctorIncomeActivity.class, bundle);
        }
    }
}
