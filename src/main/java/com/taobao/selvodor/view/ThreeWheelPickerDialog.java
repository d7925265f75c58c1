/*
 * Builds a bottom dialog holding up to three wheel pickers filled from string arrays, and reports
 * the chosen strings on confirm. Callers construct a Builder with the three arrays and a type
 * code, then set target names, hide flags and a confirm listener. Only then do they call create,
 * which inflates the layout, attaches the change listener to the left wheel, fills and preselects
 * the wheels, and wires the dismiss and confirm areas. A null array hides its wheel and is skipped
 * when reading results. As in other classes here, a non-null $ipChange routes each Builder method
 * through ipc$dispatch.
 */
package com.taobao.selvodor.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.ecoupon.view.BottomDialog;

import java.util.ArrayList;

import kankan.wheel.widget.ArrayWheelAdapter;
import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

/**
 * 带左、中、右三个滚轮的底部选择Dialog。
 */
public class ThreeWheelPickerDialog extends BottomDialog {

    /**
     * Only passes the context up; the content view is supplied later by Builder.create through
     * initView.
     */
    public ThreeWheelPickerDialog(Context context) {
        super(context);
    }

    /**
     * value lists the non-empty names in left, center, right order, so it holds 0 to 3 entries;
     * type is the code given to the Builder.
     */
    public interface IDialogConfirmListener {
        void onDialogConfirm(Dialog dialog, ArrayList<String> value, int type);
    }

    public static class Builder {
        public static transient IpChange $ipChange;
        /**
         * Each wheel has its view, source array, start index, name to preselect, and the name last
         * read from it; the other two wheels follow the same pattern.
         */
        private WheelView mLeftWheel;
        private String[] mLeftWheelData;
        private int mLeftWheelPosition;
        private String targetLeftName;
        private String mCurrentLeftName;

        private WheelView mCenterWheel;
        private String[] mCenterWheelData;
        private int mCenterWheelPosition;
        private String targetCenterName;
        private String mCurrentCenterName;

        private WheelView mRightWheel;
        private String[] mRightWheelData;
        private int mRightWheelPosition;
        private String targetRightName;
        private String mCurrentRightName;

        /**
         * Set by the hide methods and applied at the end of setData, so a wheel can be hidden even
         * when it has data; they must be set before create.
         */
        private boolean mHideLeftWheel;
        private boolean mHideCenterWheel;
        private boolean mHideRightWheel;

        private Context context;
        /**
         * Each create call builds a new dialog and overwrites this reference, which the click
         * handlers read.
         */
        private ThreeWheelPickerDialog mDialog;
        private int mType = -1;

        private IDialogConfirmListener confirmListener;

        /**
         * The arrays are kept by reference, and a null array means that wheel is hidden; type is
         * passed back unchanged to the confirm listener.
         */
        public Builder(Context context, String[] leftData, String[] centerData, String[] rightData, int type) {
            this.context = context;
            this.mLeftWheelData = leftData;
            this.mCenterWheelData = centerData;
            this.mRightWheelData = rightData;
            this.mType = type;
        }

