package com.briretec.consult.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;

import com.briretec.client.res.R;
import com.briretec.consult.ConsultSdk;
import com.taobao.mobile.dipei.GatewayStandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The rating sheet (ConsultSdk.startConsult -> ConsultDialogManager -> CommentView) fills itself
 * from the saved draft; submitting creates the review and reports success with the stars to the
 * caller's callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommentViewTest {
    private final GatewayStandIn gateway = new GatewayStandIn();

    @Before
    public void setUp() throws Exception {
        gateway.start();
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    @Test
    public void submitsDraftRatingAndReportsStars() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Object[] result = new Object[2];
        ConsultSdk.startConsult(activity, "visit-1", "", null, (code, json) -> {
            result[0] = code;
            result[1] = json;
        });
        CommentView sheet = (CommentView) ShadowDialog.getLatestDialog();
        String submit = activity.getString(R.string.ah_consult_submit_comment);
        for (long end = System.currentTimeMillis() + 20_000; !submit.contentEquals(sheet.getButtonView().getText()) && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        sheet.getButtonView().performClick();
        for (long end = System.currentTimeMillis() + 20_000; result[0] == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, result[0]);
        assertEquals(4, ((JSONObject) result[1]).getInt("starValue"));
        String sent = gateway.bodies.get("/mtop.webmedical.review.create/2.0");
        assertTrue(sent, sent.contains("\"score\":\"4\"") && sent.contains("\"labels\":\"11,12\""));
    }

    /** A rating with no draft shows its loading, then the stars and their tip; the labels and the text box open once a star is picked. */
    @Test
    public void detailsShowOnceAStarIsPicked() throws Exception {
        gateway.answers.put("/mtop.webmedical.review.getDraft/1.0", "{\"ret\":[\"SUCCESS::call succeeded\"],\"data\":{\"score\":0}}");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConsultSdk.startConsult(activity, "visit-2", "", null, (code, json) -> { });
        CommentView sheet = (CommentView) ShadowDialog.getLatestDialog();
        View tip = sheet.findViewById(R.id.ah_consult_comment_star_tips);
        View labels = sheet.findViewById(R.id.ah_consult_comment_score_labels);
        View text = sheet.findViewById(R.id.ah_consult_comment_content);
        // the sheet shows its loading until the draft is in
        assertFalse(tip.isShown());
        for (long end = System.currentTimeMillis() + 20_000; !tip.isShown() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(tip.isShown());
        assertFalse(labels.isShown() || text.isShown());

        ((ViewGroup) sheet.findViewById(R.id.ah_consult_comment_star)).getChildAt(3).performClick();
        assertTrue(labels.isShown() && text.isShown());
        assertFalse(tip.isShown());
    }

    @Test
    public void tappedLabelShowsCheckedColours() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConsultSdk.startConsult(activity, "visit-1", "", null, (code, json) -> { });
        CommentView sheet = (CommentView) ShadowDialog.getLatestDialog();
        GridView labels = sheet.findViewById(R.id.ah_consult_comment_score_labels);
        for (long end = System.currentTimeMillis() + 20_000; labels.getChildCount() == 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        CheckBox label = (CheckBox) labels.getChildAt(0);
        int background = ((GradientDrawable) label.getBackground().getCurrent()).getColor().getDefaultColor();
        int text = label.getCurrentTextColor();

        label.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        label = (CheckBox) labels.getChildAt(0);
        assertNotEquals(background, ((GradientDrawable) label.getBackground().getCurrent()).getColor().getDefaultColor());
        assertNotEquals(text, label.getCurrentTextColor());
    }
}
