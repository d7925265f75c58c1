/*
 * Provides a fragment whose view is a new empty FrameLayout built from the fragment's context, so
 * it shows nothing.
 */
package com.briretec.ahdxcontainer.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * 空白的fragment类
 */
public class EmptyFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requireContext throws if the fragment is not attached.
        return new FrameLayout(requireContext());
    }
}
