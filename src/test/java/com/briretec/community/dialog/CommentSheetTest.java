package com.briretec.community.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.briretec.community.business.out.CommentDTO;
import com.briretec.community.ui.R;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.uc.havana.AccountSDKAPI;
import com.taobao.selvodor.GlobalConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommentSheetTest {

    @Test
    public void commentSheetLoadsTheVideosCommentsAndSendsAReply() throws Exception {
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
            // as the feed opens it (CommentOpenListener): the page's tracking params after show
            sheet.setExtras(new java.util.HashMap<>());

            List<String> contents = new ArrayList<>();
            for (long end = System.currentTimeMillis() + 20_000; contents.isEmpty() && System.currentTimeMillis() < end; ) {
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

            // a tap on a comment answers it: the reply is published under it and listed after it
            AccountSDKAPI.setSession(new AccountSDKAPI.AccountSession("m3", "Dr. Zhao"));
            int parent = sheet.adapter.getItems().indexOf(sheet.adapter.getItems().stream().filter(CommentDTO.class::isInstance).findFirst().get());
            RecyclerView list = sheet.getView().findViewById(R.id.rv_comment);
            // the list takes the sheet's width
            assertEquals(sheet.getView().getWidth(), list.getWidth());
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            list.findViewHolderForAdapterPosition(parent).itemView.performClick();
            InputCommentDialog input = (InputCommentDialog) ShadowDialog.getLatestDialog();
            EditText text = input.findViewById(R.id.input_editText);
            assertEquals("回复 Dr. Li：", text.getHint().toString());
            text.setText("Good point");
            input.findViewById(R.id.input_send).performClick();
            int before = sheet.adapter.getItems().size();
            for (long end = System.currentTimeMillis() + 20_000; sheet.adapter.getItems().size() == before && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("Good point", ((CommentDTO) sheet.adapter.getItems().get(parent + 1)).getContent());
            assertEquals("共3条评论", sheet.commentCountView.getText().toString());
        } finally {
            AccountSDKAPI.setSession(null);
            gateway.stop();
        }
    }

    @Test
    public void aFailedLoadIsToldAndTheRetryButtonLoadsTheComments() throws Exception {
        GlobalConfig.setApplication(RuntimeEnvironment.getApplication());
        GatewayStandIn gateway = new GatewayStandIn();
        // a gateway that is gone: the list request fails to connect
        gateway.start();
        gateway.stop();
        org.robolectric.android.controller.ActivityController<FragmentActivity> host =
                Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            CommentListFragmentDialog sheet = new CommentListFragmentDialog();
            Bundle args = new Bundle();
            args.putString("targetId", "video-10");
            args.putString("targetType", "video");
            sheet.setArguments(args);
            sheet.show(host.get().getSupportFragmentManager(), "comments");
            sheet.setExtras(new java.util.HashMap<>());
            android.view.View retry = null;
            for (long end = System.currentTimeMillis() + 20_000; retry == null && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
                retry = sheet.getDialog().findViewById(R.id.ah_loading_error_btn_retry);
            }
            assertEquals("网络不可用", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            assertTrue(retry.isShown());

            gateway.start();
            retry.performClick();
            for (long end = System.currentTimeMillis() + 20_000; sheet.adapter.getItems().isEmpty() && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("Very clear, thanks", ((CommentDTO) sheet.adapter.getItems().get(0)).getContent());
        } finally {
            host.pause().stop().destroy();
            gateway.stop();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The feed keeps one sheet for its videos: after a video whose comments all fit on one page, the next
     * video's sheet still asks for its second page when scrolled to the end.
     */
    @Test
    public void theSheetReopenedForTheNextVideoPagesItsComments() throws Exception {
        GlobalConfig.setApplication(RuntimeEnvironment.getApplication());
        GatewayStandIn gateway = new GatewayStandIn();
        gateway.start();
        org.robolectric.android.controller.ActivityController<FragmentActivity> host =
                Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            FragmentActivity activity = host.get();
            CommentListFragmentDialog sheet = new CommentListFragmentDialog();
            Bundle args = new Bundle();
            args.putString("targetId", "video-11");
            args.putString("targetType", "video");
            sheet.setArguments(args);
            sheet.show(activity.getSupportFragmentManager(), "comments");
            for (long end = System.currentTimeMillis() + 20_000; (sheet.adapter == null || sheet.adapter.getItems().size() < 2) && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            sheet.dismiss();
            shadowOf(Looper.getMainLooper()).idle();

            // the next video (as CommentOpenListener reopens the sheet): its first page says more follow
            gateway.answers.put("/mtop.briretec.alidoc.social.comment.list/1.0", "{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"hasMore\":\"true\",\"totalNum\":30,"
                    + "\"commentList\":[{\"commentId\":\"21\",\"rootId\":\"0\",\"memberId\":\"m1\",\"userNick\":\"Dr. Li\",\"content\":\"First\",\"score\":\"9\"},"
                    + "{\"commentId\":\"22\",\"rootId\":\"0\",\"memberId\":\"m2\",\"userNick\":\"Ann\",\"content\":\"Second\",\"score\":\"8\"}]}}");
            Bundle next = new Bundle();
            next.putString("targetId", "video-12");
            next.putString("targetType", "video");
            sheet.setArguments(next);
            sheet.show(activity.getSupportFragmentManager(), "comments");
            for (long end = System.currentTimeMillis() + 20_000; (sheet.adapter.getItems().isEmpty()
                    || !"First".equals(((CommentDTO) sheet.adapter.getItems().get(0)).getContent())) && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // the end of the list reached, as its scroll listener asks
            ((com.briretec.client.view.recyclerview.AHLoadMoreRecyclerView) sheet.getView().findViewById(R.id.rv_comment)).loadMore();
            for (long end = System.currentTimeMillis() + 20_000; !gateway.bodies.get("/mtop.briretec.alidoc.social.comment.list/1.0").contains("22") && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(gateway.bodies.get("/mtop.briretec.alidoc.social.comment.list/1.0").contains("22"));
        } finally {
            host.pause().stop().destroy();
            gateway.stop();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A full page of comments: the sheet still shows the input bar and the close button below the list. */
    @Test
    public void aFullPageLeavesTheInputBarAndCloseInTheSheet() throws Exception {
        GlobalConfig.setApplication(RuntimeEnvironment.getApplication());
        GatewayStandIn gateway = new GatewayStandIn();
        StringBuilder page = new StringBuilder();
        for (int i = 1; i <= 20; i++) {
            page.append(i > 1 ? "," : "").append("{\"commentId\":\"").append(i).append("\",\"rootId\":\"0\",\"memberId\":\"m1\",")
                    .append("\"userNick\":\"Dr. Li\",\"content\":\"Comment ").append(i).append("\",\"score\":\"").append(i).append("\"}");
        }
        gateway.answers.put("/mtop.briretec.alidoc.social.comment.list/1.0", "{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"hasMore\":\"true\","
                + "\"totalNum\":40,\"commentList\":[" + page + "]}}");
        gateway.start();
        org.robolectric.android.controller.ActivityController<FragmentActivity> host =
                Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            CommentListFragmentDialog sheet = new CommentListFragmentDialog();
            Bundle args = new Bundle();
            args.putString("targetId", "video-13");
            args.putString("targetType", "video");
            sheet.setArguments(args);
            sheet.show(host.get().getSupportFragmentManager(), "comments");
            sheet.setExtras(new java.util.HashMap<>());
            for (long end = System.currentTimeMillis() + 20_000; (sheet.adapter == null || sheet.adapter.getItems().size() < 20) && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            android.view.View input = sheet.getView().findViewById(R.id.container_input_bar);
            android.view.View close = sheet.getView().findViewById(R.id.fl_close);
            assertTrue(input.getBottom() <= sheet.getView().getHeight());
            assertTrue(close.getBottom() <= sheet.getView().getHeight());
        } finally {
            host.pause().stop().destroy();
            gateway.stop();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aViewerDeletesTheirOwnCommentFromTheSheet() throws Exception {
        GlobalConfig.setApplication(RuntimeEnvironment.getApplication());
        GatewayStandIn gateway = new GatewayStandIn();
        gateway.start();
        try {
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            CommentListFragmentDialog sheet = new CommentListFragmentDialog();
            Bundle args = new Bundle();
            args.putString("targetId", "video-8");
            args.putString("targetType", "video");
            sheet.setArguments(args);
            sheet.show(activity.getSupportFragmentManager(), "comments");
            sheet.setExtras(new java.util.HashMap<>());
            for (long end = System.currentTimeMillis() + 20_000; (sheet.adapter == null || sheet.adapter.getItems().size() < 2) && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            CommentDTO own = (CommentDTO) sheet.adapter.getItems().get(1);
            assertEquals("Helpful video", own.getContent());

            // the server marks it as the viewer's own: its row offers delete, confirmed in the bottom sheet
            RecyclerView list = sheet.getView().findViewById(R.id.rv_comment);
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            android.view.View delete = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_delete);
            assertEquals(android.view.View.VISIBLE, delete.getVisibility());
            delete.performClick();
            // the bottom sheet's cancel shows its word
            assertEquals("取消", ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel)).getText().toString());
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
            for (long end = System.currentTimeMillis() + 20_000; sheet.adapter.getItems().contains(own) && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(gateway.bodies.get("/mtop.briretec.alidoc.social.comment.delete/1.0").contains("\"12\""));
            assertEquals(1, sheet.adapter.getItems().size());
        } finally {
            gateway.stop();
        }
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // text measured as on a device
    public void aLongCommentIsFoldedUnderALabelThatOpensIt() throws Exception {
        GlobalConfig.setApplication(RuntimeEnvironment.getApplication());
        GatewayStandIn gateway = new GatewayStandIn();
        gateway.start();
        try {
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            CommentListFragmentDialog sheet = new CommentListFragmentDialog();
            Bundle args = new Bundle();
            args.putString("targetId", "video-10");
            args.putString("targetType", "video");
            sheet.setArguments(args);
            sheet.show(activity.getSupportFragmentManager(), "comments");
            sheet.setExtras(new java.util.HashMap<>());
            for (long end = System.currentTimeMillis() + 20_000; (sheet.adapter == null || sheet.adapter.getItems().size() < 2) && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            CommentDTO comment = (CommentDTO) sheet.adapter.getItems().get(0);
            String text = new String(new char[300]).replace("\0", "Very clear, thanks ");
            comment.setContent(text);
            sheet.adapter.notifyItemChanged(0);
            RecyclerView list = sheet.getView().findViewById(R.id.rv_comment);
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);

            // the row shows the comment folded, ending in the label; a tap on the label opens it in full
            android.widget.TextView content = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_content);
            CharSequence folded = content.getText();
            assertTrue(folded.length() < text.length() && folded.toString().endsWith("展开"));
            ((android.text.Spanned) folded).getSpans(folded.length() - 1, folded.length(), android.text.style.ClickableSpan.class)[0].onClick(content);
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            assertEquals(text, ((android.widget.TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_content)).getText().toString());
        } finally {
            gateway.stop();
        }
    }

    @Test
    public void aCommentersNameOpensTheirHomePageOrTheViewersOwn() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        com.taobao.selvodor.router.RouterInitializer.registerRouters();
        // the navigation the application registers at its start
        com.briretec.consult.ConsultSdk.registerComponent(com.briretec.client.service.spi.NavigationService.class,
                new com.briretec.client.IntentRouter());
        GatewayStandIn gateway = new GatewayStandIn();
        gateway.start();
        org.robolectric.android.controller.ActivityController<FragmentActivity> host =
                Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            FragmentActivity activity = host.get();
            CommentListFragmentDialog sheet = new CommentListFragmentDialog();
            Bundle args = new Bundle();
            args.putString("targetId", "video-9");
            args.putString("targetType", "video");
            // as the feed opens it (CommentOpenListener): the video's home page links
            args.putString("otherMemMainUrlNoId", "https://h5.example.com/member.html?memberId=");
            args.putString("personalMainUrl", "https://h5.example.com/mine.html");
            sheet.setArguments(args);
            sheet.show(activity.getSupportFragmentManager(), "comments");
            sheet.setExtras(new java.util.HashMap<>());
            for (long end = System.currentTimeMillis() + 20_000; (sheet.adapter == null || sheet.adapter.getItems().size() < 2) && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            RecyclerView list = sheet.getView().findViewById(R.id.rv_comment);
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);

            list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name).performClick();
            assertEquals("https://h5.example.com/member.html?memberId=m1", opened(app));
            // the viewer's own comment (Ann's) leads to the viewer's own page
            list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_name).performClick();
            assertEquals("https://h5.example.com/mine.html", opened(app));
        } finally {
            host.pause().stop().destroy();
            gateway.stop();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String opened(android.app.Application app) {
        android.content.Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(com.taobao.selvodor.webview.BrowserActivity.class.getName(), page.getComponent().getClassName());
        return page.getStringExtra("url");
    }
}