        /**
         * Target names are read once in setData, so they only take effect when set before create.
         */
        public void setTargetCenterName(String targetCenterName) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("setTargetCenterName.(Ljava/lang/String;)V", new Object[]{this, targetCenterName});
            } else {
                this.targetCenterName = targetCenterName;
            }
        }

        public void setTargetLeftName(String targetLeftName) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("setTargetLeftName.(Ljava/lang/String;)V", new Object[]{this, targetLeftName});
            } else {
                this.targetLeftName = targetLeftName;
            }
        }

        public void setTargetRightName(String targetRightName) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("setTargetRightName.(Ljava/lang/String;)V", new Object[]{this, targetRightName});
            } else {
                this.targetRightName = targetRightName;
            }

        }

        public ThreeWheelPickerDialog create() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (ThreeWheelPickerDialog) ipChange.ipc$dispatch("create.()Lcom/taobao/selvodor/view/ThreeWheelPickerDialog;", new Object[]{this});
            } else {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View dialogView = inflater.inflate(R.layout.fd_comment_area_choose_dialog, null);
                // The three wheels must be found before setListener and setData, which dereference
                // them.
                mLeftWheel = (WheelView) dialogView.findViewById(R.id.left_wheel);
                mCenterWheel = (WheelView) dialogView.findViewById(R.id.middle_wheel);
                mRightWheel = (WheelView) dialogView.findViewById(R.id.right_wheel);

                mDialog = new ThreeWheelPickerDialog(context);
                mDialog.setCanceledOnTouchOutside(true);
                mDialog.initView(dialogView);

                // The listener is attached before setData sets current items, and it reads
                // mCenterWheel and mRightWheel, which are already assigned above.
                setListener();
                setData();

                View v = dialogView.findViewById(R.id.dialog_foot_relayout);
                v.setOnClickListener(new View.OnClickListener() {
                    public static transient IpChange $ipChange;

                    @Override
                    public void onClick(View v) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                        } else {
                            // This area only dismisses; confirming below leaves dismissal to the
                            // confirm listener, which receives the dialog.
                            if (mDialog != null) {
                                mDialog.dismiss();
                            }
                        }
                    }
                });
                dialogView.findViewById(R.id.confirm_area).setOnClickListener(new View.OnClickListener() {
                    public static transient IpChange $ipChange;

                    @Override
                    public void onClick(View v) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                        } else {

                            // Reads each visible wheel's current item at confirm time. A wheel
                            // with null data keeps whatever name it held before, which stays null
                            // unless something else set it.
                            if (mLeftWheelData != null) {
                                mCurrentLeftName = mLeftWheelData[mLeftWheel.getCurrentItem()];
                            }
                            if (mCenterWheelData != null) {
                                mCurrentCenterName = mCenterWheelData[mCenterWheel.getCurrentItem()];
                            }
                            if (mRightWheelData != null) {
                                mCurrentRightName = mRightWheelData[mRightWheel.getCurrentItem()];
                            }

                            // Null or empty names are skipped. Left "A", center empty and right
                            // "C" give ["A", "C"], so list indices do not identify wheels when
                            // some are missing.
                            ArrayList<String> resultArray = new ArrayList<String>();
                            if (!TextUtils.isEmpty(mCurrentLeftName)) {
                                resultArray.add(mCurrentLeftName);
                            }
                            if (!TextUtils.isEmpty(mCurrentCenterName)) {
                                resultArray.add(mCurrentCenterName);
                            }
                            if (!TextUtils.isEmpty(mCurrentRightName)) {
                                resultArray.add(mCurrentRightName);
                            }
                            if (confirmListener != null) {
                                confirmListener.onDialogConfirm(mDialog, resultArray, mType);
                            }
                        }
                    }
                });
                return mDialog;
            }
        }

        /**
         * Public, so callers can add it to other wheels; setListener adds it only to the left
         * wheel. The center and right branches run only for wheels it is added to.
         */
        public OnWheelChangedListener listener = new OnWheelChangedListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onChanged.(Lkankan/wheel/widget/WheelView;II)V", new Object[]{this, wheel, new Integer(oldValue), new Integer(newValue)});
                } else {
                    // Compares by identity to find which of this builder's wheels changed.
                    if (wheel == mLeftWheel) {
                        mCurrentLeftName = mLeftWheelData[mLeftWheel.getCurrentItem()];
                        // Selecting "未设置" on the left swaps the center and right wheels to a
                        // single "--" entry at index 0. Any other selection restores the original
                        // arrays without resetting their current items.
                        if ("未设置".equals(mCurrentLeftName)) {
                            String[] resultStr = new String[]{"--"};
                            mCenterWheel.setViewAdapter(new ArrayWheelAdapter(context, resultStr));
                            mCenterWheel.setCurrentItem(0);
                            mRightWheel.setViewAdapter(new ArrayWheelAdapter(context, resultStr));
                            mRightWheel.setCurrentItem(0);
                        } else {
                            mCenterWheel.setViewAdapter(new ArrayWheelAdapter(context, mCenterWheelData));
                            mRightWheel.setViewAdapter(new ArrayWheelAdapter(context, mRightWheelData));
                        }
                    } else if (wheel == mCenterWheel) {
                        mCurrentCenterName = mCenterWheelData[mCenterWheel.getCurrentItem()];
                    } else if (wheel == mRightWheel) {
                        mCurrentRightName = mRightWheelData[mRightWheel.getCurrentItem()];
                    }
                }
            }
        };

        private void setListener() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("setListener.()V", new Object[]{this});
            } else {
                mLeftWheel.addChangingListener(listener);
            }
        }

        private void setData() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("setData.()V", new Object[]{this});
            } else {
                // A null array hides the wheel instead of giving it an adapter.
                if (mLeftWheelData != null) {
                    mLeftWheel.setViewAdapter(new ArrayWheelAdapter(context, mLeftWheelData));
                } else {
                    mLeftWheel.setVisibility(View.GONE);
                }
                if (mCenterWheelData != null) {
                    mCenterWheel.setViewAdapter(new ArrayWheelAdapter(context, mCenterWheelData));
                } else {
                    mCenterWheel.setVisibility(View.GONE);
                }
                if (mRightWheelData != null) {
                    mRightWheel.setViewAdapter(new ArrayWheelAdapter(context, mRightWheelData));
                } else {
                    mRightWheel.setVisibility(View.GONE);
                }

                // getTargetPosition returns 0 when the name is absent, so each wheel then starts
                // at its first item.
                mLeftWheelPosition = getTargetPosition(mLeftWheelData, targetLeftName);
                mLeftWheel.setCurrentItem(mLeftWheelPosition);
                mCenterWheelPosition = getTargetPosition(mCenterWheelData, targetCenterName);
                mCenterWheel.setCurrentItem(mCenterWheelPosition);
                mRightWheelPosition = getTargetPosition(mRightWheelData, targetRightName);
                mRightWheel.setCurrentItem(mRightWheelPosition);

                // Each wheel shows seven rows at once.
                mLeftWheel.setVisibleItems(7); // Number of items
                mCenterWheel.setVisibleItems(7);
                mRightWheel.setVisibleItems(7);

                // Applied after data and positions, so a hidden wheel still has an adapter and a
                // current item that confirm can read.
                if (mHideLeftWheel) {
                    mLeftWheel.setVisibility(View.GONE);
                }

                if (mHideCenterWheel) {
                    mCenterWheel.setVisibility(View.GONE);
                }

                if (mHideRightWheel) {
                    mRightWheel.setVisibility(View.GONE);
                }
            }
        }

        public void setConfirmListener(IDialogConfirmListener confirmListener) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("setConfirmListener.(Lcom/taobao/selvodor/view/ThreeWheelPickerDialog$IDialogConfirmListener;)V", new Object[]{this, confirmListener});
            } else {
                this.confirmListener = confirmListener;
            }
        }

        /**
         * Linear search that skips null or empty entries and returns the first index whose text
         * equals name. ["", "B", "C"] with "C" gives 2. A null array, a null name or no match
         * gives 0.
         */
        public int getTargetPosition(String[] srcStrArray, String name) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Number) ipChange.ipc$dispatch("getTargetPosition.([Ljava/lang/String;Ljava/lang/String;)I", new Object[]{this, srcStrArray, name})).intValue();
            } else {
                int result = 0;
                if (srcStrArray != null) {
                    for (int i = 0; i < srcStrArray.length; i++) {
                        String str = srcStrArray[i];
                        if (TextUtils.isEmpty(str)) {
                            continue;
                        }
                        if (str.equals(name)) {
                            result = i;
                            break;
                        }
                    }
                }
                return result;
            }
        }

        /**
         * Only records the flag; setData hides the wheel during create.
         */
        public void hideLeftWheel() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("hideLeftWheel.()V", new Object[]{this});
            } else {
                mHideLeftWheel = true;
            }
        }

        public void hideCenterWheel() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("hideCenterWheel.()V", new Object[]{this});
            } else {
                mHideCenterWheel = true;
            }
        }

        public void hideRightWheel() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("hideRightWheel.()V", new Object[]{this});
            } else {
                mHideRightWheel = true;
            }
        }
    }

}
