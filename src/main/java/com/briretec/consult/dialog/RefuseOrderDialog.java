/*
 * Lets the user pick one of four refusal reasons, optionally a department and a free-text note,
 * then send a refuse request for one consult order. The constructor builds the view tree once, and
 * small helper listeners reach back into package-visible fields such as inputText, departView,
 * clearButton and scrollView. Picking a reason records its index and shows or hides the department
 * section; send validates, then starts a RefuseOrderBusiness request with this dialog as its
 * listener. The outcome arrives in onSuccess or onError, which stop the loading animation and
 * forward the result to the optional ResultListener.
 */
package com.briretec.consult.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.briretec.client.uitils.DensityUtils;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.client.view.layout.taglayout.AHTagLayout;
import com.briretec.client.view.layout.taglayout.TagAdapter;
import com.briretec.client.view.layout.taglayout.TagFlowLayout;
import com.briretec.consult.DepartHistoryStore;
import com.briretec.consult.business.RefuseOrderBusiness;
import com.briretec.consult.data.SecondDepartVO;
import com.briretec.consult.view.DepartHistoryView;
import com.briretec.imuikit.utils.SoftKeyboardHelper;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.alijk.view.BaseDialog;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import mtopsdk.mtop.domain.MtopResponse;

public class RefuseOrderDialog extends BaseDialog implements View.OnClickListener, RequestListener {

    /**
     * Receives the refuse outcome; on success errorCode is "SUCCESS" and errorMsg is null, on
     * failure both come from the server response.
     */
    public interface ResultListener {
        void onResult(boolean success, String orderId, String errorCode, String errorMsg);
    }

    /**
     * Labels shown as reason tags; a tag's position indexes both this array and reasonTips, so the
     * two must keep the same length and order.
     */
    private static final String[] reasons = new String[] {"非本人擅长疾病方向，建议咨询其他医生",
            "非医疗相关问题，无法解答", "目前临床工作繁忙，没时间回复","其它原因"};
    /**
     * Text sent as the refuse reason, one per entry of reasons at the same index.
     */
    private static final String[] reasonTips = new String[] {
            "非常抱歉，此问题不属于当前医生专业范围，无法为您提供服务，如果您已经支付，订单金额会自动原路退还。",
            "非常抱歉，医生表示无法为您提供服务，如果您已经支付，订单金额会自动原路退还。",
            "非常抱歉，医生表示暂无时间接诊，无法为您提供服务，如果您已经支付，订单金额会自动原路退还。",
            "非常抱歉，此问题不属于当前医生专业范围，无法为您提供服务，如果您已经支付，订单金额会自动原路退还。"
    };
    ScrollView scrollView;
    private TagFlowLayout reasonLayout;
    private ReasonAdapter reasonAdapter;
    DepartHistoryView departView;
    private TextView sendButton;
    private DepartDialog departDialog;
    TextView clearButton;
    EditText inputText;
    private FrameLayout contentLayout;
    private Context context2;
    private String consultId;
    private String orderId;
    private String doctorId;

    /**
     * Index of the chosen reason, or -1 while none is chosen; submit does nothing while it is
     * outside the arrays' range.
     */
    private int selectedReason = -1;
    /**
     * Created once and handed to every DepartDialog the more button opens.
     */
    private DepartDialog.OnDepartSelectedListener departListener = new RefuseDepartListener(this);
    private RefuseOrderBusiness refuseBusiness;
    private LottieAnimationView loadingView;
    private ResultListener resultListener;

    /**
     * The context must be an Activity because it is cast for the keyboard helper; any other
     * Context throws ClassCastException here.
     */
    public RefuseOrderDialog(Context context, String consultId, String orderId, String doctorId) {
        super(context);
        this.context2 = context;
        this.consultId = consultId;
        this.orderId = orderId;
        this.doctorId = doctorId;

        // The view tree is built before the keyboard helper is attached, so scrollView is already
        // set when KeyboardScrollListener first uses it.
        contentLayout = (FrameLayout) createContentView();
        setDialogView(contentLayout);
        keyboardObserver = new SoftKeyboardHelper((Activity) context);
        keyboardObserver.setListener(new KeyboardScrollListener(this));
    }

    private SoftKeyboardHelper keyboardObserver;

    public RefuseOrderDialog setResultListener(ResultListener listener) {
        resultListener = listener;
        return this;
    }

    /**
     * Tears the dialog down: drops the result listener first so no later response is reported,
     * calls destroy on the request business, detaches the department dialog's listener, hides
     * loading, then dismisses only if still showing.
     */
    public void hideKeyboard() {
        resultListener = null;
        if (refuseBusiness != null) {
            refuseBusiness.destroy();
        }
        if (departDialog != null) {
            departDialog.clearListener();
        }
        hideLoading();
        if (isShowing()) {
            dismiss();
        }
    }

