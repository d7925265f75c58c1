/*
 * An abstract base fragment that builds a shared page frame. It inflates the base layout once,
 * shows the green or white action bar chosen by the actionBarType argument, and places the view
 * returned by showNoLogin inside the content container. onCreate must read the arguments before
 * onCreateView runs, because the bar choice and the initial loading mask depend on them.
 * Subclasses supply the content view, the bar title through updateLoginState, and loadData. When a
 * needLogin page resumes and a doctor is logged in, its tip view is hidden.
 */
package com.taobao.alijk.dr.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.selvodor.base.BaseFragment;
import com.taobao.selvodor.dr.contract.ListContracts;
import com.taobao.alijk.dr.res.R;
import com.taobao.selvodor.model.UserInfo;

import java.io.Serializable;

public abstract class SelvodorMvpBaseFragment extends BaseFragment implements ListContracts.BaseViewContract {

    public enum ACTION_BAR_TYPE {
        GREEN,
        WHITE
    }

    private View rootView;
    private View contentView;
    private ViewGroup contentContainer;
    private View mainContainer;
    private View tipView;
    private boolean pendingTip = false;

    public boolean needLogin;
    public boolean needNetworkAtLoading;
    private View actionBarGreen;
    private View actionBarWhite;
    /**
     * GREEN when the arguments lack a valid value; it stays null when there are no arguments at
     * all.
     */
    public ACTION_BAR_TYPE actionBarType;
    public LayoutInflater layoutInflater;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments, every flag keeps its default and actionBarType stays null.
        if (null != arguments) {
            needLogin = arguments.getBoolean("needLogin", false);
            needNetworkAtLoading = arguments.getBoolean("needNetworkAtLoading", false);
            Serializable actionBarTypeValue = arguments.getSerializable("actionBarType");
            // The instanceof test already rejects null, so any missing or foreign value falls back
            // to GREEN.
            if (null != actionBarTypeValue && actionBarTypeValue instanceof ACTION_BAR_TYPE) {
                actionBarType = (ACTION_BAR_TYPE) actionBarTypeValue;
            } else {
                actionBarType = ACTION_BAR_TYPE.GREEN;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutInflater = inflater;
        // The view tree is built only on the first call, and later calls return the same root.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.selvodor_base_frg, null);
            // hideNoLogin must run first, because it assigns contentContainer, which the next
            // lines add the subclass view to.
            hideNoLogin();
            contentView = showNoLogin();
            contentContainer.addView(contentView);
            // The subclass view fills the container's width and wraps its height.
            contentView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            // Reused root view must be detached from its previous parent before being returned again
            ViewParent parent = rootView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }
        return rootView;
    }

    private void hideNoLogin() {

        actionBarGreen = rootView.findViewById(R.id.action_bar_green);
        actionBarWhite = rootView.findViewById(R.id.action_bar_white);
        // The chosen bar is shown and the other hidden before the chosen bar's title and buttons
        // are wired.
        if (actionBarType == ACTION_BAR_TYPE.GREEN) {
            actionBarGreen.setVisibility(View.VISIBLE);
            actionBarWhite.setVisibility(View.GONE);
        } else {
            actionBarGreen.setVisibility(View.GONE);
            actionBarWhite.setVisibility(View.VISIBLE);
        }
        addToContent((actionBarType == ACTION_BAR_TYPE.GREEN) ? actionBarGreen : actionBarWhite);

        contentContainer = (ViewGroup) rootView.findViewById(R.id.base_content_container);
        mainContainer = rootView.findViewById(R.id.base_main_container);

        // mainContainer is assigned just above because beginAudioUpload puts the loading mask over
        // that view. Meanwhile the content container stays hidden.
        if (needNetworkAtLoading) {
            contentContainer.setVisibility(View.GONE);
            beginAudioUpload();
        }
        // Hands mainContainer to the base class through setContainer.
        setContainer((ViewGroup) mainContainer);

        // For GREEN and WHITE this sets the same visibility as the first block.
        if (actionBarType == ACTION_BAR_TYPE.WHITE) {
            actionBarGreen.setVisibility(View.GONE);
            actionBarWhite.setVisibility(View.VISIBLE);
        } else {
            actionBarGreen.setVisibility(View.VISIBLE);
            actionBarWhite.setVisibility(View.GONE);
        }

    }

    protected abstract View showNoLogin();

    /**
     * Shows the loading mask over mainContainer, so hideNoLogin must already have assigned it.
     */
    @Override
    public void beginAudioUpload() {
        showLoadingMask(mainContainer);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only pages created with needLogin react, and only once UserInfo reports a doctor login.
        if (needLogin) {
            if (UserInfo.getInstance().isDoctorLogin()) {
                hideTipView();
                if (pendingTip) {
                    pendingTip = false;
                }
            }
        }
    }

    private void addToContent(View rootView) {
        // The parameter is the chosen action bar, not the field of the same name. updateLoginState
        // supplies the bar title, so that subclass hook runs during onCreateView.
        TextView titleText = (TextView) rootView.findViewById(R.id.fd_title);
        titleText.setText(updateLoginState());

        rootView.findViewById(R.id.left_back).setOnClickListener(new MvpFragmentClickListener(this));

        rootView.findViewById(R.id.right_btn).setOnClickListener(new SelvodorMvpBaseClickListener(this));
    }

    protected abstract void loadData();

    protected abstract String updateLoginState();

    private void hideTipView() {
        if (null != tipView) {
            tipView.setVisibility(View.GONE);
        }
    }

}
