/*
 * Dialog fragment for editing a service count with minus, plus, direct input and save controls.
 * initViews registers with the default EventBus, routes every control to this fragment's onClick,
 * hooks the input's editor action, attaches view-model observers and reads the maximum from the
 * live config; onDialogDismissed removes the EventBus registration. The count lives in the
 * activity-scoped LiveBottomServiceSettingsViewModel: the range helpers clamp it there, and a
 * valid count is saved through LiveConsultViewModel.modifyLive. Tapping outside closes the dialog
 * unless the keyboard is up.
 */
package com.briretec.live.consult.metting.bottom.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import com.briretec.client.live.res.R;
import com.briretec.client.livebase.bean.LiveConsultConfigInfo;
import com.briretec.client.livebase.dialog.LiveBaseDialogFragment;
import com.briretec.client.livebase.event.ObserverKeyboardActiveEvent;
import com.briretec.client.livebase.event.ObserverKeyboardNotActiveEvent;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.live.consult.config.ConsultConfigHelper;
import com.briretec.live.consult.model.LiveBottomServiceSettingsViewModel;
import com.briretec.live.consult.model.LiveConsultViewModel;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;

import de.greenrobot.event.EventBus;

public class LiveBottomServiceSettingsDialogFragment extends LiveBaseDialogFragment implements View.OnClickListener {

    public final String TAG = "ServiceSettings";
    TextView cutBackView;
    TextView increaseView;
    EditText currentInput;
    TextView saveButton;

    LiveBottomServiceSettingsViewModel settingsViewModel;
    LiveConsultViewModel consultViewModel;
    View rootView;
    private View outsideView;
    /**
     * MAX_COUNT is static, so the config value written in initViews replaces it for every instance
     * until it is written again.
     */
    public static int MIN_COUNT = 10;
    public static int MAX_COUNT = 100;
    private TextView maxReservationView;

    @Override
    public int getLayoutId() {
        return R.layout.ah_live_fragment_bottom_service_settings;
    }

    @Override
    public int getTheme() {
        return R.style.AHDialogActivity;
    }

    @Override
    public void initViews(View rootView) {
        // Paired with the unregister in onDialogDismissed, which must run for the subscription to
        // end.
        EventBus.getDefault().register(this);

        settingsViewModel = ViewModelProviders.of(getActivity()).get(LiveBottomServiceSettingsViewModel.class);
        consultViewModel = ViewModelProviders.of(getActivity()).get(LiveConsultViewModel.class);
        maxReservationView = rootView.findViewById(R.id.max_reservation);
        outsideView = rootView.findViewById(R.id.view_touch_outside);
        // Every control, including the max-reservation label and the input itself, sends taps to
        // this fragment's onClick; ids with no branch there do nothing.
        outsideView.setOnClickListener(this);
        maxReservationView.setOnClickListener(this);
        cutBackView = rootView.findViewById(R.id.cut_back_number);
        cutBackView.setOnClickListener(this);
        increaseView = rootView.findViewById(R.id.increase_number);
        increaseView.setOnClickListener(this);
        currentInput = rootView.findViewById(R.id.current_number);
        currentInput.setOnClickListener(this);
        currentInput.setOnEditorActionListener(new LiveBottomServiceSettingsEditorListener(this));
        saveButton = rootView.findViewById(R.id.tv_save_setting);
        saveButton.setOnClickListener(this);
        observeViewModels();
        // This field holds the inner view with id root_view, not the inflated root passed in.
        this.rootView = rootView.findViewById(R.id.root_view);
        getActivity();

        LiveConsultConfigInfo config = ConsultConfigHelper.getInstance()
                        .getLiveConfig();
        try {
            // A null or non-numeric config value makes Integer.parseInt throw
            // NumberFormatException, and MAX_COUNT then falls back to 100.
            MAX_COUNT = Integer.parseInt(config.liveDiagnoseInventoryMax);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            MAX_COUNT = 100;
        }

    }

    private void observeViewModels() {
        // The room preview is observed with the fragment as owner and the other two with the view
        // lifecycle owner, so those two stop when the fragment's view is destroyed.
        consultViewModel.getRoomPreview().observe(this
                , new LiveBottomServiceSettingsPreviewObserver(this));
        settingsViewModel.getServiceNumber()
                .observe(getViewLifecycleOwner(), new ServiceNumberObserver(this));
        consultViewModel.getFollowQuestion().observe(getViewLifecycleOwner(),
                new FinishStateObserver(this));
    }

