package com.briretec.imuikit.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.briretec.client.uikit.R;
import com.taobao.mobile.dipei.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

/**
 * The service account sheet of a chat's top bar: it asks the gateway whether the user follows the
 * conversation's service account and shows the matching action; tapping it sends the change and
 * closes the sheet once the gateway agrees.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServiceRegisterDialogTest {
    private final GatewayStandIn gateway = new GatewayStandIn();

    @Before
    public void setUp() throws Exception {
        gateway.start();
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void showsTheFollowStateAndChangesIt() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ServiceRegisterDialog.show(activity, false, "LIGHTS", "ALIDOC", "300001");
        shadowOf(Looper.getMainLooper()).idle();
        ServiceRegisterDialog dialog = (ServiceRegisterDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(ServiceRegisterDialog.class.getSimpleName());
        TextView operation = dialog.getView().findViewById(R.id.operationBtn);
        // Shown as not followed (the caller's state) until the gateway says it is followed.
        waitFor(() -> "不再关注".equals(operation.getText().toString()));
        assertEquals("不再关注", operation.getText().toString());

        operation.performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(ServiceRegisterDialog.class.getSimpleName()) == null);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(ServiceRegisterDialog.class.getSimpleName()));
        // the change asked for is the opposite of the state shown: stop following
        String update = gateway.bodies.get("/mtop.briretec.common.message.platform.updateUserFocusStatus/1.0");
        assertTrue(update, update.contains("\"isFocus\":\"0\""));
    }
}
