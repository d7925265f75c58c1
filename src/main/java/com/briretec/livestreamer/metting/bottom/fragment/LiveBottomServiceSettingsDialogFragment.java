/*
 * Lets the streamer set how many reservations a consultation accepts, within minNumber and
 * maxNumber, and save that count. The minus, plus and save buttons read the EditText, clamp
 * out-of-range values through correctBelowMin and correctAboveMax, and publish results to
 * LiveBottomServiceSettingsViewModel. Saving passes the count to LiveConsultViewModel.modifyLive.
 * initViews registers with EventBus, starts the observers, requests a room preview and reads
 * maxNumber from the cached consult config, and onDialogDismissed unregisters. A tap outside turns
 * consulting off while the keyboard is up and otherwise dismisses the dialog.
 */
package com.briretec.livestreamer.metting.bottom.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import com.briretec.client.live.ui.res.R;
import com.briretec.client.livebase.bean.AHLiveInfo;
import com.briretec.client.livebase.bean.LiveConsultConfigInfo;
import com.briretec.client.livebase.dialog.LiveBaseDialogFragment;
import com.briretec.client.livebase.event.ObserverKeyboardActiveEvent;
import com.briretec.client.livebase.event.ObserverKeyboardNotActiveEvent;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.livestreamer.activity.StreamerActivity;
import com.briretec.livestreamer.consultcache.LiveConsultConfigCache;
import com.briretec.livestreamer.model.LiveBottomServiceSettingsViewModel;
import com.briretec.livestreamer.model.LiveConsultViewModel;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;

import de.greenrobot.event.EventBus;

public class LiveBottomServiceSettingsDialogFragment extends LiveBaseDialogFragment implements View.OnClickListener {
    public final String logTag = "ServiceSettings";

    View rootView;
    TextView saveSettingView;
    private TextView maxReservationView;
    TextView cutBackNumberView;
    TextView increaseNumberView;
    EditText currentNumberEdit;

    private View touchOutsideView;

    LiveBottomServiceSettingsViewModel settingsViewModel;
    LiveConsultViewModel consultViewModel;

    /**
     * These are static, so a maxNumber read from config by one instance stays in effect for every
     * later instance until it is read again.
     */
    public static int minNumber = 10;
    public static int maxNumber = 100;

    @Override
    public int getLayoutId() {
        return R.layout.ah_live_fragment_bottom_service_settings;
    }

    @Override
    public void initViews(View view) {
        EventBus.getDefault().register(this);
        // Both view models are scoped to the activity, so their values are shared with the host
        // activity's other screens.
        settingsViewModel = ViewModelProviders.of(getActivity()).get(LiveBottomServiceSettingsViewModel.class);
        consultViewModel = ViewModelProviders.of(getActivity()).get(LiveConsultViewModel.class);

        maxReservationView = view.findViewById(R.id.max_reservation);
        touchOutsideView = view.findViewById(R.id.view_touch_outside);
        touchOutsideView.setOnClickListener(this);

        maxReservationView.setOnClickListener(this);

        cutBackNumberView = view.findViewById(R.id.cut_back_number);
        cutBackNumberView.setOnClickListener(this);
        increaseNumberView = view.findViewById(R.id.increase_number);
        increaseNumberView.setOnClickListener(this);
        currentNumberEdit = view.findViewById(R.id.current_number);
        currentNumberEdit.setOnClickListener(this);
        currentNumberEdit.setOnEditorActionListener(new InputActionListener(this));

        saveSettingView = view.findViewById(R.id.tv_save_setting);
        saveSettingView.setOnClickListener(this);

        observeViewModels();
        rootView = view.findViewById(R.id.root_view);

        // The room preview is requested only inside StreamerActivity and only when a live id is
        // known. Its response reaches the InventoryObserver registered just above.
        if (getActivity() instanceof StreamerActivity) {
            AHLiveInfo liveInfo = consultViewModel.getLiveInfo().getValue();
            if (liveInfo != null && liveInfo.liveFixedProperties != null && liveInfo.liveFixedProperties.liveId != null) {
                consultViewModel.loadRoomPreview(liveInfo.liveFixedProperties.liveId);
            }
        }
        LiveConsultConfigInfo info = LiveConsultConfigCache.getInstance().getConfigFromCache();
        try {
            // The value falls back to 100 when liveDiagnoseInventoryMax is not a number. For
            // example, "abc" gives 100, while "60" makes 60 the upper bound.
            maxNumber = Integer.parseInt(info.liveDiagnoseInventoryMax);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            maxNumber = 100;
        }
    }

    private void observeViewModels() {
        // The preview observer follows the fragment's lifecycle, while the other two follow the
        // view's lifecycle.
        consultViewModel.getPreviewResponse().observe(this, new InventoryObserver(this));
        settingsViewModel.getServiceSetting().observe(getViewLifecycleOwner(), new NumberStateObserver(this));
        consultViewModel.getConsultEnabled().observe(getViewLifecycleOwner(), new LiveStopObserver(this));
    }

