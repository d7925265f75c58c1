package com.briretec.player.core.aliyun;

import android.content.Context;
import android.net.Uri;

import com.briretec.player.control2.BasePlayerFactory;
import com.briretec.player.core.Player;
import com.briretec.player.manager.IFPlayerFactory;

import java.io.File;
import java.io.IOException;
import java.util.Map;

/**
 * Creates one {@link AliyunPlayer} and keeps it as the pooled player.
 */
public class AliyunPlayerFactory extends BasePlayerFactory<AliyunPlayer> implements IFPlayerFactory {

    private AliyunPlayer player;

    @Override
    protected AliyunPlayer newPlayer(Context context, Object tag) {
        if (player == null) {
            player = new AliyunPlayer(context);
        }
        return player;
    }

    @Override
    protected void loadSource(Context context, AliyunPlayer player, String url, Map<String, String> headers, File cacheFile)
            throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        player.cacheFile = cacheFile;
        player.enableCache = cacheFile != null;
        player.setDataSource(context, Uri.parse(url), headers);
    }

    @Override
    public Player getPlayer() {
        return player;
    }
}
