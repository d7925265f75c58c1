/*
 * Pools player managers (IFPlayerFactory) so that requests for the same URL share one player. A
 * request first looks for a pooled manager whose player has an available host and matches the URL;
 * if none is found, it takes a new manager from PlayerConfig2.PlayerFactoryHolder and appends it
 * to players. getPlayer builds and prepares on the calling thread and returns the player.
 * preparePlayer does the same work as a task on a lazily created thread pool. releasePlayer drops
 * a manager from the list and stops its player on that pool.
 */
package com.briretec;

import android.content.Context;
import android.text.TextUtils;

import com.briretec.player.cache.CacheManager;
import com.briretec.player.config.PlayerConfig2;
import com.briretec.player.core.Player;
import com.briretec.player.manager.IFPlayerFactory;
import com.briretec.player.model.VideoDataModel;
import com.briretec.player.util.PlayerLog;
import com.taobao.selvodor.GlobalConfig;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PlayerPool {
    private static final String TAG = "b";

    private final static PlayerPool sInstance = new PlayerPool();

    ArrayList<IFPlayerFactory> players = new ArrayList<IFPlayerFactory>();
    ThreadPoolExecutor executor = null;

    private PlayerPool() {

    }

    public static PlayerPool getInstance() {
        return sInstance;
    }

    private void initThreadPool() {
        int numCpuCores = Runtime.getRuntime().availableProcessors();

        // For example, 4 cores give a core size of 1 and a maximum of 8 with a 5-second
        // keep-alive. Because the LinkedBlockingQueue is unbounded, tasks wait behind the core
        // thread instead of starting extra threads.
        executor = new ThreadPoolExecutor(1, numCpuCores << 1,
                5, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        PlayerLog.logDebug(TAG, "initThreadPool: " + numCpuCores);
    }

    /**
     * Returns null for a null or empty URL and when no pooled player matches. Otherwise it returns
     * the first match in insertion order.
     */
    private IFPlayerFactory findPlayer(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        for (IFPlayerFactory iPlayerManager : players) {
            Player player = iPlayerManager.getPlayer();
            // Players whose host is unavailable are never reused, even if their URL matches.
            if (!player.isHostAvailable()) {
                continue;
            }
            // A match is either the player's own URL or its host's play URL. The host null check
            // guards the second comparison.
            boolean sameUrl = url.equals(player.getUrl())
                  || (player.getHost() != null && url.equals(player.getHost().getPlayUrl()));
            if (sameUrl) {
                PlayerLog.logInfo(TAG, "findPlayer: player manager is exist("
                        + iPlayerManager.hashCode() + "), just use it!");
                return iPlayerManager;
            }
        }
        return null;
    }

    /**
     * A newly created manager is added to players, so a later call with the same key can find it
     * through findPlayer.
     */
    private IFPlayerFactory obtainPlayer(String url) {
        IFPlayerFactory manager = findPlayer(url);
        if (manager == null) {
            manager = PlayerConfig2.PlayerFactoryHolder.getPlayer();
            players.add(manager);
            PlayerLog.logInfo(TAG, "obtainPlayer: new player manager = " + manager.hashCode());
        }
        return manager;
    }

    /**
     * prepare is called only in state -1 or -2. Any other state skips it, so a reused player in
     * another state is returned unchanged.
     */
    private void prepareIfIdle(Player player) {
        if (player.getPlayerState() == -1
              || player.getPlayerState() == -2) {
            player.prepare();
        }
    }

    /**
     * The pool is built on first use, so no threads exist until a task is submitted.
     */
    public void execute(Runnable runnable) {
        if (executor == null) {
            initThreadPool();
        }
        executor.execute(runnable);
    }

    public Player getPlayer(String url) {
        return getPlayer(url, null);
    }

    /**
     * Returns null for an empty URL. Otherwise it initialises and, if needed, prepares on the
     * calling thread before returning.
     */
    public Player getPlayer(String url, PlayerConfig2 playerConfig) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Player player = initPlayer(url, playerConfig);
        prepareIfIdle(player);
        return player;
    }

    public void preparePlayer(final String url) {
        preparePlayer(url, null);
    }

    /**
     * Returns at once without a player. A later getPlayer with the same URL and config can reach
     * the manager this task registered.
     */
    public void preparePlayer(final String url, final PlayerConfig2 playerConfig) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        execute(() -> {
            prepareInternal(url, playerConfig);
        });
    }

    private void prepareInternal(String url, PlayerConfig2 config) {
        Player player = initPlayer(url, config);
        prepareIfIdle(player);
    }

    /**
     * Matches by reference. The loop returns right after remove, so the list is not iterated
     * further once changed. stop runs on the pool, so the player may still be running when this
     * returns true. Returns false when the player is not pooled.
     */
    public boolean releasePlayer(Player player) {
        for (IFPlayerFactory manager : players) {
            if (manager.getPlayer() == player) {
                players.remove(manager);
                execute(player::stop);
                PlayerLog.logInfo(TAG, "release player, playerManage = " + manager.hashCode() + ", remain players = " + players.size());
                return true;
            }
        }
        return false;
    }

    private Player initPlayer(String url, PlayerConfig2 playerConfig) {
        PlayerLog.logDebug(TAG, "initPlayer");
        VideoDataModel videoDataModel = new VideoDataModel(url);
        // When no config is given, a new PlayerConfig2 with controls hidden is used.
        if (playerConfig == null) {
            playerConfig = new PlayerConfig2();
            playerConfig.setShowControls(false);
        }
        videoDataModel.setConfig(playerConfig);
        // Uses the application context from GlobalConfig and the shared CacheManager instance,
        // whatever context the caller has.
        return getPlayer(GlobalConfig.getApplication(), videoDataModel, PlayerConfig2.CacheManagerHolder.getInstance());
    }

    public Player getPlayer(Context context, VideoDataModel videoDataModel, CacheManager cacheManager) {
        // The pool key is the string form of the model's tag.
        IFPlayerFactory manager = obtainPlayer(videoDataModel.getTag().toString());
        Player player = manager.createPlayer(context, videoDataModel, cacheManager);
        return player;
    }
}
