/*
 * Builds the recall dialog with a title, a recall flag and a barcode, then checks each way out.
 * The left button finishes with the search-medicine result code and the right button with the
 * scan-code result code. A tap on the outer parent view finishes with RESULT_CANCELED, while a tap
 * on the panel itself leaves the dialog open.
 */
package com.taobao.selvodor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.briretec.manager.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Drug recall dialog (opened by the scanner for a recalled drug): it names the drug; "search" and
 * "scan" answer the scanner with their result codes, a tap beside the panel closes it with none.
 */
@RunWith(RobolectricTestRunner.class)
public class RecallDialogActivityTest {

    /**
     * Each call builds a fresh activity and takes it through create, start and resume, because
     * each exit the test tries finishes the activity it acts on.
     */
    private RecallDialogActivity open() {
        Intent intent = new Intent().putExtra(RecallDialogActivity.EXTRA_TITLE, "Batch 2026-11 is recalled")
                .putExtra(RecallDialogActivity.EXTRA_RECALLFLAG, true).putExtra(RecallDialogActivity.EXTRA_BARCODE, "690123");
        return Robolectric.buildActivity(RecallDialogActivity.class, intent).setup().get();
    }

    @Test
    public void answersTheScannerWithTheChosenAction() {
        RecallDialogActivity dialog = open();
        assertEquals("Batch 2026-11 is recalled", ((TextView) dialog.findViewById(R.id.highlight_text)).getText().toString());
        dialog.findViewById(R.id.left_button).performClick();
        assertTrue(dialog.isFinishing());
        assertEquals(RecallDialogActivity.RESULT_SEARCH_MEDICINE, shadowOf(dialog).getResultCode());

        dialog = open();
        dialog.findViewById(R.id.right_button).performClick();
        assertEquals(RecallDialogActivity.RESULT_SCAN_CODE, shadowOf(dialog).getResultCode());

        // The panel is clicked first to show that a tap inside the panel does not count as a tap
        // beside it; only then does the parent click close the dialog.
        dialog = open();
        dialog.findViewById(R.id.dialog_panel).performClick();
        assertTrue(!dialog.isFinishing());
        dialog.findViewById(R.id.parent).performClick();
        assertTrue(dialog.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(dialog).getResultCode());
    }
}
