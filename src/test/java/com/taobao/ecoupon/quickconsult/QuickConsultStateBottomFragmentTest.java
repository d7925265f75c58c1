package com.taobao.ecoupon.quickconsult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.taobao.selvodor.dr.portal.PortalResources;
import com.taobao.selvodor.event.QuickConsultEvent;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The quick-consult state sheet of the home tab: it marks the current state, a tap asks the home
 * page to switch (event SWITCH_QUICK_CONSULT), and the switch's success closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickConsultStateBottomFragmentTest {
    /** Hears the events the sheet posts (EventBus needs a public subscriber class). */
    public static class Recorder {
        final List<Integer> types = new ArrayList<>();

        public void onEvent(QuickConsultEvent event) {
            types.add(event.type);
        }
    }

    private final Recorder subscriber = new Recorder();
    private final List<Integer> events = subscriber.types;

    @Before
    public void setUp() {
        EventBus.getDefault().register(subscriber);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(subscriber);
    }

    @Test
    public void sheetMarksCurrentStateAsksForSwitchAndClosesOnSuccess() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        QuickConsultStateBottomFragment sheet = QuickConsultStateBottomFragment.newInstance(false);
        sheet.show(activity.getSupportFragmentManager(), "state");
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = sheet.getView().findViewById(PortalResources.Id.selvodor_doctor_state_bottom_fragment_rv);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getChildCount());
        View openRow = list.getChildAt(0);
        View pausedRow = list.getChildAt(1);
        // Paused now: the tick is on the paused row only.
        assertEquals(View.GONE, openRow.findViewById(PortalResources.Id.selvodor_doctor_state_bottom_fragment_tick).getVisibility());
        assertEquals(View.VISIBLE, pausedRow.findViewById(PortalResources.Id.selvodor_doctor_state_bottom_fragment_tick).getVisibility());

        openRow.performClick();
        assertEquals(QuickConsultEvent.SWITCH_QUICK_CONSULT, (int) events.get(0));
        assertTrue(sheet.isAdded());

        EventBus.getDefault().post(new QuickConsultEvent(QuickConsultEvent.SWITCH_QUICK_CONSULT_SUCCESS));
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sheet.isAdded());
    }
}
