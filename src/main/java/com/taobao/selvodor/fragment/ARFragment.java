package com.taobao.selvodor.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.briretec.manager.R;

/**
 * The AR scan page's overlay above the camera view: the prompt that tells the user what the scan
 * sees (aim at the box, too near, too far, no result).
 */
public class ARFragment extends Fragment {
    private TextView promptView;
    private String prompt;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.selvodor_ar_fragment, container, false);
        promptView = (TextView) view.findViewById(R.id.ar_scan_prompt);
        if (!TextUtils.isEmpty(prompt)) {
            promptView.setText(prompt);
        }
        return view;
    }

    /**
     * Shows the prompt now, or when the view is made if it is not yet.
     */
    public void setScanPrompt(String prompt) {
        this.prompt = prompt;
        if (promptView != null) {
            promptView.setText(prompt);
        }
    }
}
