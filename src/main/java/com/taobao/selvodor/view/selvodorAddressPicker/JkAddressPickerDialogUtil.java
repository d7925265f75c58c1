/*
 * Shows a bottom dialog with three JkPickerView columns for province, city and area, and reports
 * cancel or submit clicks to an OnAddressPickListener. showDialog creates the BottomDialog and its
 * content view once, then on every call looks up the buttons and pickers, attaches listeners and
 * picker types, and shows the dialog. Each picker's select listener stores the chosen
 * JkAddressInfo in the matching field; the province and city listeners then also call
 * updateFromProvince and updateFromCity. onClick tells the two buttons apart by view id. When the
 * static $ipChange hook is set, methods route through ipc$dispatch instead.
 */
package com.taobao.selvodor.view.selvodorAddressPicker;


import com.taobao.alijk.view.selvodorAddressPicker.JkPickerView;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.ecoupon.view.BottomDialog;

public class JkAddressPickerDialogUtil implements View.OnClickListener {
    /**
     * Shared hook; when non-null each method below forwards to ipc$dispatch with its descriptor
     * string.
     */
    public transient static IpChange $ipChange;
    /**
     * Kept from the constructor and used later to build the dialog and inflate its layout.
     */
    private Context mContext;
    private BottomDialog mPickDialog;
    private View mContentView;
    private View cancelBtn;
    private View submitBtn;
    private JkPickerView provincePicker;
    private JkPickerView cityPicker;
    private JkPickerView areaPicker;

    private OnAddressPickListener mListener;


    /**
     * Latest picker selections; these fields are written only by the select listeners below and
     * stay null until a picker reports a choice.
     */
    private JkAddressInfo provinceInfo;

    private JkAddressInfo cityInfo;

    private JkAddressInfo areaInfo;


    /**
     * Each anonymous listener has its own static $ipChange hook, separate from the outer class's,
     * and without it writes into the enclosing instance's fields.
     */
    private JkPickerView.onSelectListener provincePickListener = new JkPickerView.onSelectListener() {
        public transient static IpChange $ipChange;

        @Override
        public void onSelect(JkAddressInfo info) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("onSelect.(Lcom/taobao/selvodor/view/selvodorAddressPicker/JkAddressInfo;)V", new Object[]{this, info});
            } else {
                provinceInfo = info;
                updateFromProvince(info);
            }
        }
    };


    private JkPickerView.onSelectListener cityPickListener = new JkPickerView.onSelectListener() {
        public transient static IpChange $ipChange;

        @Override
        public void onSelect(JkAddressInfo info) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("onSelect.(Lcom/taobao/selvodor/view/selvodorAddressPicker/JkAddressInfo;)V", new Object[]{this, info});
            } else {
                cityInfo = info;
                updateFromCity(info);
            }
        }
    };


    private JkPickerView.onSelectListener areaPickListener = new JkPickerView.onSelectListener() {
        public transient static IpChange $ipChange;

        @Override
        public void onSelect(JkAddressInfo info) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("onSelect.(Lcom/taobao/selvodor/view/selvodorAddressPicker/JkAddressInfo;)V", new Object[]{this, info});
            } else {
                areaInfo = info;
            }
        }
    };

    /**
     * constructor function
     *
     */
    public JkAddressPickerDialogUtil(Context context, OnAddressPickListener listener) {
        // No views are created here; the button and picker fields stay null until the first
        // showDialog call.
        this.mContext = context;
        mListener = listener;
    }

    private void updateFromProvince(JkAddressInfo info) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("updateFromProvince.(Lcom/taobao/selvodor/view/selvodorAddressPicker/JkAddressInfo;)V", new Object[]{this, info});
        }

    }

    private void updateFromCity(JkAddressInfo info) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("updateFromCity.(Lcom/taobao/selvodor/view/selvodorAddressPicker/JkAddressInfo;)V", new Object[]{this, info});
        }
    }

    public void showDialog() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("showDialog.()V", new Object[]{this});
        } else {
            // The dialog and content view are created on the first call only and reused on every
            // later call.
            if (mPickDialog == null) {
                mPickDialog = new BottomDialog(mContext);
                if (mContentView == null) {
                    mContentView = LayoutInflater.from(mContext).inflate(R.layout.selvodor_address_dialog, null);
                } else {
                    // A View that still has a parent cannot be added to another container on
                    // Android, so the view is detached first when it already sits in some parent.
                    ViewParent parent = mContentView.getParent();
                    if (parent != null) {
                        ((ViewGroup) parent).removeView(mContentView);
                    }
                }
                // initViewAutoHeight takes the content view as the body of the new bottom dialog.
                mPickDialog.initViewAutoHeight(mContentView);
            }
            // These run on every show, not only the first; initDialogView must come first because
            // initDialogListeners uses the fields it fills, and a layout missing one of the ids
            // would make that step throw.
            initDialogView();
            initDialogListeners();
            initPickerData();
            mPickDialog.show();
        }

    }

    private void initDialogView() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("initDialogView.()V", new Object[]{this});
        } else {

            // Views are looked up in the inflated selvodor_address_dialog layout by id.
            cancelBtn = mContentView.findViewById(R.id.cancel_btn);
            submitBtn = mContentView.findViewById(R.id.submit_btn);
            provincePicker = (JkPickerView) mContentView.findViewById(R.id.province_picker);
            cityPicker = (JkPickerView) mContentView.findViewById(R.id.city_picker);
            areaPicker = (JkPickerView) mContentView.findViewById(R.id.area_picker);
        }
    }

    private void initDialogListeners() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("initDialogListeners.()V", new Object[]{this});
        } else {
            cancelBtn.setOnClickListener(this);
            submitBtn.setOnClickListener(this);
            // Each picker gets its own listener, so a selection updates only the matching
            // province, city or area field.
            provincePicker.setOnSelectListener(provincePickListener);
            cityPicker.setOnSelectListener(cityPickListener);
            areaPicker.setOnSelectListener(areaPickListener);

            // Each picker receives the type constant of its column from JkAddressInfo.
            provincePicker.setType(JkAddressInfo.TYPE_PROVINCE);
            cityPicker.setType(JkAddressInfo.TYPE_CITY);
            areaPicker.setType(JkAddressInfo.TYPE_AREA);
        }


    }

    private void initPickerData() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("initPickerData.()V", new Object[]{this});
        }
    }

    @Override
    public void onClick(View view) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
        } else {
            // Cancel reports onCancel to the listener first and then dismisses the dialog if it
            // exists.
            if (view.getId() == cancelBtn.getId()) {
                if (mListener != null) {
                    mListener.onCancel();
                    if (mPickDialog != null) {
                        mPickDialog.dismiss();
                    }
                }
            } else if (view.getId() == submitBtn.getId()) {
                if (mListener != null) {
                    mListener.onSubmit(null);
                }
            }
        }


    }

    /**
     * Pick Callback Listener
     *
     */
    public interface OnAddressPickListener {
        /**
         * Called from the cancel button's click, before the dialog is dismissed.
         */
        void onCancel();

        void onSubmit(JkAddressInfo info);
    }
}
