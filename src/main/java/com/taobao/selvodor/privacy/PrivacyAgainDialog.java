/*
 * Second prompt about the privacy policy, shown over an activity. Its positive button shows again
 * the privacy dialog passed in, and its negative button kills the application through
 * ApplicationUtils. Either button then dismisses this prompt. Back press and outside taps are
 * disabled, so one of the two buttons must be chosen.
 */
package com.taobao.selvodor.privacy;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.briretec.manager.R;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.utils.ApplicationUtils;

public class PrivacyAgainDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = "PrivacyPolicy";

    private Dialog mPrivacyDialog;
    private Activity mActivity;

    public PrivacyAgainDialog(@NonNull Activity context, Dialog privacyDialog) {
        super(context);
        mActivity = context;
        mPrivacyDialog = privacyDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.selvodor_privacy_again_dialog);

        setCanceledOnTouchOutside(false);
        setCancelable(false);

        findViewById(R.id.selvodor_privacy_positiveBtn).setOnClickListener(this);
        findViewById(R.id.selvodor_privacy_negativeBtn).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.selvodor_privacy_again_title);
        // The title string is a format that takes the application name, which is looked up from
        // GlobalConfig's application rather than from the dialog's own context.
        title.setText(getContext().getString(R.string.selvodor_privacy_again_title,
                ApplicationUtils.getAppName(GlobalConfig.getApplication())));

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.selvodor_privacy_positiveBtn) {
            Log.d(TAG, "showPrivacyDialog again...");
            // The privacy dialog may be null; in that case the positive button only dismisses this
            // prompt.
            if (mPrivacyDialog != null) {
                mPrivacyDialog.show();
            }

        } else if (id == R.id.selvodor_privacy_negativeBtn) {
            Log.d(TAG, "disagree, to kill self...");
            // The activity given at construction is the one passed to killApplication.
            ApplicationUtils.killApplication(mActivity);
        }
        dismiss();
    }
}
