/*
 * Checks that tapping a chat reply card whose cited content is a video opens the simple video
 * player on that video. The test sets up the player module and a wifi network, then gives the
 * click listener a chat context that resolves only to a bare activity. It reads the intent the
 * listener starts and launches the player page with it. Finally it searches the page's view tree
 * for the player to compare its source address.
 */
package com.briretec.imuikit.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;

import com.briretec.client.videoplay.activity.SimpleVideoPlayActivity;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.player.core.InitProvider;
import com.briretec.player.ui.AbsVideoView;
import com.briretec.imuikit.message.vo.CommonTextReplyImageCardVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;

/**
 * A chat reply that quotes a video shows its cover; a tap on it opens the simple player page,
 * which plays the quoted video.
 */
@RunWith(RobolectricTestRunner.class)
public class ReplyVideoPlayTest {

    @Test
    public void tapOnAQuotedVideoPlaysItInThePlayerPage() {
        // as on a device: the player module the start registers (InitProvider), and a wifi connection
        Robolectric.setupContentProvider(InitProvider.class);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // The shadow's factory sets the connection type number but not its name, so the name is
        // written by reflection for code that reads it.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        Activity chat = Robolectric.setupActivity(Activity.class);
        // A dynamic proxy answers getContext with the chat activity and returns null for every
        // other ChatContext method.
        ChatContext context = (ChatContext) Proxy.newProxyInstance(ChatContext.class.getClassLoader(),
                new Class[]{ChatContext.class}, (proxy, method, args) -> method.getName().equals("getContext") ? chat : null);
        CommonTextReplyImageCardVO card = new CommonTextReplyImageCardVO();
        card.citeContentType = 4;
        card.videoUrl = "https://v.example/reply.mp4";
        card.thumbUrl = "https://v.example/reply.jpg";

        // The click is made with a null view; the intent is still recorded on the chat activity,
        // where the next line reads it.
        new CommonReplyVideoClickListener(new CommonTextReplyImageProvider(), card, context).onClick(null);
        Intent intent = shadowOf(chat).getNextStartedActivity();
        assertEquals(SimpleVideoPlayActivity.class.getName(), intent.getComponent().getClassName());

        // Building the page from the captured intent hands it the same extras, and setup runs it
        // through create, start and resume.
        SimpleVideoPlayActivity page = Robolectric.buildActivity(SimpleVideoPlayActivity.class, intent).setup().get();
        assertFalse(page.isFinishing());
        assertEquals("https://v.example/reply.mp4", player(page.getWindow().getDecorView()).getOriginVideoUrl());
    }

    /**
     * Searches depth-first, checking the view itself before its children in child order, and
     * returns the first video view or null.
     */
    private static AbsVideoView player(View view) {
        if (view instanceof AbsVideoView) {
            return (AbsVideoView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AbsVideoView found = player(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
