/*
 * Shows the "content" string from the fragment arguments in a dialog that fills the screen. Any
 * tap on the view goes to ContentDetailDismissListener. On API 23 and above, it also makes the
 * activity's status bar transparent, gives the dialog a white background and lays it out under the
 * status bar with dark status bar icons.
 */
package com.briretec.imuikit.view;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.briretec.client.u.R;

public class ContentDetailDialogFragment extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated against the container without being attached to it.
        View view = inflater.inflate(R.layout.ah_im_uikit_content_detail_view,container,false);

        view.setOnClickListener(new ContentDetailDismissListener(this));
        TextView contentTextView = (TextView)view.findViewById(R.id.ah_consult_content_detail_text);
        Bundle args = getArguments();
        // Without arguments, the text view keeps whatever text the layout gives it.
        if(args != null){
            contentTextView.setText(args.getString("content"));
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // API 23 (M) is the level that SYSTEM_UI_FLAG_LIGHT_STATUS_BAR requires.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            getDialog().getWindow().getDecorView().setBackgroundResource(R.color.ahui_color_white);
            Window window = getActivity().getWindow();

            // Clearing FLAG_TRANSLUCENT_STATUS and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is
            // what allows setStatusBarColor to take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            getDialog().getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        super.onActivityCreated(savedInstanceState);
        // This runs on every API level, after super, and stretches the dialog window to the full
        // screen size.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
    }


}
