/*
 * Loads emoticon albums, from a bundled JSON asset and from a remote request, and turns them into
 * emoji image URLs and emoticon panel pages. initialize stores the listener, parses the asset on
 * the calling thread, then starts the remote request, whose RequestListener callbacks land back in
 * this same singleton. Once the remote result has a non-empty album list it takes over from the
 * local album for every URL and panel lookup. The alias index is built only from the local album.
 * The listener is told after each album that arrives.
 */
package com.briretec.imuikit.util;

import android.content.res.AssetManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.briretec.imuikit.business.EmoticonBusiness;
import com.briretec.imuikit.model.AlbumItem;
import com.briretec.imuikit.model.AlbumListOutData;
import com.briretec.imuikit.model.AlbumOutData;
import com.briretec.imuikit.model.EmojiItem;
import com.briretec.imuikit.model.FeatureItemVO;
import com.briretec.imuikit.model.PanelPageFeatureVO;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class EmoticonAlbumManager implements RequestListener {

    /**
     * Called after the bundled album is parsed and again after each non-null remote result, so one
     * initialize can produce two calls.
     */
    public static interface AlbumLoadListener {
        void onLoaded();
    }

    private static EmoticonAlbumManager instance;

    /**
     * Set from a successful remote response; getActiveAlbum prefers it only while its album list
     * is non-empty.
     */
    private AlbumOutData remoteAlbum;
    private AlbumOutData localAlbum;
    /**
     * Maps alias to emoji, filled only from the local album and only from albums whose type is
     * "1"; a repeated alias overwrites the earlier entry.
     */
    private Map<String, EmojiItem> emojiMap = new HashMap<>();

    private AlbumLoadListener listener;

    public static EmoticonAlbumManager getInstance() {
        // Lazily creates the singleton; the second null check inside the lock stops two threads
        // that both saw null from each making an instance.
        if (instance == null) {
            synchronized (EmoticonAlbumManager.class) {
                if (instance == null) {
                    instance = new EmoticonAlbumManager();
                }
            }
        }
        return instance;
    }

    /**
     * 加载内置表情包
     */
    public void loadLocalAlbum() {
        // Runs only once per successful parse; if parsing throws or yields null, localAlbum stays
        // null and a later call reads the asset again.
        if (localAlbum != null) {
            return;
        }
        StringBuilder buffer = new StringBuilder();
        AssetManager assets = GlobalConfig.getApplication().getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(assets.open("ah_lights_album.json")))) {
            String line;
            // Lines are joined with no separator, which the JSON parser tolerates because line
            // breaks are only whitespace there.
            while ((line = bf.readLine()) != null) {
                buffer.append(line);
            }
            localAlbum = JSONObject.parseObject(buffer.toString(), AlbumOutData.class);
            if (localAlbum != null && localAlbum.albums != null && localAlbum.albums.size() != 0) {
                indexEmojis(localAlbum);
            }
            // Reached only when reading and parsing did not throw, even if the album list came
            // back empty.
            if (listener != null) {
                listener.onLoaded();
            }
        } catch (Throwable throwable) {
            LogFacade.error("EmoticonAlbumManager", "initLocalAlbum error: " + throwable.getMessage());
        }
    }

    private void indexEmojis(AlbumOutData albums) {
        for (AlbumItem albumItem : albums.albums) {
            if (!"1".equals(albumItem.album_type)) {
                continue;
            }
            if (albumItem.emoji_infos == null || albumItem.emoji_infos.size() == 0) {
                continue;
            }
            for (EmojiItem emoji : albumItem.emoji_infos) {
                emojiMap.put(emoji.alias, emoji);
            }
        }
    }

    /**
     * Returns "" when the index is empty, no album is active, or the alias is unknown; the id and
     * format come from the local index, but the base URL comes from whichever album is active.
     */
    public String getEmojiUrlByAlias(String alias) {
        if (emojiMap == null || emojiMap.size() == 0 || getActiveAlbum() == null) {
            return "";
        }
        EmojiItem emoji = emojiMap.get(alias);
        if (emoji == null) {
            return "";
        }
        return buildEmojiUrl(getActiveAlbum().imgurl, emoji.id, emoji.format);
    }

    /**
     * Substitutes the id as given, without the format suffix that buildEmojiUrl adds, and expects
     * an active album to exist.
     */
    public String getEmojiUrlById(String emojiId) {
        return fillUrlId(getActiveAlbum().imgurl, emojiId);
    }

    private AlbumOutData getActiveAlbum() {
        if (remoteAlbum != null && remoteAlbum.albums != null && remoteAlbum.albums.size() != 0) {
            return remoteAlbum;
        }
        return localAlbum;
    }

    public List<PanelPageFeatureVO> getPanelPages() {
        return buildPanelPages(getActiveAlbum());
    }

    /**
     * Keeps album order; an album with no emojis adds a null entry rather than being skipped, so
     * the list keeps one entry per album.
     */
    private List<PanelPageFeatureVO> buildPanelPages(AlbumOutData outData) {
        if (outData == null || outData.albums == null || outData.albums.size() == 0) {
            return null;
        }

        List<PanelPageFeatureVO> panelPageFeatures = new ArrayList<>();
        for (AlbumItem album : outData.albums) {
            panelPageFeatures.add(toPanelPage(album, outData.imgurl));
        }

        return panelPageFeatures;
    }

    private PanelPageFeatureVO toPanelPage(AlbumItem item, String baseUrl) {
        if (item == null || item.emoji_infos == null || item.emoji_infos.size() == 0) {
            return null;
        }

        PanelPageFeatureVO vo = new PanelPageFeatureVO();
        vo.id = item.album_id;
        vo.name = item.album_name;
        vo.iconUrl = fillUrlId(baseUrl, item.album_icon);

        vo.type = item.album_type;
        vo.status = item.status;

        List<FeatureItemVO> featureList = new ArrayList<>();
        for (EmojiItem emoji : item.emoji_infos) {
            featureList.add(toFeatureItem(emoji, baseUrl, item.album_type));
        }

        vo.featureItemVOList = featureList;
        return vo;
    }

    private FeatureItemVO toFeatureItem(EmojiItem item, String baseUrl, String albumType) {
        if (item == null) {
            return null;
        }

        FeatureItemVO vo = new FeatureItemVO();
        vo.id = item.id;
        vo.name = item.alias;
        vo.type = item.format;
        vo.parentType = albumType;

        String thumbUrl = buildEmojiUrl(baseUrl, item.id, item.format);
        vo.icon = thumbUrl;

        return vo;
    }

    /**
     * With a format, the id becomes an id-plus-options segment: base "img/${ID}.png", id "12",
     * format "gif" gives "img/12;,75,gif;3,150x;.png"; with an empty format it gives "img/12.png".
     */
    private static String buildEmojiUrl(String baseUrl, String emojiId, String format) {
        if (!TextUtils.isEmpty(format)) {
            return fillUrlId(baseUrl, String.format("%s;,75,%s;3,150x;", emojiId, format));
        }
        return fillUrlId(baseUrl, emojiId);
    }

    /**
     * Replaces every "${ID}" placeholder in the base URL; a base without the placeholder comes
     * back unchanged.
     */
    private static String fillUrlId(String baseUrl, String urlId) {
        return baseUrl.replace("${ID}", urlId);
    }

    /**
     * The listener must be set before loading, because loadLocalAlbum notifies it synchronously.
     */
    public void initialize(AlbumLoadListener listener) {
        this.listener = listener;
        loadLocalAlbum();
        requestRemoteAlbums();
    }

    private EmoticonBusiness emoticonBusiness;

    private void requestRemoteAlbums() {
        // Each call creates a fresh business object, which both callbacks destroy after their
        // response.
        emoticonBusiness = new EmoticonBusiness();
        emoticonBusiness.setRemoteBusinessRequestListener(this);
        emoticonBusiness.getEmojiList();
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object requestContext, int requestType, MtopResponse mtopResponse) {
        LogFacade.error("EmoticonAlbumManager", "request failed:" + mtopResponse);
        emoticonBusiness.destroy();
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object requestContext, int requestType, Object result) {
        if (result != null) {
            remoteAlbum = ((AlbumListOutData)result).data;
            if (listener != null) {
                listener.onLoaded();
            }
        }
        emoticonBusiness.destroy();
    }

    public void clearListener() {
        this.listener = null;
    }
}
