/*
 * Entry activity for the community video feed. It hosts a VideoListScene as its whole content,
 * reads the launch extras and hands them to the scene's setupFeed. When the extras carry a
 * non-empty, unexpired URL, it builds a fake feed item that the scene can show before the detail
 * request returns. Otherwise it commits a monitoring failure and starts with no item. The page is
 * registered with VideoFeedPages from onCreate until onDestroy.
 */
package com.briretec.client.videoplay.community;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.briretec.client.base.AHBaseActivity;
import com.briretec.client.monitor.AHMAlarm;
import com.briretec.client.monitor.AHMonitor;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.client.videoplay.VideoFeedPages;
import com.briretec.client.videoplay.bean.VideoFeedModel;
import com.briretec.player.util.PlayerUtils;
import com.taobao.diandian.util.LogFacade;

import java.util.Arrays;
import java.util.HashMap;

@Route(path = "/live_consult_route/community_video")
public class CommunityVideoFeedActivity extends AHBaseActivity {

    private VideoListScene listScene;

    @Override protected void onCreate( @Nullable final Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        VideoFeedPages.addPage( this );

        listScene = new VideoListScene( this, 0 );
        listScene.registerLifecycle( this );
        setContentView( listScene.getView() );

        Intent intent = getIntent();
        String contentId = intent.getStringExtra( "contentId" );
        String url = intent.getStringExtra( "url" );
        String pageSource = intent.getStringExtra( "pageSource" );
        // Extras arrive as strings, so missing or non-numeric values become 0; for example, a null
        // or "abc" duration gives 0L.
        long duration = parseLongOrZero( intent.getStringExtra( "duration" ) );
        String draft = intent.getStringExtra( "draft" );
        String firstPicUrl = intent.getStringExtra( "firstPicUrl" );
        int height = parseIntOrZero( intent.getStringExtra( "height" ) );
        int width = parseIntOrZero( intent.getStringExtra( "width" ) );
        String topicId = intent.getStringExtra( "topicId" );
        String recoId = intent.getStringExtra( "recoId" );
        String extra = intent.getStringExtra( "extra" );
        String sourceHomeUserId = intent.getStringExtra( "sourceHomeUserId" );
        String backAtSameUserHomeJump = intent.getStringExtra( "backAtSameUserHomeJump" );

        VideoFeedModel.VideoFeedItem videoInfo = null;
        // The empty check runs first, so isExpired is only called with a non-empty URL.
        if( TextUtils.isEmpty( url ) || PlayerUtils.isExpired( url, "auth_key" ) )
        { // url为空或者失效了
            LogFacade.warn( "CommunityVideoFeedActivity", "pre url is empty or expired." );
            HashMap< String, String > params = new HashMap<>();
            params.put( "pageSource", pageSource );
            params.put( "pageName", "SocialTab" );
            // Error code 1000 marks a missing URL and 1001 an expired one; both go to the
            // pre_url_check alarm along with the page source.
            if( TextUtils.isEmpty( url ) )
            { // url为空
                reportPreUrlError( "pre_url_check", "1000", "no pre url", params );
            }
            else
            { // url失效
                reportPreUrlError( "pre_url_check", "1001", "url is expire", params );
            }
        } else
        { // url不为空并且未失效，构造一个

            videoInfo = new VideoFeedModel.VideoFeedItem();
            // isFake marks the item as fake data. VideoListScene.onVideoReceived skips the success
            // exposure for it and later swaps a real detail item into its slot.
            videoInfo.isFake = true;
            VideoFeedModel.VideoItemVO videoItemVO = new VideoFeedModel.VideoItemVO();
            videoInfo.setRecoId(recoId);
            videoInfo.setExtra(extra);
            videoInfo.setVideoItemVO(videoItemVO);
            videoItemVO.setContentId( contentId );
            if( !TextUtils.isEmpty( topicId ) )
            {
                VideoFeedModel.Topics topics = new VideoFeedModel.Topics();
                topics.setId( topicId );
                // A topic entry is attached only when a topicId was passed; otherwise topics stays
                // unset.
                videoItemVO.setTopics( Arrays.asList( topics ) );
            }

            VideoFeedModel.Videos videos = new VideoFeedModel.Videos();
            videos.setUrl( url );
            videos.setFirstPicUrl( firstPicUrl );
            videos.setDuration( duration );
            videos.setHeight( height );
            videos.setWidth( width );
            // Exactly one Videos entry is set, which is the first-element layout that
            // VideoListScene.isValidVideo and copyVideoInfo read.
            videoItemVO.setVideos( Arrays.asList( videos ) );
        }

        // The contentId check comes after the URL handling, so a missing contentId with a bad URL
        // still sends the alarm before the page closes.
        if( TextUtils.isEmpty( contentId ) )
        {
            MessageUtils.showToast( "缺少视频信息" );
            finish();
            return;
        }
        if(videoInfo != null) {
            LogFacade.info("CommunityVideoFeedActivity", "videoInfo = " + JSON.toJSONString(videoInfo));
        }
        // setupFeed stores these values in the shared ViewModel; videoInfo is null here when the
        // URL check failed.
        listScene.setupFeed( contentId, videoInfo, pageSource, draft, topicId, sourceHomeUserId, backAtSameUserHomeJump );
    }

    @Override protected void onDestroy()
    {
        super.onDestroy();
        VideoFeedPages.removePage( this );
    }


    /**
     * Builds an AHMEDIA alarm that carries the given params as extensions, then commits it as a
     * failure.
     */
    public static void reportPreUrlError(String alarmName, String errorCode, String errorMsg, HashMap<String, String> params)
    {
        AHMAlarm alarm = new AHMAlarm("AHMEDIA", alarmName);
        alarm.extensions = params;
        alarm.errorMsg = errorMsg;
        alarm.errorCode = errorCode;
        AHMonitor.commitFail(alarm);
    }


    /**
     * Any exception, including NumberFormatException for null or blank text, yields 0; for
     * example, "1080" gives 1080 and null gives 0.
     */
    private int parseIntOrZero( String value )
    {
        try
        {
            return Integer.parseInt( value );
        }
        catch( Exception e )
        {
            return 0;
        }
    }

    private long parseLongOrZero( String value )
    {
        try
        {
            return Long.parseLong( value );
        }
        catch( Exception e )
        {
            return 0;
        }
    }

}
