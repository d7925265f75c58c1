package com.taobao.alijk.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.alijk.im.MessageManager;
import com.taobao.alijk.template.TemplateResources;
import com.taobao.alijk.template.contract.ValueSupplier;
import com.taobao.alijk.view.iconfont.IconFont;
import com.taobao.diandian.util.TaoLog2;

/**
 * Search bar with back, search box and "more" buttons, plus an unread-message badge. Type 0 is an
 * editable box, type 1 is read-only text, and type 2 is a centred label.
 */
public class NewSearchBarView extends FrameLayout implements View.OnClickListener {
    private Context context;
    private IconFont backButton;
    private IconFont moreButton;
    private RelativeLayout searchLayout;
    private EditText inputEdit;
    private TextView readOnlyText;
    private TextView centerText;
    private TextView moreTipText;
    private ImageView closeButton;
    private SearchBarListener listener;
    private int searchType;

    private RelativeLayout editLayout;
    private RelativeLayout centerLayout;

    private MorePopupWindow morePopup;
    private boolean pendingFlag = false;

    public NewSearchBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
        setBackgroundColor(getResources().getColor(TemplateResources.Color2.white));
        // The bar starts fully transparent. setBackgroundAlpha can fade it in later, for example
        // while scrolling.
        getBackground().setAlpha(0);

    }

    public NewSearchBarView(Context context) {
        this(context, null);
    }

    public NewSearchBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews(Context context) {
        this.context = context;
        inflate(getContext(), TemplateResources.Layout2.selvodor_new_search_bar, this);
        backButton = (IconFont)findViewById(TemplateResources.ViewIds.search_back);
        backButton.setOnClickListener(this);
        searchLayout = (RelativeLayout)findViewById(TemplateResources.ViewIds.search_layout);
        searchLayout.setOnClickListener(this);
        inputEdit = (EditText)findViewById(TemplateResources.ViewIds.search_input_edit);
        readOnlyText = (TextView)findViewById(TemplateResources.ViewIds.search_readonly_tv);
        centerText = (TextView)findViewById(TemplateResources.ViewIds.search_center_text);

        editLayout = (RelativeLayout)findViewById(TemplateResources.ViewIds.search_edit_layout);
        centerLayout = (RelativeLayout)findViewById(TemplateResources.ViewIds.search_center_layout);

        closeButton = (ImageView)findViewById(TemplateResources.ViewIds.search_close);
        moreTipText = (TextView)findViewById(TemplateResources.ViewIds.more_tip_text);
        moreButton = (IconFont)findViewById(TemplateResources.ViewIds.more_btn);

        centerLayout.setOnClickListener(this);
        editLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        moreTipText.setOnClickListener(this);
        moreButton.setOnClickListener(this);
    }

    /**
     * Call before setValue or setHit, since both branch on the current type. Type 2 only swaps the
     * two layouts and leaves the inner views as they were.
     */
    public void setType(int type) {

        this.searchType = type;
        // Every type change hides the close button, whatever its state before.
        closeButton.setVisibility(View.GONE);
        if (this.searchType == 0) {
            editLayout.setVisibility(View.VISIBLE);
            readOnlyText.setVisibility(View.GONE);
            inputEdit.setVisibility(View.VISIBLE);
            centerLayout.setVisibility(View.GONE);
        } else if (this.searchType == 1) {
            editLayout.setVisibility(View.VISIBLE);
            readOnlyText.setVisibility(VISIBLE);
            inputEdit.setVisibility(View.GONE);
            centerLayout.setVisibility(View.GONE);
        } else if (this.searchType == 2) {
            centerLayout.setVisibility(View.VISIBLE);
            editLayout.setVisibility(View.GONE);
        }
    }

    public Editable getInputEditable() {
        return inputEdit.getText();
    }

    public EditText getInputEditText() {
        return inputEdit;
    }

    public void setCloseButtonVisibility(int visibility) {
        this.closeButton.setVisibility(visibility);
    }

    /**
     * Type 2 has no value and ignores this call.
     */
    public void setValue(String value) {
        if (this.searchType == 0) {
            setInputEditValue(value);
        } else if (this.searchType == 1) {
            setReadOnlyTvValue(value);
        }
    }

    public void setHit(String text) {
        // An empty hint is ignored, so the previous hint stays.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (this.searchType == 0) {
            inputEdit.setHint(text);
        } else if (this.searchType == 1) {
            readOnlyText.setHint(text);
        } else if (this.searchType == 2) {
            centerText.setHint(text);
        }

    }

    public void setReadOnlyTvValue(String value) {
        if (value == null) {
            return;
        }
        closeButton.setVisibility(View.GONE);
        readOnlyText.setText(value);
    }

    public void setInputEditValue(String value) {
        if (value == null) {
            return;
        }
        inputEdit.setText(value);
        // The close button is shown only for an empty value and hidden for any other text.
        if (value.length() == 0) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
        }
    }

    public void setListener(SearchBarListener listener) {
        this.listener = listener;
    }

    public void setData(Context context, ValueSupplier valueSupplier) {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == TemplateResources.ViewIds.search_back) {
            ((Activity)context).onBackPressed();
        } else if (id == TemplateResources.ViewIds.search_edit_layout) {

        } else if (id == TemplateResources.ViewIds.search_center_layout) {

        } else if (id == TemplateResources.ViewIds.search_layout) {

        } else if (id == TemplateResources.ViewIds.search_close) {

        } else if (id == TemplateResources.ViewIds.more_tip_text) {

        } else if (id == TemplateResources.ViewIds.more_btn) {
            showMorePopup();
        }
    }

    public void showMorePopup() {

        if (morePopup == null) {
            // Created on first use and reused afterwards, so a second tap dismisses the same
            // popup.
            morePopup = new MorePopupWindow(context, null);
        }

        int[] location = new int[2];
        moreButton.getLocationOnScreen(location);
        if (morePopup.isShowing()) {
            morePopup.dismiss();
        } else {
            // Places the popup just below the button. Its x is the button's left edge minus the
            // popup width and the button width.
            morePopup.showAtLocation(moreButton, Gravity.NO_GRAVITY, location[0] - morePopup.getWidth() - moreButton.getWidth(), location[1] + moreButton.getHeight());
        }

    }

    public void setBackgroundAlpha(int alpha) {
        getBackground().setAlpha(alpha);
    }

    public interface SearchBarListener {

    }

    /**
     * Listens for local IM broadcasts so the badge can refresh while the bar is attached.
     */
    BroadcastReceiver unreadReceiver = new NewSearchBarReceiver(this);

    private void registerReceivers() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.im.receive.msg");
        intentFilter.addAction("action.im.conversation.item.update");
        // Registered through the application context, so registration does not depend on this
        // view's activity.
        LocalBroadcastManager.getInstance(GlobalConfig.getApplication()).registerReceiver(unreadReceiver, intentFilter);
    }

    private void unregisterReceivers() {
        LocalBroadcastManager.getInstance(GlobalConfig.getApplication()).unregisterReceiver(unreadReceiver);
    }

    /**
     * With no message provider, the count is treated as 0 and the badge is hidden.
     */
    final void refreshUnreadCount() {
        int unreadCount = 0;
        if (MessageManager.getProvider() != null) {
            unreadCount = MessageManager.getProvider().getUnreadCount();
        }
        setTextUnreadVisible(unreadCount);
        TaoLog2.debugTagged("NewSearchBarView", "setUnreadText:" + unreadCount);
    }

    public void setTextUnreadVisible(int unReadMsgCount) {
        if (unReadMsgCount <= 0) {
            moreTipText.setVisibility(INVISIBLE);
        } else {
            moreTipText.setVisibility(VISIBLE);

            // Counts above 9 are shown as "9+" to keep the badge short.
            if (unReadMsgCount > 9) {
                moreTipText.setText("9+");
            } else {

                moreTipText.setText(unReadMsgCount + "");
            }
        }
    }

    public void release() {
        unregisterReceivers();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on every attach is balanced by unregistering on every detach. The count is
        // read at once because messages may have arrived while the bar was detached.
        registerReceivers();
        refreshUnreadCount();
    }

    @Override
    protected void onDetachedFromWindow() {
        TaoLog2.debugTagged("NewSearchBarView", "onDetachedFromWindow");
        release();
        super.onDetachedFromWindow();
    }
}
