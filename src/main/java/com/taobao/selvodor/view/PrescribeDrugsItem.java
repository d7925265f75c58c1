/*
 * A list row for one prescribed drug. initView inflates the layout, wires the quantity stepper,
 * swipe-to-delete button, edit and max buttons, and resets the stepper cap to 99. setDrugItemBean
 * binds a ConsultPrescriptionDrugListItem: it fills image, name, quantity, usage line, doctor's
 * order, advice and warning, and applies either the revisit style (stock-based caps, stock and
 * service badges, disabled look when out of stock) or the normal style. Clicks and stepper changes
 * go to the OnStatusChangeListener, each keyed by the bound item's drugNum. setCategoryCode and
 * setOnStatusChangeClickListener should run before binding, because the bind reads both.
 */
package com.taobao.selvodor.view;



import com.briretec.client.track.UserTrack;
import com.taobao.alijk.view.DrAddAndReduceLayout;
import com.taobao.alijk.view.SwipeMenuLayout;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.taobao.selvodor.business.out.ConsultPrescriptionDrugListItem;
import com.taobao.selvodor.business.out.DrugTag;
import com.taobao.selvodor.business.out.vo.DrugUsageVO;
import com.taobao.selvodor.dr.consult.R;
import com.taobao.selvodor.prescribe.PrescribeDrugManager;
import com.taobao.selvodor.router2.PageRouter;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.selvodor.tracking.UTHelper;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.selvodor.utils.PrescriptionHelper;
import com.briretec.community.ui.ExpandableTextView;
import com.taobao.selvodor.view.widget.JKUrlImageView;
import com.taobao.mobile.dipei.util.StringParseUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrescribeDrugsItem extends LinearLayout implements View.OnClickListener, DrAddAndReduceLayout.OnDataChangeListener{

    private Context context;

    private JKUrlImageView drugImage;
    private TextView drugNameView;
    private DrAddAndReduceLayout numberLayout;
    private TextView doseUsageView;
    private TextView doctorOrderView;
    private TextView doctorSuggestView;
    private TextView editButton;
    /**
     * Item from the last setDrugItemBean call. setDrugMax and onDataChanged read it, and
     * onDataChanged clears its isFromSave flag.
     */
    private ConsultPrescriptionDrugListItem drugItem;
    private SwipeMenuLayout swipeMenuLayout;
    /**
     * Key taken from the bound item and passed to every listener callback, so the host can tell
     * which row fired.
     */
    private String drugNum;

    private TextView maxButton;

    /**
     * May be null; every callback site checks it, and without it clicks and quantity changes are
     * only shown locally.
     */
    private OnStatusChangeListener statusListener;

    private String utUUID;
    private String utSource;
    private String categoryCode = "revisit_prescribe";    //默认复诊配药类型
    private TextView countTitleView;
    private TextView leftCountView;     //剩余库存标签
    private ImageView serviceImage;     //药品服务标签

    private String serviceUrl;  //服务跳转链接

    private LinearLayout warningLayout;
    private ExpandableTextView warningText;

    public PrescribeDrugsItem(Context context, @Nullable AttributeSet attrs) {

        super(context, attrs);
        initView(context);

    }

    public PrescribeDrugsItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        initView(context);

    }

    /**
     * 设置类型
     *
     * @param context
     * @param categoryCode
     */
    public PrescribeDrugsItem(Context context, String categoryCode) {
        super(context);
        initView(context);
        setCategoryCode(categoryCode);
    }


    /**
     * Runs from every constructor, before any setter, so the widgets exist once construction
     * finishes. The stepper gets the spec string array and an initial cap of 99, which stays in
     * force until a bind with isUpdateMax or a setDrugMax call changes it.
     */
    private void initView(Context context) {

        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.selvodor_dr_revisit_prescribe_drugs_item_new, this, true);
        drugImage = (JKUrlImageView) findViewById(R.id.selvodor_dr_revisit_prescribe_drugs_item_image);
        // 设置默认图
        drugImage.setPlaceHoldImageResId(R.drawable.selvodor_dr_consult_medicine_default_icon);
        drugNameView = (TextView) findViewById(R.id.selvodor_dr_revisit_prescribe_drugs_name);
        numberLayout = (DrAddAndReduceLayout) findViewById(R.id.selvodor_dr_revisit_prescribe_drugs_item_number);
        countTitleView = (TextView) findViewById(R.id.count_title);
        leftCountView = (TextView) findViewById(R.id.drug_left_count);
        serviceImage = (ImageView) findViewById(R.id.selvodor_drug_service_img);
        doseUsageView = (TextView) findViewById(R.id.selvodor_dr_revisit_prescribe_drugs_doctor_dose_usage);
        doctorOrderView = (TextView) findViewById(R.id.selvodor_dr_revisit_prescribe_drugs_doctor_order);
        doctorSuggestView = (TextView) findViewById(R.id.selvodor_dr_revisit_prescribe_drugs_doctor_suggest);
        editButton = (TextView) findViewById(R.id.selvodor_dr_revisit_prescribe_drugs_doctor_order_edit_button);
        swipeMenuLayout = (SwipeMenuLayout) findViewById(R.id.selvodor_dr_revisit_prescribe_drugs_item_main);
        maxButton = (TextView) findViewById(R.id.selvodor_dr_revisit_prescribe_drugs_max);

        // The delete button must exist before styleDeleteButton looks it up by reflection, and
        // before this view is registered as its click listener.
        swipeMenuLayout.createDeleteButton();
        styleDeleteButton();  //设置删除按钮样式
        swipeMenuLayout.setOnDeleteButtonClickListener(this);

        numberLayout.setOnDataChange(this);
        numberLayout.setSelectStringList(getResources().getStringArray(R.array.drugs_spec_array));
        numberLayout.setMax(99);
        numberLayout.setUtPara(utUUID, utSource);
        editButton.setOnClickListener(this);
        // The delete button has no branch of its own in onClick; its clicks reach the final else
        // branch.
        maxButton.setOnClickListener(this);

        //处方预警
        warningLayout = (LinearLayout) findViewById(R.id.warning_layout);
        warningText = (ExpandableTextView) findViewById(R.id.expandable_layout);

    }


    /**
     * 处方预警提示
     * @param str
     */
    public void setWarningStr(String str) {

        if(!TextUtils.isEmpty(str)) {
            warningLayout.setVisibility(View.VISIBLE);
            warningText.setOriginText(str);

            warningText.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            warningText.requestLayout();

        }else {
            warningLayout.setVisibility(View.GONE);
            warningText.setText("");
        }
    }

    /**
     * 设置药品类型
     * @param categoryCode
     */
    public void setCategoryCode(String categoryCode) {

        this.categoryCode = categoryCode;
    }

    /**
     * Only stores the values used by trackEvent; the stepper received its own values once in
     * initView.
     */
    public void setUtPara(String uuid, String source) {

        this.utUUID = uuid;
        this.utSource = source;
    }

    /**
     * 将侧滑出的删除按钮的TextView通过反射获取到，使其显示为具有自己样式的色块
     */
    private void styleDeleteButton(){

        Field[] fields = swipeMenuLayout.getClass().getDeclaredFields();
        for(Field field : fields){
            if ("mDeleteButton".equals(field.getName())){
                field.setAccessible(true);
                try {
                    TextView deleteButton = (TextView)field.get(swipeMenuLayout);
                    deleteButton.setTextColor(getResources().getColor(R.color.white));
                    deleteButton.setBackgroundColor(getResources().getColor(R.color.delete_red));
                    field.set(swipeMenuLayout,deleteButton);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 设置能开具的最大数量
     *
     * @param max     最大数量
     */
    public void setDrugMax(int max) {
        int realMax = max;
        if ("revisit_prescribe".equals(categoryCode) && drugItem != null) {
            if (drugItem.stock == -1) {
                realMax = 0;
            }else{
                realMax = Math.min(max, drugItem.stock);
            }
        }
        numberLayout.setMax(realMax);
    }

    /**
     * 设置总量
     *
     * @param item item
     */
    public void setTotal(ConsultPrescriptionDrugListItem item) {
        if (item == null) {
            return;
        }
        numberLayout.setNumber(item.total);
    }


    /**
     * Null checks on numberLayout here and below only guard against use before initView has filled
     * it.
     */
    public void setNumber(String num) {
        if (numberLayout != null) {
            numberLayout.setNumber(num);
        }
    }

    /**
     * Puts the stepper at the given count and disables the max button. Disabling comes after
     * setNumber, so if setNumber reports through onDataChanged, the re-enable done there is
     * overridden.
     */
    public void setMaxNumber(String maxCount) {
        if(numberLayout != null) {
            numberLayout.setNumber(maxCount);
        }
        if(maxButton != null) {
            maxButton.setEnabled(false);
        }

    }

    /**
     * isRemind decides whether an incomplete drug also raises a toast. isUpdateMax decides whether
     * the style step recomputes the stepper cap from stock and purchase limit.
     */
    public void setDrugItemBean(ConsultPrescriptionDrugListItem item, boolean isRemind, boolean isUpdateMax) {

        if(item == null) {
            return;
        }

        this.drugItem = item;

        //加载编辑所需数据
        item.loadEditItemText();

        drugNum = item.drugNum;
        String drugUrl = "";
        // URLs that already start with "http" are used as-is. Otherwise imageHost is prefixed to
        // majorPicUrl, or to majorPictureUrl when majorPicUrl is empty.
        if (!TextUtils.isEmpty(item.majorPicUrl) && item.majorPicUrl.startsWith("http")) {
            drugUrl = item.majorPicUrl;
        }else if (!TextUtils.isEmpty(item.majorPicUrl)){
            drugUrl = item.imageHost + item.majorPicUrl;
        }else {
            drugUrl = item.imageHost + item.majorPictureUrl;
        }

        drugImage.setImageUrl(drugUrl);
        drugNameView.setText(item.drugEditText);

        //如果已有用药疗程计算总量
        if (hasCompleteUsage(item)) {
            // The cap read here is whatever the stepper held before this call, since the style
            // methods below update it afterwards. If the computed amount exceeds it and a listener
            // exists, the listener is told via onMaxClick(drugNum, true) and the stepper is left
            // unchanged. With no listener the computed number is set anyway.
            int maxCount = numberLayout.getMaxCount();
            int calculateNum = calculateDrugNum(item, maxCount);
            if(statusListener != null && calculateNum > maxCount) {
                statusListener.onMaxClick(drugNum, true);
            } else {
                numberLayout.setNumber(String.valueOf(calculateNum));
            }

        } else {
            numberLayout.setNumber(item.total);
        }
        // Single-item list because validateDrugs takes a list.
        List<ConsultPrescriptionDrugListItem> drugs = new ArrayList<>();
        drugs.add(item);
        //复诊配药逻辑
        if ("revisit_prescribe".equals(categoryCode)) {
            applyRevisitStyle(item, isUpdateMax);
        } else {
            applyNormalStyle(item, isUpdateMax);
        }

        // An empty result means the item passed validation, and the usage line is built from the
        // first usage entry. Any other text is the reason shown in the toast when isRemind is set.
        String emptyStr = PrescribeDrugManager.validateDrugs(drugs, categoryCode);
        if (TextUtils.isEmpty(emptyStr)) {
            if (item.drugUsageList != null && item.drugUsageList.size() > 0) {
                DrugUsageVO usageVO = item.drugUsageList.get(0);
                if (usageVO != null) {
                    // Joins frequency, frequency value and unit, then single dose with unit,
                    // route, and day count into one line. The day count is also reported through
                    // onDaysChanged.
                    String usageStr = String.format("%s%s%s，一次%s%s，%s，%s天",
                            usageVO.getFrequency(),
                            usageVO.getFrequencyValue(),
                            usageVO.getFrequencyUnit(),
                            usageVO.getDoseValue(),
                            usageVO.getMeasureUnit(),
                            usageVO.getDrugUsage(),
                            usageVO.getDays());
                    if (statusListener != null) {
                        statusListener.onDaysChanged(usageVO.getDays());
                    }
                    doseUsageView.setText(usageStr);
                    doseUsageView.setTextColor(getResources().getColor(R.color.selvodor_ui_color_gray_444444));
                }

            }

        } else {
            if (isRemind) {
                DialogHelper.showToastOrNetworkError(emptyStr);
            }
            doseUsageView.setText("药品信息不全");
            doseUsageView.setTextColor(getResources().getColor(R.color.red_eb4f4e));

        }

        if(!TextUtils.isEmpty(item.note)) {
            doctorOrderView.setText("医嘱:" + item.note);

        }else {
            doctorOrderView.setText("医嘱:无");
        }
        // Advice text is shown when present. When it is absent, the row shows a "none" label if
        // isShowMedicalAdvice is set; otherwise it is hidden. In that "none" case visibility is
        // not touched, so the view keeps whatever visibility it last had.
        if (!TextUtils.isEmpty(item.medicalAdvice)) {

            doctorSuggestView.setVisibility(View.VISIBLE);
            doctorSuggestView.setText("用药建议:" + item.medicalAdvice);
        } else {
            if(item.isShowMedicalAdvice) {
                doctorSuggestView.setText("用药建议:无");

            }else {
                doctorSuggestView.setVisibility(View.GONE);
            }
        }

        //处方预警
        setWarningStr(item.warningStr);

    }

    /**
     * 计算药品总量
     *
     * @param item item
     * @param defaultVal defaultVal
     * @return
     */
    private int calculateDrugNum(ConsultPrescriptionDrugListItem item, int defaultVal) {
        new PrescriptionHelper();

        List<DrugUsageVO> drugUsageList = item.drugUsageList;
        int drugNum = 0;
        if (drugUsageList != null && drugUsageList.size() > 0) {
            DrugUsageVO usageVO = drugUsageList.get(0);
            float dayUsageCount = StringParseUtil.parseFloat(usageVO.getFrequencyValue(), 1f);
            float singleDose = StringParseUtil.parseFloat(usageVO.getDoseValue(), 1f);
            float days = StringParseUtil.parseFloat(usageVO.getDays(), 1f);
            float originDayUsageCount = StringParseUtil.parseFloat(usageVO.getOriginalFrequencyValue(), 1f);
            float originSingleDose = StringParseUtil.parseFloat(usageVO.getOriginalDoseValue(), 1f);
            float originnalCountPerDose = StringParseUtil.parseFloat(item.unitPerDay, 1f);
            drugNum = (int) Math.ceil((dayUsageCount * days * singleDose) / (originnalCountPerDose * originDayUsageCount * originSingleDose));
        }
        if (drugNum == 0) {
            return defaultVal;
        } else {
            return drugNum;
        }
    }

    /**
     * 普通配药的样式应用
     *
     * @param isUpdateMax isUpdateMax
     */
    private void applyNormalStyle(ConsultPrescriptionDrugListItem item, boolean isUpdateMax) {
        //普通配药可开最大数量取maxPurchaseQuantity，为0时为99件
        if (isUpdateMax) {
            if (item.maxPurchaseQuantity != 0) {
                numberLayout.setMax(item.maxPurchaseQuantity);
            } else {
                numberLayout.setMax(99);
            }
        }

        drugNameView.setTextColor(getResources().getColor(R.color.title_font_black));
        countTitleView.setTextColor(Color.DKGRAY);
        numberLayout.setEnableState(true);
        editButton.setTextColor(getResources().getColor(R.color.selvodor_ui_color_green_00b386));
        editButton.setBackground(getResources().getDrawable(R.drawable.selvodor_dr_consult_circular_hollow_green_button));
        editButton.setOnClickListener(this);
        doseUsageView.setTextColor(getResources().getColor(R.color.selvodor_ui_color_gray_444444));
        doctorOrderView.setTextColor(getResources().getColor(R.color.selvodor_ui_color_gray_999999));
        doctorSuggestView.setTextColor(getResources().getColor(R.color.selvodor_ui_color_gray_999999));
        leftCountView.setVisibility(View.GONE);
        serviceImage.setVisibility(View.GONE);

    }

    /**
     * 复诊配药的样式应用
     */
    private void applyRevisitStyle(ConsultPrescriptionDrugListItem item, boolean isUpdateMax) {

        // Only the first drug tag counts. The tag value decides the service icon, and its url is
        // stored for the service-image click. serviceUrl is assigned only when that first tag text
        // is non-empty.
        String tag = null;
        if (item != null && item.drugTags != null && item.drugTags.size() > 0 && item.drugTags.get(0) != null
                && !TextUtils.isEmpty(item.drugTags.get(0).tag)) {
            tag = item.drugTags.get(0).tag;
            serviceUrl = item.drugTags.get(0).url;
        }

        //处理最大数量
        if (isUpdateMax) {
            updateMaxCount(item);
        }


        serviceImage.setVisibility(View.VISIBLE);
        serviceImage.setOnClickListener(this);
        // 药品无库存
        if (item.isRevisitPrescribeNoStock()) {
            drugNameView.setTextColor(getResources().getColor(R.color.selvodor_ui_color_gray_cccccc));
            countTitleView.setTextColor(getResources().getColor(R.color.selvodor_ui_color_gray_cccccc));

            numberLayout.setEnableState(false);
            if(maxButton != null) {
                maxButton.setEnabled(false);
            }

            editButton.setTextColor(getResources().getColor(R.color.selvodor_ui_color_gray_cccccc));
            editButton.setBackground(getResources().getDrawable(R.drawable.selvodor_ccccccc_15_button));
            editButton.setOnClickListener(null);
            doseUsageView.setTextColor(getResources().getColor(R.color.selvodor_ui_color_gray_cccccc));
            doctorOrderView.setTextColor(getResources().getColor(R.color.selvodor_ui_color_gray_cccccc));
            doctorSuggestView.setTextColor(getResources().getColor(R.color.selvodor_ui_color_gray_cccccc));
            leftCountView.setTextColor(getResources().getColor(R.color.selvodor_ui_color_white));
            leftCountView.setBackground(getResources().getDrawable(R.drawable.selvodor_d4d4d4_9_bg));
            leftCountView.setText("无货");

            serviceImage.setVisibility(View.VISIBLE);
            // Only the health-management tag gets an icon, a disabled variant here. Any other tag,
            // or none, hides the image set visible just above.
            if (DrugTag.DRUG_TAG_HEALTH_MGR.equals(tag)) {
                //健康管理
                serviceImage.setImageResource(R.drawable.selvodor_service_manage_disable);
            } else {
                serviceImage.setVisibility(View.GONE);
            }


        } else {
            drugNameView.setTextColor(getResources().getColor(R.color.title_font_black));
            countTitleView.setTextColor(Color.DKGRAY);

            numberLayout.setEnableState(true);
            editButton.setTextColor(getResources().getColor(R.color.selvodor_ui_color_green_00b386));
            editButton.setBackground(getResources().getDrawable(R.drawable.selvodor_dr_consult_circular_hollow_green_button));
            // Restores the listener that an earlier out-of-stock bind may have removed from this
            // reused view.
            editButton.setOnClickListener(this);
            doseUsageView.setTextColor(getResources().getColor(R.color.selvodor_ui_color_gray_444444));
            doctorOrderView.setTextColor(getResources().getColor(R.color.selvodor_ui_color_gray_999999));
            doctorSuggestView.setTextColor(getResources().getColor(R.color.selvodor_ui_color_gray_999999));
            // Stock of 10 or more hides the badge. Otherwise it reads "剩余N件", e.g. stock 3 shows
            // "剩余3件".
            if (item.stock > 9) {
                leftCountView.setVisibility(View.GONE);
            } else {
                leftCountView.setVisibility(View.VISIBLE);
                leftCountView.setTextColor(-39399);
                leftCountView.setBackground(getResources().getDrawable(R.drawable.selvodor_drug_left_count));
                leftCountView.setText("剩余" + item.stock + "件");
            }

            serviceImage.setVisibility(View.VISIBLE);
            if (DrugTag.DRUG_TAG_HEALTH_MGR.equals(tag)) {
                //健康管理
                serviceImage.setImageResource(R.drawable.selvodor_service_manage_img);

            } else {
                serviceImage.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Revisit cap: stock -1 gives 0. Otherwise the smaller of stock and maxPurchaseQuantity, with
     * 99 used when that quantity is 0. Example: stock 30 and quantity 0 give 30; stock 200 and
     * quantity 20 give 20.
     */
    private void updateMaxCount(ConsultPrescriptionDrugListItem item) {
        int maxItem;
        if (item.stock != -1) {
            if (item.maxPurchaseQuantity != 0) {
                maxItem = Math.min(item.stock, item.maxPurchaseQuantity);
            } else {
                maxItem = Math.min(item.stock, 99);
            }
        } else {
            maxItem = 0;
        }

        numberLayout.setMax(maxItem);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Edit reports and tracks an event. The service image opens
        // serviceUrl only when it is non-empty. Max reports a manual max request with false. Every
        // other id, which in practice is the swipe delete button, reports a delete.
        int id = v.getId();

        if (id == R.id.selvodor_dr_revisit_prescribe_drugs_doctor_order_edit_button) {

            if (statusListener != null) {
                statusListener.onEditClick(drugNum);
            }

            trackEvent("a2ox2.p_edit.drug.edit");
        } else if (id == R.id.selvodor_drug_service_img) {

            if(!TextUtils.isEmpty(serviceUrl)) {
                UTHelper.trackSpmClick("Drug_Service_Button", "a2ox2.14444505.system.drugService");
                PageRouter.openPage(context, serviceUrl, false);
            }

        } else if(id == R.id.selvodor_dr_revisit_prescribe_drugs_max){
            if(statusListener != null) {
                statusListener.onMaxClick(drugNum, false);
            }
        }else {
            if (statusListener != null) {
                statusListener.onDeleteClick(drugNum);
            }
        }
    }


    /**
     * Sends one custom event carrying the category, the current doctor id, the spm code and the
     * stored tracking values. utUUID and utSource are null if setUtPara was never called.
     */
    private void trackEvent(String spmCode) {
        Map<String, String> params = new HashMap<>();
        params.put("categoryCode", categoryCode);
        params.put("doctorId", DoctorPrefs.getInstance().getDoctorId());
        params.put("evct", "behavior");
        params.put("spm", spmCode);
        params.put("utUUID", utUUID);
        params.put("source", utSource);
        UserTrack.trackCustomEvent("p_edit", 19999, "", "", "", params);
    }

    public void setOnStatusChangeClickListener(OnStatusChangeListener listener) {
        statusListener = listener;
    }

    @Override
    public void onDataChanged(View view, String number, String drugPrice, String onceCount, String onceTimes) {
        if(statusListener != null) {
            statusListener.onNumberChanged(drugNum, number, hasCompleteUsage(drugItem));
        }

        if(maxButton != null) {
            maxButton.setEnabled(true);
        }
        drugItem.isFromSave = false;

    }

    @Override
    public void onValueClamped() {
        if(maxButton != null) {
            maxButton.setEnabled(false);
        }
    }


    /**
     * 是否已有完整用药疗程信息
     * @param item item
     * @return
     */
    private boolean hasCompleteUsage(ConsultPrescriptionDrugListItem item) {

        if (item == null || item.drugUsageList == null || item.drugUsageList.size() <= 0) {
            return false;
        }
        DrugUsageVO usageVO = item.drugUsageList.get(0);

        if (usageVO != null
                && item.isFromSave
                && !TextUtils.isEmpty(usageVO.getFrequency())
                && !TextUtils.isEmpty(usageVO.getFrequencyValue())
                && !TextUtils.isEmpty(usageVO.getDoseValue())
                && !TextUtils.isEmpty(usageVO.getDays())
                && !TextUtils.isEmpty(usageVO.getOriginalFrequencyValue())
                && !TextUtils.isEmpty(usageVO.getOriginalDoseValue())
                && !TextUtils.isEmpty(item.unitPerDay)) {
            return true;
        }

        return false;
    }

    /**
     * Host callbacks. The drugNum argument identifies the row. onMaxClick's flag is true when a
     * bind's calculated total exceeded the cap and false for a tap on the max button.
     */
    public interface OnStatusChangeListener {
        //修改数量
        void onNumberChanged(String drugNum, String onceCount, boolean isCalculate);

        //达到最大值
        void onMaxClick(String drugNum, boolean calculateOverLimit);

        //修改用药疗程
        void onDaysChanged(String days);

        //点击编辑
        void onEditClick(String drugNum);

        //点击删除
        void onDeleteClick(String drugNum);

    }


}
