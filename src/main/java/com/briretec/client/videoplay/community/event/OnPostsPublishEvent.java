package com.briretec.client.videoplay.community.event;

/**
 * Posted when publishing a post ends: whether it succeeded and the content it was for.
 */
public class OnPostsPublishEvent {
    private final boolean success;
    private final String contentId;

    public OnPostsPublishEvent(boolean success, String contentId) {
        this.success = success;
        this.contentId = contentId;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getContentId() {
        return contentId;
    }
}
