/*
 * Click handler for the positive button: it reads the dialog's positiveListener at click time,
 * runs it and then dismisses the dialog; with no listener set, the click is ignored.
 */
package com.taobao.mobile.dipei.util;

import android.view.View;

class PositiveClickListener implements  View.OnClickListener {
       final TbDialog dialog;
       PositiveClickListener(TbDialog dialog){
          this.dialog = dialog;
       }
        @Override
        public void onClick(View v) {
            if(dialog.positiveListener != null){
	            dialog.positiveListener.onClick(v);
	            dialog.dismiss();
            }
        }
}
