/*
 * Shows one row of a recovery-item list: image, title, quantity stepper, stock label,
 * swipe-to-delete button and optional warning text. Data comes in through setDrugItemBean, which
 * stores the item and its uniqueKey and then sets the row's colours, stepper state and, if asked,
 * the stepper maximum from stock. User actions go out through OnDrugStatusChangeListener, keyed by
 * that uniqueKey. A delete tap logs a track event and calls onDelete, and a quantity change logs a
 * track event and calls onUsageChanged. categoryCode defaults to "revisit_prescribe", and only
 * that value makes setDrugMax cap the limit by stock.
 */
package com.taobao.selvodor.view;


import com.taobao.alijk.view.DrAddAndReduceLayout;
import com.taobao.alijk.view.SwipeMenuLayout;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.briretec.client.track.UserTrack;
import com.taobao.selvodor.business.out.ConsultPrescriptionDrugListItem;
import com.taobao.selvodor.business.out.RecoveryListItem;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.briretec.community.ui.ExpandableTextView;
import com.taobao.selvodor.view.widget.JKUrlImageView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecoveryDrugsItem extends LinearLayout implements View.OnClickListener,
        DrAddAndReduceLayout.OnDataChangeListener {
    private Context context;
    private JKUrlImageView drugImage;
    private TextView drugName;
    private TextView stockLabel;
    private DrAddAndReduceLayout numberLayout;
    private SwipeMenuLayout swipeMenu;
    /**
     * Set from the bound item's uniqueKey and sent with every listener callback, so it is null
     * until setDrugItemBean succeeds.
     */
    private String drugKey;
    private RecoveryListItem drugItem;
    private OnDrugStatusChangeListener statusListener;
    private LinearLayout warningLayout;
    private ExpandableTextView warningText;

    private String categoryCode = "revisit_prescribe";
    public RecoveryDrugsItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RecoveryDrugsItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public RecoveryDrugsItem(Context context, String categoryCode) {
        super(context);
        initView(context);
        // Category is assigned after the layout is built, overriding the default only for rows
        // created through this constructor.
        this.setCategoryCode(categoryCode);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(this.context).inflate(
                ConsultResources.Layout2.selvodor_dr_revisit_recoverys_item_new,
                this,
                true);

        drugImage = (JKUrlImageView) this.findViewById(ConsultResources.Id.selvodor_dr_revisit_prescribe_drugs_item_image);
        drugImage.setPlaceHoldImageResId(ConsultResources.DrawableRes2.selvodor_dr_consult_medicine_default_icon);

        drugName = (TextView) this.findViewById(ConsultResources.Id.selvodor_dr_revisit_prescribe_drugs_name);

        numberLayout = (DrAddAndReduceLayout) this.findViewById(ConsultResources.Id.selvodor_dr_revisit_prescribe_drugs_item_number);

        stockLabel = (TextView) this.findViewById(ConsultResources.Id.drug_left_count);

        swipeMenu = (SwipeMenuLayout) this.findViewById(ConsultResources.Id.selvodor_dr_revisit_prescribe_drugs_item_main);
        // The delete button must be created before styleDeleteButton, because the styling reads it
        // from the swipe menu's field.
        swipeMenu.createDeleteButton();
        styleDeleteButton();

        swipeMenu.setOnDeleteButtonClickListener(this);
        numberLayout.setOnDataChange(this);
        numberLayout.setSelectStringList(getResources().getStringArray(ConsultResources.ArrayResources.drugs_spec_array));
        // Starting cap of 99 until updateMax or setDrugMax narrows it from stock.
        numberLayout.setMax(99);
        numberLayout.setToastStr("库存不足");


        warningLayout = (LinearLayout) this.findViewById(ConsultResources.Id.warning_layout);
        warningText = (ExpandableTextView) this.findViewById(ConsultResources.Id.expandable_layout);
    }

    public void setWarningStr(String warningStr) {
        if (!TextUtils.isEmpty(warningStr)) {
            warningLayout.setVisibility(View.VISIBLE);
            warningText.setText(warningStr);
            // Height is reset to wrap content and a layout requested so the expandable text is
            // measured again for the new string. Null and empty strings both take the hiding
            // branch.
            warningText.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            warningText.requestLayout();
        } else {
            warningLayout.setVisibility(View.GONE);
            warningText.setText("");
        }
    }

    public void setCategoryCode(String code) {
        this.categoryCode = code;
    }

    private void styleDeleteButton() {
        // the swipe menu's delete button is reached through reflection
        Class c = swipeMenu.getClass();
        Field[] fields = c.getDeclaredFields();
        for (Field field : fields) {
            if ("mDeleteButton".equals(field.getName())) {
                field.setAccessible(true);
                TextView delButton = null;
                try {
                    delButton = (TextView) field.get(swipeMenu);
                    delButton.setTextColor(getResources().getColor(ConsultResources.ColorRes2.white));
                    delButton.setBackgroundColor(getResources().getColor(ConsultResources.ColorRes2.delete_red));
                    field.set(swipeMenu, delButton);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setDrugMax(int max) {
        // Stock only narrows the requested maximum in the "revisit_prescribe" category and after
        // an item is bound. Examples: requested 99 with stock 5 gives 5, and stock -1 gives 0. In
        // any other case the value passes through unchanged.
        if ("revisit_prescribe".equals(categoryCode)) {
            if (drugItem != null) {
                if (drugItem.stock == -1) {
                    max = 0;
                } else {
                    max = Math.min(max, drugItem.stock);
                }
            }
        }
        numberLayout.setMax(max);
    }

    public void setTotal(ConsultPrescriptionDrugListItem drug){
        // A null drug is ignored and leaves the current number unchanged.
        if(drug == null) return;
        numberLayout.setNumber(drug.total);
    }

    public void setNumber(String number){
        if(numberLayout != null)
            numberLayout.setNumber(number);
    }

    public void setMaxNumber(String number){
        if(numberLayout != null)
            numberLayout.setNumber(number);
    }

    /**
     * Returns without touching the row or drugKey when the item is null. issetMax decides whether
     * the stepper maximum is recomputed from stock.
     */
    public void setDrugItemBean(RecoveryListItem item, boolean isTrackStatus, boolean issetMax) {
        if (item == null) {
            return;
        }
        drugItem = item;
        this.drugKey = item.uniqueKey;
        drugImage.setImageUrl(item.majorPicUrl);
        drugName.setText(item.itemTitle);
        numberLayout.setNumber(item.total);

        List<RecoveryListItem> list = new ArrayList<>();
        list.add(item);

        updateStatus(item, issetMax);
    }

    private void updateStatus(RecoveryListItem item, boolean issetMax) {
        if (issetMax) {
            updateMax(item);
        }
        // An item that reports no stock for a revisit prescription gets a greyed title, a disabled
        // stepper and an out-of-stock badge. Otherwise the stepper is enabled again, because rows
        // are rebound in place.
        if (item.isRevisitPrescribeNoStock()) {
            drugName.setTextColor(this.getResources().getColor(
                    ConsultResources.ColorRes2.selvodor_ui_color_gray_cccccc));
            numberLayout.setEnableState(false);

            stockLabel.setTextColor(this.getResources().getColor(
                    ConsultResources.ColorRes2.selvodor_ui_color_white));
            stockLabel.setBackground(this.getResources().getDrawable(
                    ConsultResources.DrawableRes2.selvodor_d4d4d4_9_bg));
            stockLabel.setText("无货");
        } else {
            drugName.setTextColor(this.getResources().getColor(
                    ConsultResources.ColorRes2.title_font_black));
            numberLayout.setEnableState(true);

            if (item.stock > 9) {
                stockLabel.setVisibility(View.GONE);
            } else {
                stockLabel.setVisibility(View.GONE);

                stockLabel.setTextColor(-39399);
                stockLabel.setBackground(this.getResources().getDrawable(
                        ConsultResources.DrawableRes2.selvodor_drug_left_count));
                // The label reads as the remaining count, for example stock 3 gives "剩余3件".
                stockLabel.setText("剩余" + item.stock + "件");
            }
        }
    }


    private void updateMax(RecoveryListItem item) {
        int max = 0;
        // A stock of -1 gives a maximum of 0. Any other value is capped at 99, so stock 120 gives
        // 99 and stock 4 gives 4.
        if (item.stock != -1) {
            max = Math.min(item.stock, 99);
        }
        numberLayout.setMax(max);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Only the swipe menu's delete button is registered with this handler. Tracking and
        // deletion both happen only when a listener is set.
        if (statusListener != null) {
            UserTrack.trackEvent("a2ox2.fuzhen_shopcart.selectedlist.delectbtn_clk", "fuzhen_rp", new HashMap<String, String>());
            statusListener.onDelete(drugKey);
        }
    }

    public void setOnStatusChangeClickListener(OnDrugStatusChangeListener listener) {
        this.statusListener = listener;
    }

    @Override
    public void onDataChanged(View view, String number, String maxNum, String minNum, String isEdit) {
        UserTrack.trackEvent("a2ox2.fuzhen_shopcart.selectedlist.usage_clk", "fuzhen_rp", new HashMap<String, String>());
        if (this.statusListener != null) {
            statusListener.onUsageChanged(this.drugKey, number);
        }
    }

    @Override
    public void onValueClamped() {

    }
    /**
     * Both callbacks identify the row by the item's uniqueKey rather than by the view.
     */
    public interface OnDrugStatusChangeListener {
        void onDelete(String drugKey);
        void onUsageChanged(String drugKey, String usage);
    }


}
