/*
 * Builds a full-page exception screen from the ahbase_error_page layout and adds it to the given
 * container. The constructor inflates the layout and looks up the title, subtitle, image and retry
 * button. It then fills them from the preset for one ExceptionViewType. The inherited
 * setClickListener binds a listener to the whole page and shows it. The setters return this so
 * they can be chained.
 */
package com.briretec.client.base.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briretec.client.base.R;
import com.briretec.client.uitils.DensityUtils;
import com.taobao.diandian.util.LogFacade;

public class JkExceptionView extends BaseExceptionView {

    public enum ExceptionViewType{
        NETERROR,
        ERROR,
        SERVERERROR,
        EMPTY,
    }

    private TextView titleView;
    private TextView subtitleView;
    private TextView tryButton;
    private ImageView imageView;

    private ExceptionViewType viewType;

    public JkExceptionView(ViewGroup container, ExceptionViewType type){
        super(container);
        viewType = type;
        // When the container or its Context is missing, the constructor logs and returns before
        // inflating. view and every child field stay null, so later base-class calls such as
        // setClickListener and clear do nothing.
        if (getContext() == null || getContainer() == null) {
            LogFacade.error("JkExceptionView", "context and container can not be null");
            return;
        }
        // Inflating with attachToRoot false lets the code below pick the layout params used when
        // the view is added.
        view = LayoutInflater.from(getContext()).inflate(R.layout.ahbase_error_page, getContainer(), false);
        bindViews();
        applyViewType(type);
        // Inside a LinearLayout the page fills both directions with a weight of 17. Any other
        // container adds the view with its default params.
        if (getContainer() instanceof LinearLayout) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 17.0f);
            getContainer().addView(view, params);
            return;
        }
        getContainer().addView(view);
    }

    public View getView() {
        return view;
    }

    public void applyViewType(ExceptionViewType type){
        // ERROR, NETERROR and SERVERERROR differ only in their strings and icon, and all show the
        // retry button. EMPTY passes a null subtitle, which hides the subtitle row, and it hides
        // the retry button.
        switch (type){
            case ERROR:
                setTitle(getContext().getResources().getString(R.string.ahbase_error_title));
                setSubtitle(getContext().getResources().getString(R.string.ahbase_error_desc));
                setImageResource(R.drawable.ahbase_error_page_error_icon);
                setTryButtonVisibility(View.VISIBLE);
                break;
            case NETERROR:
                setTitle(getContext().getResources().getString(R.string.ahbase_neterror_title));
                setSubtitle(getContext().getResources().getString(R.string.ahbase_neterror_desc));
                setImageResource(R.drawable.ahbase_error_page_net_error_icon);
                setTryButtonVisibility(View.VISIBLE);
                break;
            case SERVERERROR:
                setTitle(getContext().getResources().getString(R.string.ahbase_servererror_title));
                setSubtitle(getContext().getResources().getString(R.string.ahbase_servererror_desc));
                setImageResource(R.drawable.ahbase_error_page_server_error_icon);
                setTryButtonVisibility(View.VISIBLE);
                break;
            case EMPTY:
                setTitle(getContext().getResources().getString(R.string.ahbase_nodata_title));
                setSubtitle((String) null);
                setImageResource(R.drawable.ahbase_error_page_empty_icon);
                setTryButtonVisibility(View.GONE);
                break;
        }
    }

    private void bindViews(){
        titleView = view.findViewById(R.id.selvodor_error_title);
        subtitleView = view.findViewById(R.id.selvodor_error_subtitle);
        imageView = view.findViewById(R.id.selvodor_error_image);
        tryButton = view.findViewById(R.id.selvodor_error_try_btn);

        // center the content vertically, then shift it up by 64dp
        View contentLayout = view.findViewById(R.id.selvodor_error_content_layout);
        int height = view.getResources().getDisplayMetrics().heightPixels;
        int contentHeight = DensityUtils.dp2px(view.getContext(), 227.0f);
        // The display height is used, not the container's. For example, with a 1920 px display and
        // dp2px returning 681 for 227 and 192 for 64, offset is (1920 - 681) / 2 - 192 = 619 - 192
        // = 427 px of top padding.
        int offset = (height - contentHeight) / 2 - DensityUtils.dp2px(view.getContext(), 64.0f);
        contentLayout.setPadding(0, offset, 0, 0);
    }

    /**
     * The listener goes on the root page view, not on the retry button, so a tap anywhere on the
     * page triggers it.
     */
    @Override
    public void bindClickListener(View.OnClickListener clickListener) {
        if (clickListener != null) {
            view.setOnClickListener(clickListener);
        }
    }

    public JkExceptionView setTitle(String title) {
        // A null or empty title is ignored and the previous text stays.
        if (titleView != null && !TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        return this;
    }

    public JkExceptionView setSubtitle(String subtitle) {
        if (subtitleView != null && !TextUtils.isEmpty(subtitle)) {
            subtitleView.setText(subtitle);
            subtitleView.setVisibility(View.VISIBLE);
        } else {
            subtitleView.setVisibility(View.GONE);
        }
        return this;
    }

    public JkExceptionView setImageResource(int resId) {
        // A resource id of zero or below is ignored and the current image is kept.
        if (imageView != null && resId > 0) {
            imageView.setImageResource(resId);
        }
        return this;
    }

    public JkExceptionView setTryButtonVisibility(int visibility) {
        if (tryButton != null) {
            tryButton.setVisibility(visibility);
        }
        return this;
    }

}