    // layout start
    private View createContentView() {
        View contentView = LayoutInflater.from(context2)
                .inflate(ConsultResources.Layout2.ah_consult_refuse_dialog, null, false);
        // Top padding is 20% of the screen height, so on a 2000 px screen the content starts 400
        // px down; taps in that gap reach the root's dismiss handler.
        contentView.setPadding(0, (int) (getScreenHeight(context2) * 0.2), 0, 0);
        contentView.setOnClickListener(this::onBackgroundClick);
        scrollView = (ScrollView) contentView.findViewById(ConsultResources.Id.ah_consult_refuse_scroll_container);
        // The container and title bar get their own click listener so taps inside them are
        // consumed there and only hide the keyboard, instead of reaching the root and dismissing.
        contentView.findViewById(ConsultResources.Id.ah_consult_refuse_container).setOnClickListener(this);
        contentView.findViewById(ConsultResources.Id.ah_consult_dialog_title_bar).setOnClickListener(this);
        TextView title = (TextView) contentView.findViewById(ConsultResources.Id.ah_consult_dialog_title);
        title.setText("填写拒单理由及建议");
        reasonLayout = (TagFlowLayout) contentView.findViewById(ConsultResources.Id.ah_consult_refuse_dialog_reason);
        reasonLayout.setMaxSelectCount(1);
        reasonLayout.setSelectedMin(1);
        reasonAdapter = new ReasonAdapter(Arrays.asList(reasons));
        reasonLayout.setAdapter(reasonAdapter);
        reasonLayout.setOnSelectListener(this::onDepartsSelected);

        // input start
        clearButton = contentView.findViewById(ConsultResources.Id.ah_consult_refuse_dialog_input_clear);
        clearButton.setOnClickListener(this);
        inputText = contentView.findViewById(ConsultResources.Id.ah_consult_refuse_dialog_input);
        inputText.addTextChangedListener(new InputLengthWatcher(this));
        inputText.setOnTouchListener(this::onInputTouch);
        // input end
        departView = contentView.findViewById(ConsultResources.Id.ah_consult_refuse_dialog_departs);
        departView.setSelectedChange(this::onDepartPicked);
        contentView.findViewById(ConsultResources.Id.ah_consult_refuse_dialog_depart_more).setOnClickListener(this);
        sendButton = (TextView) contentView.findViewById(ConsultResources.Id.ah_consult_refuse_dialog_send);
        // Send starts dimmed at alpha 76 of 255, about 30% opacity, and turns fully opaque in
        // updateDepartVisibility; it stays clickable either way, submit simply returns while no
        // reason is set.
        sendButton.getBackground().setAlpha(76);
        sendButton.setOnClickListener(this);
        contentView.findViewById(ConsultResources.Id.ah_consult_dialog_close).setOnClickListener(this);
        return contentView;
    }
    // layout end

    private void onBackgroundClick(View view) {
        dismiss();
    }

    /**
     * Reason tag selection callback: stores the first selected index, -1 for an empty set, updates
     * the department section for it and hides the keyboard.
     */
    private void onDepartsSelected(Set<Integer> selected) {
        selectedReason = getFirstIndex(selected);
        updateDepartVisibility(selectedReason);
        hideKeyboard2();
    }

