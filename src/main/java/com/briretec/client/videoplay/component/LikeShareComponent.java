/*
 * Builds a like/share button bar for the video player, inflating its layout lazily on the first
 * getView call and handling taps itself. A like tap flips the local liked flag, swaps the icon,
 * asks the shared AHVideoPlayViewModel to load related videos and logs a tracking event. A share
 * tap builds a nested, URL-encoded share link from the view model's video info and passes it, with
 * the current video's metadata, to the registered EventListener. The context must be a
 * FragmentActivity, because the view model is looked up through it.
 */
package com.briretec.client.videoplay.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.fastjson.JSON;
import com.briretec.client.track.UserTrack;
import com.briretec.client.livebase.chat.EventListener;
import com.briretec.client.service.ServiceRegistry;
import com.briretec.client.service.spi.AppInfoHelper;
import com.briretec.client.videoplay.R;
import com.briretec.client.videoplay.bean.AHVideoOutData;
import com.briretec.client.videoplay.scene.AHVideoPlayViewModel;

import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class LikeShareComponent implements View.OnClickListener, ViewComponent<Boolean> {

    private Context context;

    private View rootView;
    private ImageView likeButton;
    private ImageView shareButton;
    /**
     * Starts false and changes only through setLiked or toggleLike.
     */
    private boolean liked;

    public LikeShareComponent(Context context){
        this.context = context;
    }

    /**
     * Call only after getView, since likeButton is assigned there; v is unboxed, so a null value
     * throws.
     */
    public void setLiked(Boolean v){
        liked = v;
        if(liked){
            likeButton.setImageResource(R.drawable.ah_video_add_like_checked);
        } else {
            likeButton.setImageResource(R.drawable.ah_video_add_like);
        }
    }

    @Override
    public View getView() {
        // Inflates once and caches the view, so repeated calls return the same view and the
        // listeners are attached only once.
        if(rootView == null){
            rootView = LayoutInflater.from(context).inflate(R.layout.video_like_and_share, null);
            likeButton = rootView.findViewById(R.id.iv_add_like);
            shareButton = rootView.findViewById(R.id.iv_share);
            likeButton.setOnClickListener(this);
            shareButton.setOnClickListener(this);
        }
        return rootView;
    }

    @Override
    public void release() {

    }

    @Override
    public void onClick(View v) {
        // user_id goes into every event; each branch then adds its own keys before logging.
        Map<String ,String> param = new HashMap<>();
        param.put("user_id", AppInfoHelper.getAppKey());
        if(R.id.iv_add_like == v.getId()){
            toggleLike();
            param.put("logkey", "like");
            param.put("domain", "AHMEDIA");
            param.put("bizDomain", "short_video");
            param.put("action", "add_like");
            String videoId = ViewModelProviders.of((FragmentActivity) context)
                    .get(AHVideoPlayViewModel.class).videoId;
            param.put("mediaId", videoId);
            UserTrack.trackEventWithProps("alihospital_app.videoplay.interact.like", "live", param, true);
        }else if(R.id.iv_share == v.getId()){
            share();
            param.put("logkey", "share");
            UserTrack.trackEventWithProps("alihospital_app.videoplay.interact.share", "live", param, true);
        }
    }

    private void share(){
        HashMap param = new HashMap();
        String route = "";
        if (TextUtils.isEmpty(route)) {
            route = "/native/live_consult_route/short_video_play?shortVideoUrlList=%s";
        }
        AHVideoPlayViewModel viewModel = ViewModelProviders.of((FragmentActivity) context)
                .get(AHVideoPlayViewModel.class);
        // The %s placeholder receives a JSON array holding the single videoInfo object.
        route = String.format(route,
                JSON.toJSONString(Collections.singletonList(viewModel.videoInfo)));
        // The route is encoded once inside the deep link, then the whole deep link is encoded
        // again so it can sit intact as the link query parameter.
        String router = URLEncoder.encode("aklink://link.example/YOUR_LINK_ID?action=open_biz&biz=" +
                URLEncoder.encode(route));
        String shareUrl = "https://share.example/setting_about_h5_static_page/app/hospital/share?client=a&biz=live&link="
                + router;
        AHVideoOutData.VideoDTOSModel value = viewModel.currentVideo.getValue();
        // With no current video nothing is sent, although onClick still logs the share event after
        // this returns.
        if (value == null){
            return;
        }
        param.put("shareUrl",shareUrl);
        param.put("title",value.getTitle());
        param.put("content",value.getDes());
        param.put("imageUrl",value.getCoverUrl());
        param.put("source","videoPage");
        param.put("videoId",value.getVideoId());
        ServiceRegistry.getInstance().get(EventListener.class).onEvent("share", param);
    }

    private void toggleLike() {
        // The flag and icon flip first; the view model is then asked to load related videos.
        setLiked(!liked);
        AHVideoPlayViewModel viewModel = ViewModelProviders.of((FragmentActivity) context)
                .get(AHVideoPlayViewModel.class);
        viewModel.loadRelatedVideos();
    }
}
