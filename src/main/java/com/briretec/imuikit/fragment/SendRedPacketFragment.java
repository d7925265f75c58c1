/*
 * Builds the send-red-packet form with a blessing editor, count and amount input items, a ￥ total
 * label and a send button. Callbacks on the two items parse text into packetCount and totalAmount,
 * and refreshState checks them against the 500-packet and 400-yuan caps to highlight items and
 * show a notice. On send, SubmitClickListener tracks the tap and calls submit, which validates the
 * stored values and hands count, amount and blessing to the listener from newInstance.
 */
package com.briretec.imuikit.fragment;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briretec.client.track.UserTrack;
import com.briretec.client.base.AHBaseFragment;
import com.briretec.client.uikit.R;
import com.briretec.client.uitils.ClickThrottle;
import com.briretec.client.uitils.FontLoader;
import com.briretec.im.upload.uc.SessionInfo;
import com.briretec.imuikit.activity.SendRedPacketActivity;
import com.briretec.imuikit.data.RedPacketPageParams;
import com.briretec.imuikit.model.RedPacketInputItem;
import com.briretec.imuikit.view.SendRedPacketContentItemView;
import com.taobao.diandian.util.LogFacade;

import java.util.HashMap;
import java.util.Map;

public class SendRedPacketFragment extends AHBaseFragment {

    private View rootView;
    private LinearLayout contentLayout;
    private TextView noticeView;
    private EditText blessingEditor;
    private ImageView blessingEditorIcon;
    private TextView amountText;
    private TextView sendButton;

    private RedPacketPageParams pageParams;
    private SendRedPacketActivity.RedPacketSentListener listener;

    private SendRedPacketContentItemView countItemView;
    private SendRedPacketContentItemView amountItemView;

    // 暂存的参数
    private long packetCount;
    private double totalAmount;

    public void setListener(SendRedPacketActivity.RedPacketSentListener listener) {
        this.listener = listener;
    }

    private void setPageParams(RedPacketPageParams pageParams) {
        this.pageParams = pageParams;
    }

    /**
     * Params and listener are kept in fields, not arguments; a fragment built otherwise has both
     * null, and each reader checks for null.
     */
    public static SendRedPacketFragment newInstance(RedPacketPageParams params, SendRedPacketActivity.RedPacketSentListener listener) {
        SendRedPacketFragment fragment = new SendRedPacketFragment();
        fragment.setPageParams(params);
        fragment.setListener(listener);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are built only on the first call; later calls reuse rootView, first detaching it
        // from its old parent because a view that still has a parent cannot be added to a new
        // container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.ah_im_uikit_send_red_packet_fragment_layout, container, false);
            contentLayout = rootView.findViewById(R.id.ah_im_uikit_send_red_packet_fragment_content);
            noticeView = rootView.findViewById(R.id.ah_im_uikit_send_red_packet_notice);
            blessingEditor = rootView.findViewById(R.id.ah_im_uikit_send_red_packet_fragment_blessing_editor);
            blessingEditorIcon = rootView.findViewById(R.id.ah_im_uikit_send_red_packet_fragment_blessing_editor_icon);
            amountText = rootView.findViewById(R.id.ah_im_uikit_send_red_packet_fragment_amount);

            // The blessing is always the hint so getBlessingText can fall back to it; when editing
            // is disallowed it is also filled in and the field locked with its icon hidden.
            blessingEditor.setHint(getBlessing());
            if (pageParams != null && !pageParams.blessingEditable) {
                blessingEditor.setText(getBlessing());
                blessingEditor.setEnabled(false);
                blessingEditorIcon.setVisibility(View.GONE);
            }

            applyAmountTypeface();
            updateAmountText(0);
            // 发送按钮的设置
            sendButton = rootView.findViewById(R.id.ah_im_uikit_send_red_packet_fragment_send);
            sendButton.setOnClickListener(ClickThrottle.throttle(new SubmitClickListener(this)));
            addInputItems(contentLayout);
        } else {
            ViewParent viewParent = rootView.getParent();
            if (viewParent != null) {
                ViewGroup parent = (ViewGroup) viewParent;
                parent.removeView(rootView);
            }
        }

