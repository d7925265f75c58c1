/*
 * Opens live pages through LiveJumpUtils, tagging each jump with a source that defaults to
 * "lights".
 */
package com.briretec.lights.reply;

import android.content.Context;

import com.briretec.client.livebase.util.LiveJumpUtils;

/**
 * 从群里进入直播：直播中进直播间，其它状态进直播详情（预告）页
 */
public class LiveRoomNavigator {
    private static final String SOURCE = "lights";

    public static void navigate(Context context, String liveId, String roomId, String doctorId, String hospitalId) {
        navigate(context, liveId, roomId, doctorId, hospitalId, SOURCE);
    }

    public static void navigate(Context context, String liveId, String roomId, String doctorId, String hospitalId,
                                String source) {
        // The status passed is always "LIVING", with the room, doctor and hospital ids carried
        // along.
        LiveJumpUtils.navigateToLive("LIVING", roomId, doctorId, liveId, null, hospitalId, source, null, null);
    }

    public static void openLiveDetail(Context context, String liveId, boolean reserve) {
        // Only the live id is passed, under the status "PUBLISHED".
        LiveJumpUtils.navigateToLive("PUBLISHED", null, null, liveId, null, null, SOURCE, null, null);
    }
}
