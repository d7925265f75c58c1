// Stand-in for the sign-in SDK's scan-to-sign-in page. Apps subclass it for their own layout and
// hint art; the stand-in never receives scan responses, so handleIntercept is not called here.
package com.taobao.login4android.scan;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.user.mobile.base.ui.BaseFragment;
import com.ali.user.mobile.scan.model.CommonScanResponse;

public class QrScanFragment extends BaseFragment {
    protected ImageView mHintImageView;
    protected TextView mScanTitleTextView;
    protected Button mConfirmButton;
    protected Button mCancelButton;

    protected int getHitImageResource() {
        return 0;
    }

    protected boolean handleIntercept(CommonScanResponse commonScanResponse) {
        return false;
    }
}
