package com.briretec.imuikit.chatpage;

import static com.briretec.imuikit.chatpage.ChatListActionsTest.close;
import static com.briretec.imuikit.chatpage.ChatListActionsTest.login;
import static com.briretec.imuikit.chatpage.ChatListActionsTest.open;
import static com.briretec.imuikit.chatpage.ChatListActionsTest.presenter;
import static com.briretec.imuikit.chatpage.ChatListActionsTest.row;
import static com.briretec.imuikit.chatpage.ChatListActionsTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.ark.AIMMessage;
import com.alibaba.android.ark.AIMMsgContent;
import com.alibaba.android.ark.AIMMsgContentType;
import com.alibaba.android.ark.AIMMsgVideoContent;
import com.alibaba.android.ark.AIMUserId;
import com.alibaba.android.arouter.launcher.ARouter;
import com.briretec.client.IntentRouter;
import com.briretec.client.service.spi.NavigationService;
import com.briretec.client.uikit.R;
import com.briretec.consult.ConsultSdk;
import com.briretec.chat.dinamic.ConsultCustomMgr;
import com.briretec.consult.activity.DoctorConsultChatActivity;
import com.briretec.im.callback.UploadCallback;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMMessage;
import com.briretec.imuikit.activity.ImageVideoGalleryActivity;
import com.briretec.imuikit.model.MediaViewerDTO;
import com.briretec.im.model.AHIMMsgSendMessage;
import com.briretec.im.model.AHIMUserId;
import com.briretec.imkit.IMUserManager;
import com.briretec.imkit.convert.CardConclusionConverter;
import com.briretec.imuikit.message.vo.MessageVO;
import com.briretec.imuikit.model.DefaultShowStatus;
import com.briretec.imuikit.dx.CustomMgr;
import com.briretec.imuikit.span.UrlImageSpan;
import com.briretec.imuikit.view.AtElementSpan;
import com.briretec.imuikit.view.InteractionReplyView;
import com.taobao.ecoupon.gallery.JKGalleryActivity;
import com.taobao.alijk.album.controller.AlbumSwitchAcitivity;
import com.taobao.alijk.album.helper.AlbumHelper;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.router.RouterInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;

