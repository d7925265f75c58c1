package com.taobao.selvodor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.app.AppContext;
import com.taobao.alijk.view.VerifyCodeDialog;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.dr.portal.PortalResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Alipay account manager: when the gateway knows no bound account, the page offers to bind one;
 * a bound one is unbound after a code, whose dialog its close button closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AHAccountManagerActivityTest {

    @Test
    public void noBoundAccountOffersToBind() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AppContext.getInstance().init(app);
        ActivityStack.getInstance().init(app);
        GatewayStandIn gateway = new GatewayStandIn();
        gateway.start();
        try {
            AHAccountManagerActivity activity = Robolectric.buildActivity(AHAccountManagerActivity.class).setup().get();
            TextView header = activity.findViewById(PortalResources.Id.ah_pay_account_manager_header_content);
            for (long end = System.currentTimeMillis() + 20_000; header.getText().length() == 0 && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("您还没有绑定支付宝账号", header.getText().toString());
            assertEquals("立即绑定",
                    ((TextView) activity.findViewById(PortalResources.Id.ah_pay_account_manager_action_btn)).getText().toString());
        } finally {
            gateway.stop();
        }
    }

    /**
     * A bound account is unbound after a confirmation and a code sent to the phone; the code
     * dialog closes neither by back nor by an outside touch, only by its close button.
     */
    @Test
    public void unbindCodeDialogClosesByItsCloseButton() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AppContext.getInstance().init(app);
        ActivityStack.getInstance().init(app);
        GatewayStandIn gateway = new GatewayStandIn();
        gateway.answers.put("/mtop.briretec.alipay.account.get/1.0", "{\"ret\":[\"SUCCESS::call succeeded\"],"
                + "\"data\":{\"model\":{\"nickName\":\"Li\",\"phone\":\"13800000000\"}}}");
        gateway.start();
        try {
            AHAccountManagerActivity activity = Robolectric.buildActivity(AHAccountManagerActivity.class).setup().get();
            TextView action = activity.findViewById(PortalResources.Id.ah_pay_account_manager_action_btn);
            for (long end = System.currentTimeMillis() + 20_000; !"解除绑定".contentEquals(action.getText()) && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            action.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            find(((DialogFragment) activity.getSupportFragmentManager().getFragments().get(0)).getView(), "确定").performClick();
            shadowOf(Looper.getMainLooper()).idle();
            DialogFragment code = (DialogFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag(VerifyCodeDialog.class.getSimpleName());
            View close = code.getView().findViewById(PortalResources.Id.ah_verify_code_dialog_close_btn);
            assertTrue(close.getWidth() > 0 && close.getHeight() > 0);
            close.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(code.isAdded());
        } finally {
            gateway.stop();
        }
    }

    /** The first text view under view that reads text, or null. */
    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
