/*
 * Models one page of a video feed: paging values kept as strings, a list of feed items, and nested
 * value types for each item's video, cover, author, interaction counts, follow state, topics,
 * audit info and group guide. VideoFeedItem implements VideoInfo2 by reading its data from the
 * first entry of its VideoItemVO's video list. When that list is absent or empty, it falls back to
 * zero, null or the separate Cover. VideoItemVO turns the string flags and counters held in
 * Interaction, Followed and its own status strings into booleans, ints and codes, treating missing
 * or unparsable values as false or zero. Its one method with an outside effect is
 * setFollowStatesAndNotify, which changes the Followed object in place and posts an event on the
 * default EventBus.
 */
package com.briretec.client.videoplay.bean;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.briretec.client.videoplay.community.event.OnUserFollowChangedEvent;
import com.briretec.client.videoplay.player.PreVideoCacheLoader;
import com.briretec.scene.VideoInfo2;

import de.greenrobot.event.EventBus;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * Page envelope; every paging value, flags and counts included, is held as a String, so callers
 * must compare or parse them themselves.
 */
public class VideoFeedModel {


    /**
     * hasPre : true
     * pageNo : 2
     * pageSize : 10
     * hasNext : true
     * totalCount : 28572
     * totalPages : 2858
     * nextPage : 3
     * orderBySetted : []
     * prePage : 1
     */
    private String hasPre;
    /**
     * Page number as text, e.g. "2" in the sample, with nextPage "3" and prePage "1" beside it.
     */
    private String pageNo;
    private String pageSize;
    /**
     * hasNext and hasPre are the strings "true" or "false" in the sample, not booleans.
     */
    private String hasNext;
    /**
     * Feed items for this page; stays null when no result list was set, and nothing here replaces
     * it with an empty list.
     */
    private List<VideoFeedItem> result;
    private String totalCount;
    private String totalPages;
    private String nextPage;
    /**
     * Kept as a String even though the sample above shows an empty array value.
     */
    private String orderBySetted;
    private String prePage;
    private String first;

    public void setHasPre(String hasPre) {
        this.hasPre = hasPre;
    }

