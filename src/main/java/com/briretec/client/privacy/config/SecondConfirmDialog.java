/*
 * Yes/no dialog that asks again after a refusal. Its title is a string resource formatted with the
 * app's label. The two buttons close it and pass true or false to the listener through
 * ConfirmClickListener and CancelClickListener.
 */
package com.briretec.client.privacy.config;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briretec.client.res.R2;

public class SecondConfirmDialog extends BaseDialog {

    public interface ResultListener {
        void onResult(boolean result);
    }

    /**
     * Package-visible so that the click listeners can report to it; it may be null, which they
     * check.
     */
    ResultListener listener;

    public SecondConfirmDialog(Context context, ResultListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public View createView(LayoutInflater inflater) {
        View v = inflater.inflate(R2.Layout2.privacy_license_second_confirm, null);

        TextView no = v.findViewById(R2.Id.no);
        no.setOnClickListener(new CancelClickListener(this));

        TextView yes = v.findViewById(R2.Id.yes);
        yes.setOnClickListener(new ConfirmClickListener(this));

        TextView title = v.findViewById(R2.Id.title);
        title.setText(getContext().getString(R2.String.privacy_license_second_dialog_title, getAppLabel()));

        return v;
    }

    /**
     * Looks up the app label through the package's labelRes. Any failure, such as a label given as
     * plain text with no resource id, yields an empty string in the title.
     */
    private String getAppLabel() {
        try {
            int stringId = getContext().getApplicationContext()
                    .getPackageManager().getPackageInfo(getContext().getApplicationContext().getPackageName(), 0)
                    .applicationInfo.labelRes;
            return getContext().getResources().getString(stringId);
        } catch (Exception ex) {
            return "";
        }
    }
}