        return rootView;
    }

    private String getBlessing() {
        if (pageParams != null && !TextUtils.isEmpty(pageParams.blessing)) {
            return pageParams.blessing;
        }
        return "恭喜发财，大吉大利";
    }

    /**
     * Runs on every send tap, even if validation later fails; utParams entries are copied after
     * userid, so a utParams key named userid replaces the app key.
     */
    final void trackSendClick() {
        if (pageParams == null) {
            return;
        }

        Map<String, String> propsMap = new HashMap<>();
        propsMap.put("userid", SessionInfo.getInstance().getAppKey());

        if (pageParams.utParams != null && pageParams.utParams.size() > 0) {
            for (String key : pageParams.utParams.keySet()) {
                propsMap.put(key, pageParams.utParams.getString(key));
            }
        }

        UserTrack.trackEvent("alihospital_app.sendredpacket.sendredpacket.sendredpacket", "redpacket", propsMap);
    }

    private void applyAmountTypeface() {
        // The bold font is applied only on API 28 and up and only if the loader returns one;
        // otherwise the layout's typeface stays.
        if (Build.VERSION.SDK_INT >= 28) {
            Typeface typeface = FontLoader.getBoldTypeface(getContext());
            if (typeface != null) {
                amountText.setTypeface(typeface);
            }
        }
    }


    protected void addInputItems(LinearLayout container) {
        if (container == null) {
            return;
        }

        // Clearing first means a repeated call replaces both items instead of adding duplicates.
        container.removeAllViews();
        // count
        countItemView = createItemView(new RedPacketInputItem("红包个数", "个", "填写红包个数", InputType.TYPE_CLASS_NUMBER,
                text -> onCountChanged(text)));
        container.addView(countItemView);

        // amount
        amountItemView = createItemView(new RedPacketInputItem("总金额", "元", "0.00", InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER,
                text -> onAmountChanged(text)));
        container.addView(amountItemView);
    }

    /**
     * Clearing the field zeroes the count without calling refreshState; text that cannot be
     * parsed, such as a number beyond long range, is logged and the old count kept.
     */
    private void onCountChanged(Editable text) {
        if (TextUtils.isEmpty(text)) {
            packetCount = 0;
        } else {
            try {
                packetCount = Long.parseLong(text.toString());
                refreshState();
            } catch (NumberFormatException e) {
                LogFacade.error("SendRedPacketFragment", "输入的红包个数有误：" + text.toString());
            }
        }
    }

    /**
     * A parse failure returns before the label and refreshState, so both keep the last good
     * amount; for example a lone "." is logged and ignored, while "12.5" shows ￥12.50.
     */
    private void onAmountChanged(Editable text) {
        if (TextUtils.isEmpty(text)) {
            totalAmount = 0;
            updateAmountText(0);
        } else {
            try {
                totalAmount = Double.parseDouble(text.toString());
            } catch (NumberFormatException e) {
                LogFacade.error("SendRedPacketFragment", "输入的红包金额有误：" + text.toString());
                return;
            }
            updateAmountText(totalAmount);
            refreshState();
        }
    }

    /**
     * validateInput shows its own notice on failure, so nothing else is done here; the listener is
     * only called with input that passed.
     */
    final void submit() {
        if (!validateInput()) {
            return;
        }

        if (listener != null) {
            listener.onSendRequested(packetCount, totalAmount, getBlessingText());
        }
    }

    /**
     * An empty editor yields the hint, which onCreateView set to the page blessing or the default.
     */
    private String getBlessingText() {
        String text = blessingEditor.getText().toString();
        if (TextUtils.isEmpty(text)) {
            text = blessingEditor.getHint().toString();
        }

        return text;
    }

    /**
     * Always two decimals, e.g. 3 shows ￥3.00 and 0.5 shows ￥0.50.
     */
    private void updateAmountText(double amount) {
        amountText.setText("￥" + String.format("%.2f", amount));
    }

    private SendRedPacketContentItemView createItemView(RedPacketInputItem item) {
        SendRedPacketContentItemView itemView = new SendRedPacketContentItemView(getContext());
        itemView.setContent(item);

        return itemView;
    }

    /**
     * Both caps drive their own highlight, but only one notice shows and the count cap wins: count
     * 600 with amount 500 highlights both and shows the 500-packet notice. Returns early before
     * the view is inflated.
     */
    protected void refreshState() {
        if (noticeView == null) {
            return;
        }

        // Boundaries are allowed: 500 packets or 400 yuan pass, 501 or 400.01 are flagged.
        boolean isCountError = packetCount > 500;
        boolean isAmountError = totalAmount > 400;

        setItemHighlight(isCountError, countItemView);
        setItemHighlight(isAmountError, amountItemView);

        if (isCountError) {
            showNotice("单次最多发500个红包");
        } else if (isAmountError) {
            showNotice("单次支付总额不可超过400元");
        } else {
            hideNotice();
        }
    }

    protected void setItemHighlight(boolean isActivity, SendRedPacketContentItemView itemView) {
        if (itemView == null) {
            return;
        }

        itemView.setHighlighted(isActivity);
    }

    private void hideNotice() {
        noticeView.setVisibility(View.GONE);
    }

    private void showNotice(String info) {
        noticeView.setVisibility(View.VISIBLE);
        noticeView.setText(info);
    }

    /**
     * Checks run in order and the first failure stops; the cap check shows no notice of its own,
     * leaving that to refreshState. The last check needs at least 0.01 per packet: count 3 with
     * amount 0.02 fails since 0.03 > 0.02, count 2 passes.
     */
    private boolean validateInput() {
        if (packetCount == 0) {
            showNotice("红包个数不能为0");
            return false;
        }

        if (totalAmount == 0) {
            showNotice("红包金额不能为0");
            return false;
        }

        // Runs before the general cap check so a single oversized packet gets its own message.
        if (packetCount == 1 && totalAmount > 400) {
            showNotice("单个红包不能大于400");
            return false;
        }

        if (packetCount > 500 || totalAmount > 400) {
            return false;
        }

        if (packetCount * 0.01 > totalAmount) {
            showNotice("单个红包不能少于0.01");
            return false;
        }
        return true;
    }
}