    /**
     * EventBus calls onEventMainThread methods on the main thread; both handlers only log.
     */
    public void onEventMainThread(ObserverKeyboardActiveEvent event) {
        LogFacade.info(TAG, "onEventMainThread: ObserverKeyboardActiveEvent");
    }

    public void onEventMainThread(ObserverKeyboardNotActiveEvent event) {
        LogFacade.info(TAG, "onEventMainThread: ObserverKeyboardNotActiveEvent");
    }

    @Override
    public void onDialogDismissed() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // With a range of 10 to 100: 5 is clamped to 10 with a toast, 10 gives a toast, and 40
        // becomes 39.
        if (id == R.id.cut_back_number) {
            if (checkInputNotEmpty()
                    && (checkBelowMin() || getCurrentNumber() == MIN_COUNT)) {
                MessageUtils.showToast("连\u2ee8数量不能再减少了");
            } else {
                settingsViewModel
                        .setServiceNumber(getCurrentNumber() - 1);
            }
        } else if (id == R.id.increase_number) {
            // 120 is clamped to 100 with a toast, 100 gives a toast, 5 is only raised to 10, and
            // 40 becomes 41.
            if (checkInputNotEmpty()
                    && (checkAboveMax() || getCurrentNumber() == MAX_COUNT)) {
                MessageUtils.showToast("不能再增加了哦");
            } else if (checkInputNotEmpty()
                    && !checkBelowMin()) {
                settingsViewModel
                        .setServiceNumber(getCurrentNumber() + 1);
            }
        } else if (id == R.id.tv_save_setting) {
            // A value above MAX_COUNT is clamped with a toast and one below MIN_COUNT is clamped
            // silently; in both cases the keyboard closes and nothing is saved.
            if (checkAboveMax()) {
                showMaxToast();
                hideKeyboard(v);
            } else if (checkBelowMin()) {
                hideKeyboard(v);
            } else if (checkInputNotEmpty()) {
                consultViewModel.modifyLive(String.valueOf(getCurrentNumber()));
            }
        } else if (id == R.id.view_touch_outside) {
            // With the keyboard open, an outside tap clears the modified flag and keeps the
            // dialog; otherwise the dialog is dismissed.
            if (isKeyboardShowing()) {
                consultViewModel.setLiveModified(false);
            } else {
                dismiss();
            }
        }
    }


    final void showMaxToast() {
        MessageUtils.showToast(String.format("超出最大预约量%d", MAX_COUNT));
    }


    /**
     * Side effect: a true result means MIN_COUNT has already been pushed to the view model, which
     * is why onClick does not set it again in that branch.
     */
    public boolean checkBelowMin() {
        if (getCurrentNumber() < MIN_COUNT) {
            settingsViewModel.setServiceNumber(MIN_COUNT);
            return true;
        }
        return false;
    }

    public boolean checkAboveMax() {
        if (getCurrentNumber() > MAX_COUNT) {
            settingsViewModel.setServiceNumber(MAX_COUNT);
            return true;
        }
        return false;
    }

    public Integer getCurrentNumber() {
        return Integer.parseInt(getInputText());
    }

    public boolean checkInputNotEmpty() {
        String strNumber = getInputText();
        // Clears the input's focus on every call; empty text shows a toast, refills the field with
        // MIN_COUNT and returns false.
        currentInput.clearFocus();
        if (TextUtils.isEmpty(strNumber)) {
            MessageUtils.showToast("连\u2ee8数量不能为空");
            String min = String.valueOf(MIN_COUNT);
            currentInput.setText(min);
            return false;
        }
        return true;
    }

    private String getInputText() {
        Editable text = currentInput.getText();
        return text.toString();
    }

    public void setTextColorRes(TextView view, int colorId) {
        // requireContext throws IllegalStateException when the fragment is not attached.
        int color = ContextCompat.getColor(requireContext(), colorId);
        view.setTextColor(color);
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager)
                GlobalConfig.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard for the view's window, first with HIDE_NOT_ALWAYS and then with
        // no flags.
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        //隐藏软键盘
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private boolean isKeyboardShowing() {
        Window window = getActivity().getWindow();
        //获取根视图在窗口的可见区域
        Rect rect = new Rect();
        //获取屏幕的高度
        int screenHight = window.getDecorView().getHeight();
        // For a 1500 px decor view the threshold is (1500 << 2) / 5 = 1200, so a visible bottom at
        // 900 means the keyboard is up.
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        Log.i(TAG, "screenHigh: " + screenHight + " rectViewBom : " + rect.bottom);

        // 可见区域底部低于屏幕高度的4/5时视为键盘弹出
        return (screenHight << 2) / 5 > rect.bottom;
    }

    @Override
    public void cancel() {

    }
}