    /**
     * Returns false so the EditText still handles the touch itself; this only changes whether the
     * parent may intercept.
     */
    private boolean onInputTouch(View v, MotionEvent ev) {
        // 输入框内容可滚动时，通知父控件不要拦截触摸事件
        if (v instanceof EditText) {
            if (canScrollText(inputText)) {
                // ACTION_UP ends the gesture, so interception is handed back to the parent; every
                // other action keeps it blocked while the text can scroll.
                if (ev.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
        }
        return false;
    }

    /**
     * A department tapped in the inline view only closes the keyboard here.
     */
    private void onDepartPicked(SecondDepartVO depart) {
        hideKeyboard2();
    }

    /**
     * Reasons 0 and 2 are the ones submit reads a department for, so the picker and its title show
     * only for them; departView.show gets true only for reason 2.
     */
    private void updateDepartVisibility(int selectReason) {
        if (selectReason == 0 || selectReason == 2) {
            departView.show(selectReason == 2);
            findViewById(ConsultResources.Id.ah_consult_refuse_dialog_depart_title).setVisibility(View.VISIBLE);
        } else {
            departView.hide();
            findViewById(ConsultResources.Id.ah_consult_refuse_dialog_depart_title).setVisibility(View.GONE);
        }
        // Runs on every selection change, even one that leaves -1, so send becomes fully opaque
        // after the first tag tap.
        sendButton.getBackground().setAlpha(255);
    }

    /**
     * Returns the first element the iterator yields, or -1 for a null set, an empty set or a null
     * element; {2} gives 2.
     */
    private int getFirstIndex(Set<Integer> selectedSet) {
        if (selectedSet != null && selectedSet.size() > 0) {
            Integer integer = selectedSet.iterator().next();
            if (integer != null) {
                return integer;
            }
        }
        return -1;
    }

    /**
     * Missing consultId or orderId cannot be fixed here, so it toasts and closes; a missing reason
     * returns silently.
     */
    private void submit() {
        //检验，各个字段
        if (TextUtils.isEmpty(consultId) || TextUtils.isEmpty(orderId)) {
            MessageUtils.showToast("出错了，请重试");
            dismiss();
            return;
        }
        if (selectedReason < 0 || selectedReason >= reasonTips.length) {
            return;
        }
        // With selectedReason 2, reasonTips[2] is sent as the reason and reasons[2] as the label.
        String refuseReason = reasonTips[selectedReason];
        String refuseLabel = reasons[selectedReason];
        // The private note is the trimmed input and may be empty.
        String refusePrivate = inputText.getText().toString().trim();

        String departId = null;
        // A department id is sent only for reasons 0 and 2 and only when one is selected; that
        // department is also saved to the recent history before the request, otherwise departId
        // stays null.
        if (selectedReason == 0 || selectedReason == 2) {
            SecondDepartVO depart = departView.getSelectedDepart();
            if (depart != null) {
                departId = depart.departId;
                DepartHistoryStore.saveRecentSecondDepart(depart);
            }
        }
        // The business is created once and reused on resubmits, with this dialog as its listener
        // so the response lands in onSuccess or onError.
        if (refuseBusiness == null) {
            refuseBusiness = new RefuseOrderBusiness();
            refuseBusiness.setRemoteBusinessRequestListener(this);
        }
        refuseBusiness.refuseConsult(consultId, orderId, doctorId, departId, refuseReason, refuseLabel, refusePrivate);
        // Loading appears after the request starts and is hidden by either callback or by
        // hideKeyboard.
        showLoading();
    }

    @Override
    public void onClick(View v) {
        // Every click hides the keyboard first, including clicks on the container and title bar,
        // which match no branch below.
        hideKeyboard2();
        int id = v.getId();
        if (id == ConsultResources.Id.ah_consult_refuse_dialog_send) {
            submit();
        } else if (id == ConsultResources.Id.ah_consult_refuse_dialog_depart_more) {
            // A new DepartDialog is built on each tap; the earlier one gets clearListener() first.
            if (departDialog != null) {
                departDialog.clearListener();
            }
            departDialog = new DepartDialog(context2);
            departDialog.setOnDepartSelectedListener(departListener);
            departDialog.show();
        } else if (id == ConsultResources.Id.ah_consult_refuse_dialog_input_clear) {
            // Once ClearInputListener empties the text, InputLengthWatcher sees length 0 and hides
            // the clear button again.
            MessageUtils.showDialog(context2, null, "您确认要清空内容吗？", new ClearInputListener(this), true);
        } else if (id == ConsultResources.Id.ah_consult_dialog_close) {
            dismiss();
        }
    }

    /**
     * Creates the Lottie loading view on first use only, as a looping 38 dp square centered over
     * the content FrameLayout; later calls just make it visible again.
     */
    private void showLoading() {
        if (loadingView == null) {
            loadingView = new LottieAnimationView(context2);
            loadingView.setAnimation("loading.json");
            loadingView.setRepeatCount(LottieDrawable.INFINITE);
            loadingView.playAnimation();
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(DensityUtils.dip2px(context2, 38.0F),
                    DensityUtils.dip2px(context2, 38.0F), Gravity.CENTER);
            contentLayout.addView(loadingView, lp);
        }
        loadingView.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the soft keyboard through the focused view's window token; with no focused view it
     * does nothing.
     */
    final void hideKeyboard2() {
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.
                    INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Compares the text layout height with the visible height inside the compound paddings. With a
     * layout of 600, a view of 300 and paddings of 20 and 20, the extent is 260 and the difference
     * 340; scrollY 0 gives true since 0 < 339. Short text gives a negative difference, so scrollY
     * 0 returns false.
     */
    private boolean canScrollText(EditText editText) {
        int scrollY = editText.getScrollY();
        int scrollRange = editText.getLayout().getHeight();
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop()
                - editText.getCompoundPaddingBottom();
        int scrollDifference = scrollRange - scrollExtent;
        if (scrollDifference == 0) {
            return false;
        }
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object o, int i, MtopResponse mtopResponse) {
        MessageUtils.showToast(mtopResponse.getRetMsg());
        hideLoading();
        if (resultListener != null) {
            resultListener.onResult(false, orderId, mtopResponse.getRetCode(), mtopResponse.getRetMsg());
        }
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object o, int i, Object o1) {
        hideLoading();

        if (resultListener != null) {
            resultListener.onResult(true, orderId, "SUCCESS", null);
        }
    }

    /**
     * Renders each reason as an inflated TextView tag, bold while selected and normal otherwise.
     */
    private class ReasonAdapter extends TagAdapter<String> {

        public ReasonAdapter(List<String> data) {
            super(data);
        }

        @Override
        public View getView(AHTagLayout parent, int position, String data) {
            TextView textView = (TextView) getLayoutInflater().inflate(
                    ConsultResources.Layout2.ah_consult_refuse_reason_item, parent, false);
            textView.setText(data);
            return textView;
        }

        @Override
        public void onSelected(int position, View view) {
            ((TextView)view).setTypeface(Typeface.DEFAULT_BOLD);
        }

        @Override
        public void onUnselected(int position, View view) {
            ((TextView)view).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }
}
