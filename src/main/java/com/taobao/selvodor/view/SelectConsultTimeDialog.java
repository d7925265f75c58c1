/*
 * Builds a bottom dialog that shows consultation time slots in a grid and reports the user's
 * choice. The Builder takes a context and the slot list, and setDialogListener can be called
 * before or after create(). create() inflates the layout, fills the grid adapter, wires the
 * confirm, close and back-key handlers, and returns the dialog. Each handler reads the listener
 * only when it fires and skips it when null. Confirm only reports the adapter's current selection
 * and leaves the dialog open, while close reports and then dismisses.
 */
package com.taobao.selvodor.view;


import com.taobao.alijk.view.BorderTextView;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.briretec.manager.R;
import com.taobao.ecoupon.view.BottomDialog;
import com.taobao.selvodor.adapter.ReserveConsultSelectTimeAdapter;
import com.taobao.selvodor.business.out.ConsultTimeSegData;

import java.util.List;

public class SelectConsultTimeDialog extends BottomDialog {

    public SelectConsultTimeDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context mContext;

        private List<ConsultTimeSegData> mTimeList;

        private BorderTextView mConfirmButton;

        private TextView mCloseButton;

        private GridView mTimeGridView;

        private ReserveConsultSelectTimeAdapter mReserveConsultSelectTimeAdapter;

        private SelectTimeListener mSelectTimeListener;
        
        /**
         * Optional: every callback is guarded against null, so the dialog still works without a
         * listener, but confirm then does nothing visible.
         */
        public void setDialogListener(SelectTimeListener dialogListener) {
        	this.mSelectTimeListener = dialogListener;
        }

        private SelectConsultTimeDialog selectConsultTimeDialog;

        public Builder(final Context context,
                       final List<ConsultTimeSegData> mTimeList) {
            this.mContext = context;
            this.mTimeList = mTimeList;
        }
        
        public SelectConsultTimeDialog create() {
            View layout = LayoutInflater.from(mContext).inflate(
                    R.layout.selvodor_reserve_consult_dialog_layout, null);
            mConfirmButton = (BorderTextView) layout
                    .findViewById(R.id.selvodor_send_select_time_button);
            mCloseButton = (TextView) layout.findViewById(R.id.selvodor_close_button);
            mTimeGridView = (GridView) layout
                    .findViewById(R.id.dr_consult_select_time_list);
            mReserveConsultSelectTimeAdapter = new ReserveConsultSelectTimeAdapter(
                    mContext);
            // With a null list the data is never set, so the grid shows whatever the adapter holds
            // by default.
            if(null != mTimeList) {
            	mReserveConsultSelectTimeAdapter.setDataList(mTimeList);
            }
            mTimeGridView.setAdapter(mReserveConsultSelectTimeAdapter);
            selectConsultTimeDialog = new SelectConsultTimeDialog(
                    mContext);
            selectConsultTimeDialog.initViewAutoHeight(layout);
            // Cancelling by an outside tap calls no SelectTimeListener method; only the close
            // button calls onClose.
            selectConsultTimeDialog.setCanceledOnTouchOutside(true);
            selectConsultTimeDialog.setCancelable(true);
            mConfirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (null != mSelectTimeListener) {
                        // Passes whatever the adapter currently reports as selected, possibly
                        // nothing chosen yet, and leaves the dialog open, so the listener decides
                        // whether to dismiss it.
                        mSelectTimeListener.onConfirm(mReserveConsultSelectTimeAdapter.getSelectTime());
                    }
                }

            });
            mCloseButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The listener runs before dismiss(), so it still sees the dialog while it is
                    // showing.
                    if (null != mSelectTimeListener) {
                        mSelectTimeListener.onClose();
                    }
                    selectConsultTimeDialog.dismiss();
                }
            });

            // onKey runs for both the press and the release of a key, so onDialogKeyBack can be
            // called twice for one back press.
            DialogInterface.OnKeyListener dialogKeyListener = new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    // Notify the listener on back, but let the dialog handle the key as usual
                    if (KeyEvent.KEYCODE_BACK == keyCode && null != mSelectTimeListener) {
                        mSelectTimeListener.onDialogKeyBack();
                    }
                    return false;
                }
            };
            selectConsultTimeDialog.setOnKeyListener(dialogKeyListener);
            return selectConsultTimeDialog;

        }

        /**
         * Callbacks for the three ways the user leaves or acts on the dialog: confirm with the
         * current slot, the close button and the back key.
         */
        public interface SelectTimeListener {
            void onConfirm(ConsultTimeSegData selectTime);

            void onClose();

            void onDialogKeyBack();
        }
    }

}
