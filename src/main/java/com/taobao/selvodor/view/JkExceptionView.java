/*
 * A placeholder page fills a container in one of three states: network error, general error or no
 * data. The constructor inflates the error-page layout into mExcepView, finds its title, subtitle,
 * icon and retry button, fills them for the chosen ExceptionViewType, and adds the page to the
 * container. setCustomeView instead attaches a view the caller supplies, and destroy detaches
 * whichever view is currently held. The setters return this, so calls can be chained.
 */
package com.taobao.selvodor.view;


import com.taobao.alijk.view.BorderTextView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briretec.manager.R;
import com.taobao.selvodor.base.BaseEmptyView;
import com.taobao.diandian.util.TaoLog;

public class JkExceptionView extends BaseEmptyView {
    private static final String TAG = "JkExceptionView";

    public enum ExceptionViewType {
        NETERROR,
        ERROR,
        EMPTY;
    }

    private ExceptionViewType mType;

    private TextView mMsgView;
    private TextView mSubMsgView;
    private ImageView mIconView;
    private BorderTextView mTryBtnView;

    public JkExceptionView(ViewGroup containerView, ExceptionViewType type) {
        super(containerView);

        mType = type;

        // Returning here leaves mExcepView and the child views unset; setMessageText, setIcon and
        // setTryBtnVisible then do nothing, because they skip null views.
        if (getContext() == null || getContainer() == null) {
            TaoLog.Loge(TAG, "context and container can not be null");
            return;
        }

        // Inflating with attachToRoot false lets the container's type shape the layout params,
        // while the page is added explicitly below with params chosen by container type.
        mExcepView = LayoutInflater.from(getContext()).inflate(R.layout.selvodor_error_page, getContainer(), false);

        initView();

        setViewMoreInfo(type);

        // A LinearLayout parent gets a page that matches its width and height with layout weight
        // 17.0f; any other container gets addView's default params.
        if (getContainer() instanceof LinearLayout) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 17.0f);
            getContainer().addView(mExcepView, params);
        } else {
            getContainer().addView(mExcepView);
        }
    }

    @Override
    public View getWrappedExcepView() {
        return mExcepView;
    }

    public void setViewMoreInfo(ExceptionViewType type) {

        // NETERROR and ERROR differ only in the title string, and both show the retry button.
        // EMPTY uses its own icon and sets the button to GONE, so it takes no space.
        switch (type) {
            case NETERROR:
                setMessageText(getContext().getResources().getString(R.string.selvodor_common_neterror_title));
                setIcon(R.drawable.selvodor_error_tip_icon);
                setTryBtnVisible(View.VISIBLE);
                break;
            case ERROR:
                setMessageText(getContext().getResources().getString(R.string.selvodor_common_error_title));
                setIcon(R.drawable.selvodor_error_tip_icon);
                setTryBtnVisible(View.VISIBLE);
                break;
            case EMPTY:
                setMessageText(getContext().getResources().getString(R.string.selvodor_common_nodata_title));
                setIcon(R.drawable.selvodor_empty_tip_icon);
                setTryBtnVisible(View.GONE);

                break;
        }
    }

    private void initView() {
        mMsgView = (TextView) mExcepView.findViewById(R.id.selvodor_error_title);
        mSubMsgView = (TextView) mExcepView.findViewById(R.id.selvodor_error_subtitle);
        mIconView = (ImageView) mExcepView.findViewById(R.id.selvodor_error_image);
        mTryBtnView = (BorderTextView) mExcepView.findViewById(R.id.selvodor_error_try_btn);
    }

    @Override
    public void setClickListener(View.OnClickListener listener) {
        // A null listener is ignored and any earlier listener stays. The listener is attached to
        // the whole page, not only the retry button.
        if (listener != null) {
            mExcepView.setOnClickListener(listener);
        }
    }

    public JkExceptionView setMessageText(String text) {
        // A null or empty text leaves the previous title in place, so the state titles set in
        // setViewMoreInfo are not cleared.
        if (mMsgView != null && !TextUtils.isEmpty(text)) {
            mMsgView.setText(text);
        }

        return this;
    }

    public JkExceptionView setSubMessageText(String text) {
        // Non-empty text is shown and makes the subtitle visible; null or empty text hides it with
        // GONE.
        if (mSubMsgView != null && !TextUtils.isEmpty(text)) {
            mSubMsgView.setText(text);
            mSubMsgView.setVisibility(View.VISIBLE);
        } else {
            mSubMsgView.setVisibility(View.GONE);
        }

        return this;
    }

    public JkExceptionView setIcon(int resId) {
        // Only positive resource ids are applied; 0 keeps the current image.
        if (mIconView != null && resId > 0) {
            mIconView.setImageResource(resId);
        }

        return this;
    }

    public JkExceptionView setTryBtnVisible(int visiblity) {
        if (mTryBtnView != null) {
            mTryBtnView.setVisibility(visiblity);
        }

        return this;
    }

    @Override
    public void destroy() {
        // The reference is cleared only when the view is attached to a parent; a detached view
        // stays held.
        if (mExcepView != null && mExcepView.getParent() != null) {
            ViewGroup parent = (ViewGroup) mExcepView.getParent();
            parent.removeView(mExcepView);
            mExcepView = null;
        }
    }

    @Override
    public void setCustomeView(View customView) {
        if (getContainer() == null) {
            TaoLog.Loge(TAG, "container can not be null");
            return;
        }

        // The custom view becomes the one returned by getWrappedExcepView and removed by destroy,
        // and it is added with the same LinearLayout rule as the constructor.
        mExcepView = customView;
        if (getContainer() instanceof LinearLayout) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 17.0f);
            getContainer().addView(mExcepView, params);
        } else {
            getContainer().addView(mExcepView);
        }
    }
}
