// Stand-in for the sign-in SDK's base fragment: keeps the hosting activity and inflates the
// subclass's layout (getLayoutContent), then lets it bind its views (initViews).
package com.ali.user.mobile.base.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class BaseFragment extends Fragment {
    public FragmentActivity mAttachedActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentActivity) {
            mAttachedActivity = (FragmentActivity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layout = getLayoutContent();
        if (layout == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        View view = inflater.inflate(layout, container, false);
        initViews(view);
        return view;
    }

    protected int getLayoutContent() {
        return 0;
    }

    public void initViews(View view) {
    }

    public ActionBar getSupportActionBar() {
        return mAttachedActivity instanceof AppCompatActivity ? ((AppCompatActivity) mAttachedActivity).getSupportActionBar() : null;
    }
}
