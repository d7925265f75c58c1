/*
 * Launches VideoPlayActivity with hand-built video data and exercises two ControllerVideoView
 * instances on one layout. Handlers that take a View build an AHVideoInfo, either from the edit
 * text or from a sample URL, and start the play page. Other handlers post a task to the
 * main-thread Handler, load the first view, or move the player between the two views. sharedPlayer
 * keeps the player last moved, so that onDestroy can stop it after releasing both views.
 */
package com.briretec.client.videoplay.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.briretec.client.base.AHBaseActivity;
import com.briretec.client.videoplay.VideoPlayResources;
import com.briretec.client.videoplay.bean.AHVideoInfo;
import com.briretec.client.videoplay.bean.ShortVideoUrlModel;
import com.briretec.player.core.Player;
import com.briretec.player.ui.ControllerVideoView;

import java.util.ArrayList;

public class VideoConfigActivity extends AHBaseActivity {
    /**
     * sampleUrl feeds startVideo1 and sampleUrlOss feeds prepare; the two other samples are only
     * kept as fields.
     */
    String sampleUrl = "http://cdn.media.example/20171026175005_JObCxCE2.mp4";
    String sampleUrlHttps = "https://stream.media.example/a153dd4c44b044c3b836bb85af6ac2af/3a4722617c6c42a69a0bd7ab9b17cc2b-8394431909de2bf4be10ce509e55be61-sd.mp4";
    String sampleUrlAuth = "https://ugc.media.example/sv/7b660ce-17b827d6efa/7b660ce-17b827d6efa.mp4?auth_key=AUTH_KEY_PLACEHOLDER";
    String sampleUrlOss = "https://bucket.storage.example/customerTrans/7bafc95f5045e84c55adf19af728b38e/43bf819c-17bcebe1ed4-0006-7d86-cf0-28b53.mp4";
    private Player sharedPlayer;
    private ControllerVideoView videoView1;
    private ControllerVideoView videoView2;
    private EditText urlEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(VideoPlayResources.LayoutIds.video_config_activity);
        urlEditText = findViewById(VideoPlayResources.ViewIds.edit_text);
        videoView1 = findViewById(VideoPlayResources.ViewIds.video_view1);
        videoView2 = findViewById(VideoPlayResources.ViewIds.video_view2);
        // The only config difference set up between the two views is the seek offset: 4 for the
        // first, 0 for the second.
        videoView1.getConfig().setSeekOffset(4);
        videoView2.getConfig().setSeekOffset(0);

    }

    /**
     * Passes the raw edit-text string as the video URL, unlike playSampleUrl, which wraps its URL
     * in a ShortVideoUrlModel. Both use the same fixed id, and VideoPlayActivity finishes at once
     * when that id is empty.
     */
    public void openTikTok(View view) {
        AHVideoInfo videoInfo = new AHVideoInfo();
        videoInfo.setShortVideoId("0ba25fc90cb94f6a8d2b29f762997540");
        videoInfo.setShortVideoUrl(urlEditText.getText().toString());
        VideoPlayActivity.startWithVideo(this, videoInfo);
    }

    public void prepare(View view) {
        playSampleUrl(sampleUrlOss);
    }

    /**
     * Wraps one URL as a single-entry url list; no other field of the model or of the list entry
     * is set.
     */
    public ShortVideoUrlModel buildUrlModel(String url) {
        ShortVideoUrlModel urlModel = new ShortVideoUrlModel();
        ArrayList<ShortVideoUrlModel.UrlListModel> urlList = new ArrayList<>();
        ShortVideoUrlModel.UrlListModel urlListModel = new ShortVideoUrlModel.UrlListModel();
        urlListModel.setPlayUrl(url);
        urlList.add(urlListModel);
        urlModel.setUrlList(urlList);
        return urlModel;
    }

    /**
     * Bound to the looper of the thread that constructs the activity, the main thread; loopOpen
     * posts to it.
     */
    Handler handler = new Handler();
    int loopIndex = 0;
    private Runnable loopRunnable = new PeriodicOpenTask(this);
    /**
     * Kept as a package-visible array next to loopIndex, where PeriodicOpenTask, which is built
     * with this activity, can reach them.
     */
    String[] aklinkList = new String[]{
            "aklink://www.app.example/eae327430a4af471bd310e984981ac1c?action=open_biz&biz=%2Fnative%2Flive_consult_route%2Fcommunity_video%3Fduration%3D29%26firstPicUrl%3Dhttp%3A%2F%2Fstream.media.example%2F047b6a05ab124942ac390a54aba938c7%2Fsnapshots%2Fnormal%2F51B10567-17BA99FB488-1826-8678-124-0405100001.jpg%26height%3D720%26width%3D406%26contentId%3D1481968342359104816%26url%3Dhttps%3A%2F%2Fplay.media.example%2F047b6a05ab124942ac390a54aba938c7%2Fc6855d33e4ff4ec7833deeb6b842339d-0185692b82a61dd7468e756015e9b33f-sd.mp4",
            "aklink://www.app.example/eae327430a4af471bd310e984981ac1c?action=open_biz&biz=%2Fnative%2Flive_consult_route%2Fcommunity_video%3Fduration%3D294%26firstPicUrl%3Dhttp%3A%2F%2Fimg.video.example%2Fums%2Ffirst_frame%2F93e92ced3af381263675cfabd8cd28b9.jpg%26height%3D1280%26width%3D720%26contentId%3D7884592748243566806%26url%3Dhttps%3A%2F%2Fugc.media.example%2Fsv%2F1b96701a-17b3e954f12%2F1b96701a-17b3e954f12.mp4%3Fauth_key%3DAUTH_KEY_PLACEHOLDER",
            "aklink://www.app.example/eae327430a4af471bd310e984981ac1c?action=open_biz&biz=%2Fnative%2Flive_consult_route%2Fcommunity_video%3Fduration%3D180%26firstPicUrl%3Dhttp%3A%2F%2Fimg.video.example%2Fums%2Ffirst_frame%2F6a352068ef76e278de5fbd4174c8e19a.jpg%26height%3D720%26width%3D1280%26contentId%3D7006372943795566806%26url%3Dhttps%3A%2F%2Fugc.media.example%2Fsv%2F61093eaa-17b3e955d24%2F61093eaa-17b3e955d24.mp4%3Fauth_key%3DAUTH_KEY_PLACEHOLDER",
            "aklink://www.app.example/eae327430a4af471bd310e984981ac1c?action=open_biz&biz=%2Fnative%2Flive_consult_route%2Fcommunity_video%3Fduration%3D278%26firstPicUrl%3Dhttp%3A%2F%2Fimg.video.example%2Fums%2Ffirst_frame%2Fff0b4b8e78a77f562dcee695e8c10879.jpg%26height%3D720%26width%3D1280%26contentId%3D1481928402937566806%26url%3Dhttps%3A%2F%2Fugc.media.example%2Fsv%2F1694e51f-17b3e9567f0%2F1694e51f-17b3e9567f0.mp4%3Fauth_key%3DAUTH_KEY_PLACEHOLDER",
            "aklink://www.app.example/eae327430a4af471bd310e984981ac1c?action=open_biz&biz=%2Fnative%2Flive_consult_route%2Fcommunity_video%3Fduration%3D73%26firstPicUrl%3Dhttp%3A%2F%2Fstream.media.example%2F9f9e6fc554734959b27a4225b8878777%2Fsnapshots%2Fnormal%2F31D75EAF-17BA9A70844-1826-8678-124-0405100001.jpg%26height%3D720%26width%3D406%26contentId%3D8800137451519304816%26url%3Dhttps%3A%2F%2Fplay.media.example%2F9f9e6fc554734959b27a4225b8878777%2Fa1f5c5c9026f42a9af120acff260e644-189fdc124f27f71068a8d3cecaaf475f-sd.mp4"
    };

    /**
     * Posts loopRunnable once; whatever follows, including any repetition, is decided by
     * PeriodicOpenTask.
     */
    public void loopOpen(View view) {
        handler.post(loopRunnable);
    }

    /**
     * The parameter shadows the sampleUrl field, so the URL passed in is the one used, not the
     * field.
     */
    private void playSampleUrl(String sampleUrl) {
        AHVideoInfo videoInfo = new AHVideoInfo();
        videoInfo.setShortVideoId("0ba25fc90cb94f6a8d2b29f762997540");
        videoInfo.setShortVideoUrl(buildUrlModel(sampleUrl));
        VideoPlayActivity.startWithVideo(this, videoInfo);
    }

    /**
     * Loads sampleUrl into the first view only, then requests resume on it; the second view
     * receives a player only through onToggle.
     */
    public void startVideo1(View view) {
        videoView1.setUp(sampleUrl);
        videoView1.onResumeRequested();
    }

    // Moves the player between the two video views
    public void onToggle(View view) {
        // If the first view holds a player, that player is bound to the second view. Otherwise the
        // second view's player, which may be null, is bound to the first. sharedPlayer keeps
        // whichever player was moved.
        sharedPlayer = videoView1.getPlayer();
        if (sharedPlayer != null) {
            videoView2.bindMediaPlayer(sharedPlayer);
        } else {
            sharedPlayer = videoView2.getPlayer();
            videoView1.bindMediaPlayer(sharedPlayer);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both views are released before the moved player is stopped; sharedPlayer is still null
        // if onToggle never ran.
        videoView1.releaseAll();
        videoView2.releaseAll();
        if (sharedPlayer != null) {
            sharedPlayer.stop();
        }
    }
}