    public String getHasPre() {
        return hasPre;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public String getPageNo() {
        return pageNo;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setHasNext(String hasNext) {
        this.hasNext = hasNext;
    }

    public String getHasNext() {
        return hasNext;
    }

    public void setResult(List<VideoFeedItem> result) {
        this.result = result;
    }

    public List<VideoFeedItem> getResult() {
        return result;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalPages(String totalPages) {
        this.totalPages = totalPages;
    }

    public String getTotalPages() {
        return totalPages;
    }

    public void setNextPage(String nextPage) {
        this.nextPage = nextPage;
    }

    public String getNextPage() {
        return nextPage;
    }

    public void setOrderBySetted(String orderBySetted) {
        this.orderBySetted = orderBySetted;
    }

    public String getOrderBySetted() {
        return orderBySetted;
    }

    public void setPrePage(String prePage) {
        this.prePage = prePage;
    }

    public String getPrePage() {
        return prePage;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getFirst() {
        return first;
    }

    /**
     * One feed entry; its VideoInfo2 URL, cover and size all come from the first Videos entry of
     * videoItemVO, so later entries in that list are never read through this class.
     */
    public static class VideoFeedItem implements VideoInfo2 {

        public boolean isFake = false;
        /**
         * itemType : VIDEO
         * recoId : 12505212
         */
        private String itemType;
        /**
         * Recommendation id; it plays no part in equals.
         */
        private String recoId;
        /**
         * Holds all content detail; when null, hasVideo is false and every video accessor falls
         * back to null or 0.
         */
        private VideoItemVO videoItemVO;
        private String extra;

        public void setItemType(String itemType) {
            this.itemType = itemType;
        }

        public String getItemType() {
            return itemType;
        }

        public void setRecoId(String recoId) {
            this.recoId = recoId;
        }

        public String getRecoId() {
            return recoId;
        }

        public void setVideoItemVO(VideoItemVO videoItemVO) {
            this.videoItemVO = videoItemVO;
        }

        public VideoItemVO getVideoItemVO() {
            return videoItemVO;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }

        public String getExtra() {
            return extra;
        }

        /**
         * Equality rests only on the two video URLs after each passes through
         * PreVideoCacheLoader.stripQuery, so items with different recoId, itemType or extra but
         * the same stripped URL compare equal; both must also be of exactly the same runtime
         * class.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;

            if (obj == null || getClass() != obj.getClass()) return false;
            VideoFeedItem that = (VideoFeedItem) obj;
            return TextUtils.equals(PreVideoCacheLoader.stripQuery(that.getVideoUrl()), PreVideoCacheLoader.stripQuery(getVideoUrl()));
        }

        /**
         * 是否包含视频信息
         */
        public boolean hasVideo() {
            // Needs all three: a non-null VideoItemVO, a non-null videos list and at least one
            // entry; every video accessor below checks this before calling getVideo.
            return videoItemVO != null && videoItemVO.videos != null && videoItemVO.videos.size() > 0;
        }

        /**
         * Returns only the first Videos entry, or null when hasVideo is false.
         */
        public Videos getVideo() {
            if (hasVideo()) {
                return videoItemVO.videos.get(0);
            }

            return null;
        }

        @Override
        public String getVideoUrl() {
            // Null when there is no video; otherwise the URL is returned as stored, query string
            // included.
            if (hasVideo()) {
                return getVideo().getUrl();
            }
            return null;
        }

        /**
         * Cuts the URL at its first '?', e.g. "a/v.mp4?t=1" gives "a/v.mp4"; a null or empty URL
         * returns null.
         */
        public String getCleanVideoUrl() {
            String url = getVideoUrl();
            if (TextUtils.isEmpty(url)) {
                return null;
            }
            // "[?]" is a regex character class, so the '?' is matched literally rather than read
            // as a quantifier.
            String[] split = url.split("[?]");
            // A URL made only of '?' characters splits into an empty array because trailing empty
            // strings are dropped; this check then leaves the URL unchanged instead of indexing
            // past the end.
            if (split.length > 0) {
                url = split[0];
            }
            return url;
        }

        /**
         * Prefers the first video's firstPicUrl; when that is null or empty it falls back to the
         * Cover url, and returns null if the VO or its cover is missing.
         */
        @Override
        public String getCoverUrl() {
            String url = null;
            if (hasVideo()) {
                url = getVideo().getFirstPicUrl();
            }
            // Reached both when there is no video and when the video has no first picture.
            if (TextUtils.isEmpty(url)) {
                if (getVideoItemVO() != null && getVideoItemVO().getCover() != null) {
                    url = getVideoItemVO().getCover().getUrl();
                } else {
                    url = null;
                }
            }
            return url;
        }

        /**
         * Zero when there is no video; otherwise the first entry's duration exactly as stored,
         * with no unit conversion.
         */
        public long getDuration() {
            if (hasVideo()) {
                return getVideo().getDuration();
            }

            return 0;
        }

        /**
         * Width and height return 0 without a video, so a caller computing an aspect ratio from
         * them must guard against a zero divisor.
         */
        @Override
        public int getVideoWidth() {
            if (hasVideo()) {
                return getVideo().getWidth();
            }

            return 0;
        }

        @Override
        public int getVideoHeight() {
            if (hasVideo()) {
                return getVideo().getHeight();
            }

            return 0;
        }
    }

    /**
     * Audit detail as received; getAuditStatesInt does not read it and works from auditShowStatus
     * instead.
     */
    public static class AuditInfoVO {
        /**
         * auditState : 1
         * auditReson :
         */
        private int auditState;
        private String auditReson;

        public void setAuditState(int auditState) {
            this.auditState = auditState;
        }

        public int getAuditState() {
            return auditState;
        }

        public void setAuditReson(String auditReson) {
            this.auditReson = auditReson;
        }

        public String getAuditReson() {
            return auditReson;
        }
    }

    /**
     * A single video; VideoFeedItem reads url, firstPicUrl, duration, width and height from the
     * first of these, and VideoItemVO.getText reads text from it.
     */
    public static class Videos {
        /**
         * height : 637.0
         * text : 这里是测试的文本，测试的文本测试的文本测试的文本测试的文本
         * width : 363.0
         * duration : 92363
         */


        private int height;
        private String text;
        private int width;
        private String firstPicUrl;
        private String url;
        private long duration;
        private String mediaId;

        public void setHeight(int height) {
            this.height = height;
        }

        public int getHeight() {
            return height;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getWidth() {
            return width;
        }

        public void setFirstPicUrl(String firstPicUrl) {
            this.firstPicUrl = firstPicUrl;
        }

        public String getFirstPicUrl() {
            return firstPicUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public long getDuration() {
            return duration;
        }

        public String getMediaId() {
            return mediaId;
        }

        public void setMediaId(String mediaId) {
            this.mediaId = mediaId;
        }
    }

    /**
     * Topic tag on a content item; VideoItemVO.getTopicId takes the id of the first one only.
     */
    public static class Topics {
        /**
         * name : aaaaa
         * id : 8933
         * desc : <p>afsc</p>
         */

        private String topicMainUrl;
        private String name;
        private String id;
        /**
         * The sample above shows markup in this value, so it is not plain text.
         */
        private String desc;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public String getTopicMainUrl() {
            return topicMainUrl;
        }

        public void setTopicMainUrl(String topicMainUrl) {
            this.topicMainUrl = topicMainUrl;
        }
    }

    /**
     * Content cover whose url is the fallback used by VideoFeedItem.getCoverUrl; its sizes are
     * strings, unlike the int sizes in Videos.
     */
    public static class Cover {
        private String url;
        private String width;
        private String height;

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public String getWidth() {
            return width;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getHeight() {
            return height;
        }
    }

    /**
     * Group guide attached to an item; flags such as hasGroup are strings, as the trailing
     * comments show, rather than booleans.
     */
    public static class GroupGuide {
        /**
         * name : 宝宝智能辅食群
         * id : 27570095737
         * hasBabyArchive : true
         * hasGroup : false
         */
        private String name;
        private String picUrl;
        private String url;
        private String id;
        private String hasBabyArchive; // true
        private String hasGroup; // false
        private String buriedPointGroupName;

        public String getHasBabyArchive() {
            return hasBabyArchive;
        }

        public void setHasBabyArchive(String hasBabyArchive) {
            this.hasBabyArchive = hasBabyArchive;
        }

        public String getHasGroup() {
            return hasGroup;
        }

        public void setHasGroup(String hasGroup) {
            this.hasGroup = hasGroup;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getBuriedPointGroupName() {
            return buriedPointGroupName;
        }

        public void setBuriedPointGroupName(String buriedPointGroupName) {
            this.buriedPointGroupName = buriedPointGroupName;
        }
    }

    /**
     * Cover picture with string sizes, kept apart from Cover and not read by the cover fallback in
     * VideoFeedItem.
     */
    public static class CoverUser {
        /**
         * height : 337
         * width : 600
         */


        private String height;
        private String width;
        private String picUrl;

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public String getWidth() {
            return width;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getHeight() {
            return height;
        }
    }

    /**
     * Content detail for one feed item; most fields are raw values, and the helper methods below
     * convert the string flags and counters into booleans, ints and codes with fallback defaults.
     */
    public static class VideoItemVO {

        /**
         * contentId : 8425
         * auditStatus : 100
         * followed : true
         * publishTime : 2019-06-16 17:48:06
         * showTime : 8月前
         * auditInfo : {"auditState":1,"auditReson":""}
         * interaction : {"collected":true,"commentCount":2,"liked":true,"collectCount":9,"likeCount":1}
         * status : 2
         * title :
         */

        private String contentId;
        /**
         * auditStatus and status are boxed Integers, so they stay null when absent rather than
         * defaulting to 0.
         */
        private Integer auditStatus;
        /**
         * Follow state read by isSelf and changed by setFollowStatesAndNotify; both do nothing
         * beyond returning false or skipping when it is null.
         */
        private Followed followed;
        private String publishTime;
        private String showTime;
        private AuditInfoVO auditInfo;
        private CoverUser coverUser;
        private Cover cover;
        private Interaction interaction;
        private Integer status;
        private String title;
        private Author author;
        private String otherMemMainUrl;
        private String otherMemMainUrlNoId;
        private String personalMainUrl;
        private GroupGuide group;
        /**
         * Text status mapped by getAuditStatesInt; the matching there is exact and case-sensitive.
         */
        private String auditShowStatus;
        private String userType;
        private String detailUrl; // 视频详情地址
        private List<Topics> topics;
        private List<Videos> videos;

        /**
         * Sets followStatus in place, then posts an OnUserFollowChangedEvent carrying the given
         * memberId and status on the default EventBus for its subscribers; when followed is null
         * neither the update nor the event happens. memberId is passed through and not checked
         * against author.
         */
        public void setFollowStatesAndNotify(String followStatus, String memberId) {
            if (followed != null) {
                this.followed.setFollowStatus(followStatus);
                EventBus.getDefault().post(new OnUserFollowChangedEvent(memberId, followStatus));
            }
        }

        /**
         * Maps auditShowStatus to an AuditState code: "FAILED" gives 3, "CHECKING" gives 1,
         * "OFF_LINE" gives 4, and anything else, including null or a lower-case "checking", gives
         * 2, so an unknown status reads as published.
         */
        public int getAuditStatesInt() {
            int var;
            if (TextUtils.equals("FAILED", auditShowStatus)) {
                var = AuditState.CONTENT_AUDIT_FAILED;
            } else if (TextUtils.equals("CHECKING", auditShowStatus)) {
                var = AuditState.CONTENT_AUDITING;
            } else if (TextUtils.equals("OFF_LINE", auditShowStatus)) {
                var = AuditState.OFF_LINE;
            } else {
                var = AuditState.CONTENT_PUBLISHED;
            }

            return var;
        }

        /**
         * First topic's id, or null when topics is null or empty; later topics are ignored.
         */
        public String getTopicId() {
            String topicId = null;
            if (topics != null && topics.size() != 0) {
                topicId = topics.get(0).id;
            }
            return topicId;
        }

        /**
         * True only when followed exists and its self field is exactly "true"; "TRUE" or null give
         * false.
         */
        public boolean isSelf() {
            if (followed != null) {
                return TextUtils.equals("true", followed.self);
            }
            return false;
        }

        /**
         * Stores the count back as a decimal string so getCommentCount can parse it again; with no
         * Interaction the call is dropped and getCommentCount keeps returning 0.
         */
        public void setCommentCount(int count){
            if (interaction != null)
            interaction.setCommentCount(String.valueOf(count));
        }

        /**
         * Parses the string counter; a null Interaction, null value or unparsable text yields 0,
         * e.g. "2" gives 2 but "2.0" or "1k" gives 0 after the exception's stack trace is printed.
         */
        public int getCommentCount() {
            int commentCount = 0;
            if (interaction != null) {
                if (interaction.getCommentCount() != null) {
                    try {
                        commentCount = Integer.parseInt(interaction.getCommentCount());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }

            return commentCount;
        }

        /**
         * Same parsing rule as getCommentCount, applied to likeCount.
         */
        public int getLikeCount() {
            int likesCount = 0;
            if (interaction != null) {
                if (interaction.getLikeCount() != null) {
                    try {
                        likesCount = Integer.parseInt(interaction.getLikeCount());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }

            return likesCount;
        }

        /**
         * Only the exact string "true" counts as liked; null, "false" and "True" all give false.
         */
        public boolean isLiked() {
            boolean isLiked = false;
            if (interaction != null) {
                if (interaction.getLiked() != null) {
                    isLiked = TextUtils.equals("true", interaction.getLiked()) ? true : false;
                }
            }

            return isLiked;
        }

        /**
         * Same parsing rule as getCommentCount, applied to collectCount; a value beyond int range
         * such as "3000000000" also throws in parseInt and falls back to 0.
         */
        public int getCollectionCount() {
            int collectionsCount = 0;
            if (interaction != null) {
                if (interaction.getCollectCount() != null) {
                    try {
                        collectionsCount = Integer.parseInt(interaction.getCollectCount());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }

            return collectionsCount;
        }

        /**
         * Same exact "true" match as isLiked, applied to the collected flag.
         */
        public boolean isCollected() {
            boolean ISCollected = false;
            if (interaction != null) {
                if (interaction.getCollected() != null) {
                    ISCollected = TextUtils.equals("true", interaction.getCollected()) ? true : false;
                }
            }

            return ISCollected;
        }

        public void setAuditInfo(AuditInfoVO auditInfo) {
            this.auditInfo = auditInfo;
        }

        public AuditInfoVO getAuditInfo() {
            return auditInfo;
        }

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }

        public String getContentId() {
            return contentId;
        }

        public void setInteraction(Interaction interaction) {
            this.interaction = interaction;
        }

        public Interaction getInteraction() {
            return interaction;
        }

        public void setShowTime(String showTime) {
            this.showTime = showTime;
        }

        public String getShowTime() {
            return showTime;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        /**
         * status may be null because it is a boxed field, so callers must null-check it before
         * unboxing.
         */
        @Nullable
        public Integer getStatus() {
            return status;
        }

        public void setTopics(List<Topics> topics) {
            this.topics = topics;
        }

        public List<Topics> getTopics() {
            return topics;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setAuthor(Author author) {
            this.author = author;
        }

        public Author getAuthor() {
            return author;
        }

        public void setCoverUser(CoverUser coverUser) {
            this.coverUser = coverUser;
        }

        public CoverUser getCoverUser() {
            return coverUser;
        }

        public void setCover(Cover cover) {
            this.cover = cover;
        }

        public Cover getCover() {
            return cover;
        }

        public void setAuditStatus(Integer auditStatus) {
            this.auditStatus = auditStatus;
        }

        public Integer getAuditStatus() {
            return auditStatus;
        }

        public void setFollowed(Followed followed) {
            this.followed = followed;
        }

        public Followed getFollowed() {
            return followed;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public void setVideos(List<Videos> videos) {
            this.videos = videos;
        }

        public List<Videos> getVideos() {
            return videos;
        }

        public String getOtherMemMainUrl() {
            return otherMemMainUrl;
        }

        public void setOtherMemMainUrl(String otherMemMainUrl) {
            this.otherMemMainUrl = otherMemMainUrl;
        }

        public String getOtherMemMainUrlNoId() {
            return otherMemMainUrlNoId;
        }

        public void setOtherMemMainUrlNoId(String otherMemMainUrlNoId) {
            this.otherMemMainUrlNoId = otherMemMainUrlNoId;
        }

        public String getPersonalMainUrl() {
            return personalMainUrl;
        }

        public void setPersonalMainUrl(String personalMainUrl) {
            this.personalMainUrl = personalMainUrl;
        }

        public String getAuditShowStatus() {
            return auditShowStatus;
        }

        public void setAuditShowStatus(String auditShowStatus) {
            this.auditShowStatus = auditShowStatus;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getUserType() {
            return userType;
        }

        /**
         * 获取userType对应的int值
         */
        public String getUserTypeInt() {
            // The null check is needed because switching on a null String throws
            // NullPointerException; null yields "", while any unknown type, even "", yields "4",
            // and "TALENT" yields "2".
            if (userType == null) {
                return "";
            }
            int var;
            switch (userType) {
                case "UGC":
                    // 普通用户
                    var = 1;
                    break;
                case "TALENT":
                    // 达人
                    var = 2;
                    break;
                case "DOCTOR":
                    // 医生
                    var = 3;
                    break;
                default:
                    var = 4;
                    break;
            }
            // Concatenating with "" turns the code into its decimal text, e.g. 3 becomes "3",
            // which is why the method returns a String.
            return var + "";
        }

        /**
         * Text of the first video entry; "" when the list is null or empty or its first entry is
         * null, but a first entry whose text is null returns null.
         */
        public String getText() {
            String text = "";
            if (videos != null && !videos.isEmpty()) {
                Videos videos = this.videos.get(0);
                if (videos != null) {
                    text = videos.text;
                }
            }
            return text;
        }

        public GroupGuide getGroup() {
            return group;
        }

        public void setGroup(GroupGuide group) {
            this.group = group;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }

        /**
         * 发布状态
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface AuditState {
            // 上线
            int CONTENT_PUBLISHED = 2;
            // 审核中
            int CONTENT_AUDITING = 1;
            // 审核失败
            int CONTENT_AUDIT_FAILED = 3;
            // 强制下线
            int OFF_LINE = 4;

        }
    }

    /**
     * Counters and flags are all strings; VideoItemVO parses the counts with Integer.parseInt and
     * treats a flag as set only when it is exactly "true".
     */
    public static class Interaction {
        /**
         * collected : true
         * commentCount : 2
         * liked : true
         * collectCount : 9
         * likeCount : 1
         */

        private String collected;
        private String commentCount;
        private String liked;
        private String collectCount;
        private String likeCount;

        public void setCollected(String collected) {
            this.collected = collected;
        }

        public String getCollected() {
            return collected;
        }

        public void setCommentCount(String commentCount) {
            this.commentCount = commentCount;
        }

        public String getCommentCount() {
            return commentCount;
        }

        public void setLikeCount(String likeCount) {
            this.likeCount = likeCount;
        }

        public String getLikeCount() {
            return likeCount;
        }

        public void setLiked(String liked) {
            this.liked = liked;
        }

        public String getLiked() {
            return liked;
        }

        public void setCollectCount(String collectCount) {
            this.collectCount = collectCount;
        }

        public String getCollectCount() {
            return collectCount;
        }
    }

    /**
     * Author summary; its userType is separate from VideoItemVO.userType, which is the one
     * getUserTypeInt reads.
     */
    public static class Author {
        /**
         * userType : UGC
         */

        private String userType;
        private String memberId;
        private String userNick;
        private String userIdentityLabelType; // 用户身份标示类型                    AUTHENTICATED，个人供应商，COMPANY企业供应商
        private String userIdentityLabelUrl; // 用户身份标示Url
        private String picUrl;

        /**
         * 是否认证用户，非认证用户无此标识
         */
        public boolean isNiubi() {
            // True whenever the label URL is non-null and non-empty; userIdentityLabelType is not
            // consulted.
            return !TextUtils.isEmpty(userIdentityLabelUrl);
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public String getMemberId() {
            return memberId;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserNick(String userNick) {
            this.userNick = userNick;
        }

        public String getUserNick() {
            return userNick;
        }

        public String getUserIdentityLabelType() {
            return userIdentityLabelType;
        }

        public void setUserIdentityLabelType(String userIdentityLabelType) {
            this.userIdentityLabelType = userIdentityLabelType;
        }

        public String getUserIdentityLabelUrl() {
            return userIdentityLabelUrl;
        }

        public void setUserIdentityLabelUrl(String userIdentityLabelUrl) {
            this.userIdentityLabelUrl = userIdentityLabelUrl;
        }

    }

    /**
     * Follow state with string flags; the trailing comment gives followStatus as Y or N, while
     * isSelf compares self against "true".
     */
    public static class Followed {
        /**
         * followed : true
         * self : true
         */
        private String followStatus; // 关注状态 Y：关注，N：取消关注
        /**
         * setFollowStatesAndNotify changes only followStatus, leaving this value and followed as
         * they were.
         */
        private String oldFollowStatus;
        private String followed; // true
        private String load; //null
        private String self; //true

        public String getFollowStatus() {
            return followStatus;
        }

        public void setFollowStatus(String followStatus) {
            this.followStatus = followStatus;
        }
        public void setFollowed(String followed) {
            this.followed = followed;
        }

        public String getFollowed() {
            return followed;
        }
        public String getOldFollowStatus() {
            return oldFollowStatus;
        }

        public void setOldFollowStatus(String oldFollowStatus) {
            this.oldFollowStatus = oldFollowStatus;
        }


        public void setLoad(String load) {
            this.load = load;
        }

        public String getLoad() {
            return load;
        }

        public void setSelf(String self) {
            this.self = self;
        }

        public String getSelf() {
            return self;
        }
    }
}