    @Override
    public int getTheme() {
        return R.style.AHDialogActivity;
    }

    /**
     * Keyboard events are only logged. They arrive only because initViews registers this fragment
     * with EventBus.
     */
    public void onEventMainThread(ObserverKeyboardActiveEvent event) {
        LogFacade.info(logTag, "onEventMainThread: ObserverKeyboardActiveEvent");
    }

    public void onEventMainThread(ObserverKeyboardNotActiveEvent event) {
        LogFacade.info(logTag, "onEventMainThread: ObserverKeyboardNotActiveEvent");
    }

    @Override
    public void onDialogDismissed() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.cut_back_number) {
            // && binds tighter than ||, and correctBelowMin may publish a new count as a side
            // effect. With "15" the count becomes 14. With "10" the toast shows and nothing
            // changes. With "5" correctBelowMin publishes minNumber and the toast shows.
            if (!validateInput() || !correctBelowMin() && getCurrentNumber() != minNumber) {
                Integer now = getCurrentNumber() - 1;
                settingsViewModel.setServiceSetting(now);
            } else {
                MessageUtils.showToast("连\u2ee8数量不能再减少了");
            }
        } else if (id == R.id.increase_number) {
            // With maxNumber 100, both "120" (clamped to 100) and "100" show the toast. "50" falls
            // through to the next branch and becomes 51, unless correctBelowMin first lifts a
            // value below minNumber.
            if (validateInput() && (correctAboveMax() || getCurrentNumber() == maxNumber)) {
                MessageUtils.showToast("不能再增加了哦");
            } else if (validateInput() && !correctBelowMin()) {
                Integer now = getCurrentNumber() + 1;
                settingsViewModel.setServiceSetting(now);
            }
        } else if (id == R.id.tv_save_setting) {
            // check whether the input exceeds maxNumber or not
            if (correctAboveMax()) {
                // The clamped value is published but not saved, so the user has to press save
                // again.
                showExceedMaxToast();
                hideKeyboard(view);
                return;
            }

            // A count below minNumber is clamped the same way, without saving and without a toast.
            if (correctBelowMin()) {
                hideKeyboard(view);
                return;
            }

            if (validateInput()) {
                // modifyLive receives the count as a decimal string.
                consultViewModel.modifyLive(String.valueOf(getCurrentNumber()));
            }
        } else if (id == R.id.view_touch_outside) {
            if (isKeyboardShown()) {
                consultViewModel.setConsultEnabled(false);
            } else {
                dismiss();
            }
        }
    }

    final void showExceedMaxToast() {
        MessageUtils.showToast(String.format("超出最大预约量%d", maxNumber));
    }

    /**
     * When the count is below minNumber, this publishes minNumber and then returns true. Callers
     * depend on that side effect as well as on the result.
     */
    public boolean correctBelowMin() {
        int minNumberAllow = minNumber;
        int number = getCurrentNumber();
        if (number < minNumberAllow) {
            settingsViewModel.setServiceSetting(minNumberAllow);
            return true;
        }

        return false;
    }

    public boolean correctAboveMax() {
        int maxNumberAllow = maxNumber;
        int number = getCurrentNumber();
        if (number > maxNumberAllow) {
            settingsViewModel.setServiceSetting(maxNumberAllow);
            return true;
        }

        return false;
    }

    /**
     * Integer.parseInt throws NumberFormatException on empty or non-numeric text.
     */
    public Integer getCurrentNumber() {
        return Integer.parseInt(getInputText());
    }

    /**
     * Besides checking for empty text, this always clears the EditText's focus. On empty text it
     * also shows a toast and writes minNumber back into the field before returning false.
     */
    public boolean validateInput() {
        String inputText = getInputText();
        currentNumberEdit.clearFocus();
        if (TextUtils.isEmpty(inputText)) {
            MessageUtils.showToast("连\u2ee8数量不能为空");
            String minNumberAllow = String.valueOf(minNumber);
            currentNumberEdit.setText(minNumberAllow);

            return false;
        }

        return true;
    }

    private String getInputText() {
        String inputText = currentNumberEdit.getText().toString();
        return inputText;
    }

    public void setTextColorById(TextView textView, int colorId) {
        int color = ContextCompat.getColor(requireContext(), colorId);
        textView.setTextColor(color);
    }

    /**
     * This is static and uses the application's input method service, so it needs only a view
     * attached to a window, for its token.
     */
    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) GlobalConfig.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
        // 隐藏输入法
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private boolean isKeyboardShown() {
        Window window = getActivity().getWindow();
        int screenHigh = window.getDecorView().getHeight();
        Rect rect = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        Log.i(logTag, "screenHigh: " + screenHigh + " rectViewBom : " + rect.bottom);
        // The keyboard counts as shown when the visible frame ends above four fifths of the decor
        // height. With a 2000px decor, the threshold is 1600, so a bottom of 1200 gives true and a
        // bottom of 2000 gives false.
        return screenHigh * 4 / 5 > rect.bottom;
    }

    @Override
    public void cancel() {

    }
}
