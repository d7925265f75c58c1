package com.briretec.community.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.briretec.community.business.out.CommentDTO;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommentSheetTest {

    @Test
    public void commentSheetLoadsTheFirstPageOfTheVideo() throws Exception {
        GlobalConfig.setApplication(RuntimeEnvironment.getApplication());
        GatewayStandIn gateway = new GatewayStandIn();
        gateway.start();
        try {
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            CommentListFragmentDialog sheet = new CommentListFragmentDialog();
            Bundle args = new Bundle();
            args.putString("targetId", "video-7");
            args.putString("targetType", "video");
            sheet.setArguments(args);
            sheet.show(activity.getSupportFragmentManager(), "comments");

            List<String> contents = new ArrayList<>();
            for (int i = 0; i < 500 && contents.isEmpty(); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
                if (sheet.adapter != null) {
                    for (Object item : sheet.adapter.getItems()) {
                        if (item instanceof CommentDTO) {
                            contents.add(((CommentDTO) item).getContent());
                        }
                    }
                }
            }
            assertEquals(2, contents.size());
            assertEquals("Very clear, thanks", contents.get(0));
            assertTrue(sheet.commentCountView.getText().toString().contains("评论"));
        } finally {
            gateway.stop();
        }
    }
}
