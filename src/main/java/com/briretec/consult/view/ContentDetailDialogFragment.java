/*
 * Shows a full-screen dialog with one block of text taken from the "content" argument.
 * onCreateView inflates the layout and fills in the text. onActivityCreated then styles the dialog
 * window and stretches it to the full screen.
 */
package com.briretec.consult.view;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.briretec.client.res.R;
import com.taobao.alijk.statusbar.StatusBarHelper;

public class ContentDetailDialogFragment extends DialogFragment {

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.ah_consult_content_detail_view, container, false);
        // The whole content view gets a UrlSpanClickListener that holds this fragment.
        contentView.setOnClickListener(new UrlSpanClickListener(this));
        TextView textView = contentView.findViewById(R.id.ah_consult_content_detail_text);
        Bundle bundle = getArguments();
        // Without arguments, the text view keeps whatever the layout gives it.
        if (bundle != null) {
            textView.setText(bundle.getString("content"));
        }
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The light status bar flag exists from API 23, so the white background, the status bar
        // setup and drawing under the status bar are all limited to those versions.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            getDialog().getWindow().getDecorView().setBackgroundResource(R.color.ahui_color_white);
            StatusBarHelper.init(getActivity());
            getDialog().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        super.onActivityCreated(savedInstanceState);
        // Both dimensions are set to MATCH_PARENT so the dialog window fills the screen.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