/**
 * Message cards of the chat page, as the message card config (assets im_config) registers them:
 * a rich system message (custom type 201, subtype 202) shows its segments as one text, a "jump"
 * segment opens its page and a "bridge" segment runs the page plugin it names (here the album of
 * the photo action); a text with a mention and a picture (type 8, subtype 306) highlights the
 * mention of the user and opens the picture in the photo viewer; a video shows its cover in the
 * video's shape with its length, and opens the photo and video viewer; the consult conclusion card
 * offers to expand only a text longer than three lines.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMessageCardsTest {

    @Test
    public void richSystemMessageLinksOpenTheirPageAndPlugin() throws Exception {
        RouterInitializer.registerRouters();
        ConsultSdk.registerComponent(NavigationService.class, new IntentRouter());
        AHIMUserId user = login("20015");
        AHIMCid cid = new AHIMCid("ALIDOC", "300015");
        String data = "{\"text\":\"\",\"bizParams\":\"{}\",\"richTextList\":["
                + "{\"type\":\"image\",\"imageUrl\":\"https://www.example.com/seal.png\",\"imageWidth\":\"16\",\"imageHeight\":\"16\"},"
                + "{\"text\":\"Visit closed. \"},"
                + "{\"text\":\"Read the guide\",\"action\":\"jump\",\"actionData\":\"{\\\"url\\\":\\\"https://www.example.com/guide\\\"}\"},"
                + "{\"text\":\" or \"},"
                + "{\"text\":\"send a photo\",\"action\":\"bridge\",\"actionData\":"
                + "\"{\\\"method\\\":\\\"Camera.choosePhoto\\\",\\\"params\\\":\\\"{}\\\"}\"}]}";
        store(user, cid, 201, "{\"type\":202,\"data\":" + data + "}");
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        ChatPage page = open(host.get(), user, cid);
        List<MessageVO> rows = presenter(page).getModel().getRows();
        waitFor(() -> !rows.isEmpty() && "201_202".equals(rows.get(rows.size() - 1).msgType));

        TextView text = row(page, rows.size() - 1).findViewById(R.id.system_message_content);
        assertEquals("#Visit closed. Read the guide or send a photo", text.getText().toString());
        // the picture segment shows its placeholder until the picture comes
        UrlImageSpan[] pictures = ((Spanned) text.getText()).getSpans(0, text.length(), UrlImageSpan.class);
        assertFalse(pictures[0].getDrawable().getBounds().isEmpty());
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);

        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        links[0].onClick(text);
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.taobao.selvodor.webview.BrowserActivity", web.getComponent().getClassName());
        assertEquals("https://www.example.com/guide", web.getStringExtra("url"));

        // the album's 500 ms double-open guard is process-wide: start and end as a fresh process
        ReflectionHelpers.setField(AlbumHelper.getInstance(), "lastClickTime", 0L);
        links[1].onClick(text);
        ReflectionHelpers.setField(AlbumHelper.getInstance(), "lastClickTime", 0L);
        Intent album = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(AlbumSwitchAcitivity.class.getName(), album.getComponent().getClassName());
        close(page);
        host.pause().stop().destroy();
    }

    @Test
    public void mentionWithPictureHighlightsTheUserAndOpensThePicture() throws Exception {
        GlobalConfig.setApplication(RuntimeEnvironment.getApplication());
        AHIMUserId user = login("20016");
        AHIMCid cid = new AHIMCid("ALIDOC", "300016");
        store(user, cid, 8, "{\"elements\":["
                + "{\"elementType\":3,\"atElementContent\":{\"defaultNick\":\"Dr. Li\",\"uid\":{\"appUid\":\"20016\"}}},"
                + "{\"elementType\":1,\"textElementContent\":{\"text\":\" please look at this\"}}],"
                + "\"customContent\":{\"type\":306,\"data\":\"{\\\"pic\\\":\\\"https://img.example/x.png\\\",\\\"thumbnail\\\":\\\"https://img.example/x_s.png\\\"}\"}}");
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        ChatPage page = open(host.get(), user, cid);
        List<MessageVO> rows = presenter(page).getModel().getRows();
        waitFor(() -> !rows.isEmpty() && "8_306".equals(rows.get(rows.size() - 1).msgType));

        View card = row(page, rows.size() - 1);
        TextView text = card.findViewById(R.id.im_uikit_at_image_content);
        assertEquals("@Dr. Li please look at this", text.getText().toString());
        // the mention of the user is highlighted, from its "@" to its last letter
        AtElementSpan[] marks = ((Spanned) text.getText()).getSpans(0, text.length(), AtElementSpan.class);
        assertTrue(marks.length > 0);
        assertEquals(0, ((Spanned) text.getText()).getSpanStart(marks[0]));

        card.findViewById(R.id.im_uikit_at_image_pic).performClick();
        Intent viewer = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(JKGalleryActivity.class.getName(), viewer.getComponent().getClassName());
        assertArrayEquals(new String[]{"https://img.example/x.png?ignoreCache=true"},
                viewer.getStringArrayExtra("selvodor_pic_urls"));
        close(page);
        host.pause().stop().destroy();
    }

    @Test
    public void videoFromThePatientShowsItsCoverAndOpensTheViewer() throws Exception {
        GlobalConfig.setApplication(RuntimeEnvironment.getApplication());
        AHIMUserId user = login("20017");
        AHIMCid cid = new AHIMCid("ALIDOC", "300017");
        store(user, cid, 1, "{\"text\":\"a video\"}");
        // as the server holds it: a video from the patient
        AIMMessage video = ChatListActionsTest.last(user, "ALIDOC-300017@briretec");
        video.sender = new AIMUserId("30017", "ALIDOC");
        video.content = new AIMMsgContent();
        video.content.contentType = AIMMsgContentType.CONTENT_TYPE_VIDEO;
        video.content.videoContent = new AIMMsgVideoContent();
        video.content.videoContent.mediaId = "https://v.example/knee.mp4";
        video.content.videoContent.coverMediaId = "https://img.example/knee.jpg";
        video.content.videoContent.duration = 75;
        video.content.videoContent.width = 640;
        video.content.videoContent.height = 360;
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        ChatPage page = open(host.get(), user, cid);
        List<MessageVO> rows = presenter(page).getModel().getRows();
        waitFor(() -> !rows.isEmpty() && "4_0".equals(rows.get(rows.size() - 1).msgType));

        // the card is sized to the video's shape, with its length over the cover
        View card = row(page, rows.size() - 1);
        View cover = card.findViewById(R.id.consult_base_content_video_message);
        assertEquals(cover.getLayoutParams().width, card.findViewById(R.id.consult_video).getLayoutParams().width);
        assertTrue(cover.getLayoutParams().width > cover.getLayoutParams().height);
        assertEquals("01:15", ((TextView) card.findViewById(R.id.consult_video_time)).getText().toString());

        cover.performClick();
        Intent viewer = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(ImageVideoGalleryActivity.class.getName(), viewer.getComponent().getClassName());
        MediaViewerDTO media = (MediaViewerDTO) viewer.getSerializableExtra("media_info");
        assertEquals(1, media.mediaInfoList.size());
        close(page);
        host.pause().stop().destroy();
    }

    @Test
    public void senderNameShowsAboveTheMessageBesideTheAvatar() throws Exception {
        GlobalConfig.setApplication(RuntimeEnvironment.getApplication());
        AHIMUserId user = login("20018");
        AHIMCid cid = new AHIMCid("ALIDOC", "300018");
        store(user, cid, 1, "{\"text\":\"my knee hurts\"}");
        // as the server holds it: the patient's message
        AIMMessage said = ChatListActionsTest.last(user, "ALIDOC-300018@briretec");
        said.sender = new AIMUserId("30018", "ALIDOC");
        said.extension.put("userInfo", "{\"nickName\":\"Patient Wang\",\"uid\":\"30018\"}");
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // as the doctor's consult chat opens it: avatars and names shown
        ChatPage page = new ChatPage(host.get(), cid, 1, user, new HashMap(), ChatPageSendTest.noCards());
        page.setDefaultShowStatus(new DefaultShowStatus(true, true));
        host.get().setContentView(page.getInputView());
        page.onShow();
        page.onHide();
        page.onDestroy();
        List<MessageVO> rows = presenter(page).getModel().getRows();
        waitFor(() -> !rows.isEmpty() && rows.get(rows.size() - 1).senderType == 2);

        View card = row(page, rows.size() - 1);
        card.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        card.layout(0, 0, 320, card.getMeasuredHeight());
        TextView name = card.findViewById(R.id.consult_base_view_name);
        View avatar = card.findViewById(R.id.consult_base_view_avatar);
        View message = card.findViewById(R.id.consult_base_content_content_text);
        assertEquals(View.VISIBLE, avatar.getVisibility());
        assertEquals(View.VISIBLE, name.getVisibility());
        assertEquals(View.VISIBLE, ((View) name.getParent()).getVisibility());
        assertTrue(name.length() > 0);
        // the name starts right of the avatar and ends above the message
        assertTrue(left(name, card) >= avatar.getRight());
        assertTrue(top(name, card) + name.getHeight() <= top(message, card));
        close(page);
        host.pause().stop().destroy();
    }

    /** The quick interaction a card host gives a message from the other side shows under the message's bubble. */
    @Test
    public void interactionViewShowsUnderTheMessage() throws Exception {
        GlobalConfig.setApplication(RuntimeEnvironment.getApplication());
        AHIMUserId user = login("20020");
        AHIMCid cid = new AHIMCid("ALIDOC", "300020");
        store(user, cid, 1, "{\"text\":\"thank you doctor\"}");
        AIMMessage said = ChatListActionsTest.last(user, "ALIDOC-300020@briretec");
        said.sender = new AIMUserId("30020", "ALIDOC");
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        CustomMgr noCards = ChatPageSendTest.noCards();
        CustomMgr interacting = (CustomMgr) Proxy.newProxyInstance(CustomMgr.class.getClassLoader(), new Class[]{CustomMgr.class},
                (proxy, method, args) -> method.getName().equals("getMessageCardInteractionView")
                        ? new InteractionReplyView(host.get()) : method.invoke(noCards, args));
        ChatPage page = new ChatPage(host.get(), cid, 1, user, new HashMap(), interacting);
        host.get().setContentView(page.getInputView());
        page.onShow();
        page.onHide();
        page.onDestroy();
        List<MessageVO> rows = presenter(page).getModel().getRows();
        waitFor(() -> !rows.isEmpty() && rows.get(rows.size() - 1).senderType == 2);

        View card = row(page, rows.size() - 1);
        card.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        card.layout(0, 0, 320, card.getMeasuredHeight());
        View interaction = card.findViewById(R.id.fl_interaction_container);
        View message = card.findViewById(R.id.consult_base_view_layout);
        assertEquals(View.VISIBLE, interaction.getVisibility());
        assertTrue(interaction.getTop() >= message.getBottom());
        assertEquals(message.getLeft(), interaction.getLeft());
        close(page);
        host.pause().stop().destroy();
    }

    /** A reply quoting a red packet shows as a reply card citing the packet; a tap on the card opens the packet's page. */
    @Test
    public void replyToARedPacketCitesItAndOpensIt() throws Exception {
        GlobalConfig.setApplication(RuntimeEnvironment.getApplication());
        ARouter.init(RuntimeEnvironment.getApplication());
        RouterInitializer.registerRouters();
        ConsultSdk.registerComponent(NavigationService.class, new IntentRouter());
        AHIMUserId user = login("20022");
        AHIMCid cid = new AHIMCid("ALIDOC", "300022");
        HashMap<String, String> extension = new HashMap<>();
        extension.put("replyCiteMessage", "{\"parentMessage\":{\"contentType\":12,"
                + "\"content\":\"{\\\"redPacketId\\\":\\\"rp3\\\",\\\"redPacketContent\\\":\\\"[红包]For the team\\\"}\"}}");
        store(user, cid, 1, "{\"text\":\"Thank you\"}", extension);
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        ChatPage page = open(host.get(), user, cid);
        List<MessageVO> rows = presenter(page).getModel().getRows();
        waitFor(() -> !rows.isEmpty() && "Thank you".equals(rows.get(rows.size() - 1).copyContent));

        View card = row(page, rows.size() - 1);
        assertEquals("[红包]For the team", ((TextView) card.findViewById(R.id.ah_consult_common_text_view)).getText().toString());
        card.findViewById(R.id.ah_consult_base_reply_card_root).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(String.valueOf(opened), opened != null && opened.toUri(0).contains("redPacketId=rp3"));
        close(page);
        host.pause().stop().destroy();
    }

    /** An emoticon (type 11) shows in the list with the bundled album when the remote album has not answered. */
    @Test
    public void emoticonShowsWithTheBundledAlbum() throws Exception {
        GlobalConfig.setApplication(RuntimeEnvironment.getApplication());
        AHIMUserId user = login("20019");
        AHIMCid cid = new AHIMCid("ALIDOC", "300019");
        store(user, cid, 11, "{\"id\":\"emo1\"}");
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        ChatPage page = open(host.get(), user, cid);
        List<MessageVO> rows = presenter(page).getModel().getRows();
        waitFor(() -> !rows.isEmpty() && "11_0".equals(rows.get(rows.size() - 1).msgType));

        assertEquals(View.VISIBLE, row(page, rows.size() - 1).findViewById(R.id.im_uikit_emoticon_image).getVisibility());
        close(page);
        host.pause().stop().destroy();
    }

    /** The doctor's conclusion card shows the expand icon only under a diagnosis or advice longer than three lines. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as on a device
    public void conclusionCardFoldsOnlyLongText() throws Exception {
        GlobalConfig.setApplication(RuntimeEnvironment.getApplication());
        AHIMUserId user = login("20021");
        AHIMCid cid = new AHIMCid("ALIDOC", "300021");
        String advice = new String(new char[40]).replace("\0", "Rest well. ");
        store(user, cid, 101, "{\"type\":31,\"data\":{\"doctorAdviceVO\":{\"diagnose\":\"Migraine\",\"advice\":\"" + advice + "\"}}}");
        // as the doctor's consult chat holds the page and registers the card (BaseConsultChatActivity); the chat is the card's context
        DoctorConsultChatActivity chat = Robolectric.buildActivity(DoctorConsultChatActivity.class).get();
        ChatPage page = new ChatPage(chat, cid, 1, user, new HashMap(), new ConsultCustomMgr("consultChat", "30021"));
        page.registerConverter("101_31", new CardConclusionConverter());
        page.onShow();
        page.onHide();
        page.onDestroy();
        List<MessageVO> rows = presenter(page).getModel().getRows();
        waitFor(() -> !rows.isEmpty() && "101_31".equals(rows.get(rows.size() - 1).msgType));

        View card = row(page, rows.size() - 1);
        assertEquals(View.GONE, card.findViewById(R.id.inquiry_conclusion_card_diagnosis_content_all_icon).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.inquiry_conclusion_card_conclusion_content_all_icon).getVisibility());
        close(page);
    }

    private static int left(View view, View root) {
        return view == root ? 0 : view.getLeft() + left((View) view.getParent(), root);
    }

    private static int top(View view, View root) {
        return view == root ? 0 : view.getTop() + top((View) view.getParent(), root);
    }

    /** A message in the conversation, as another page of the app sends it. */
    private static void store(AHIMUserId user, AHIMCid cid, int contentType, String content) throws InterruptedException {
        store(user, cid, contentType, content, null);
    }

    private static void store(AHIMUserId user, AHIMCid cid, int contentType, String content, HashMap<String, String> extension) throws InterruptedException {
        int[] done = new int[1];
        IMUserManager.getInstance().getImManagerByCid(user, cid).getAhimManager().getMessageApi().sendMessage(
                new AHIMMsgSendMessage(cid, contentType, content, null, null, extension), new UploadCallback() {
                    public void OnSuccess(AHIMMessage message) { done[0] = 1; }
                    public void OnProgress(double progress) { }
                    public void OnFailure(AHIMError error) { done[0] = 2; }
                }, new HashMap<>());
        waitFor(() -> done[0] == 1);
    }
}
