/*
 * Builds the map payloads for share, delete and edit actions on a video item. Each payload is a
 * customType string plus an extension map of layout fields. All three return null for a null item,
 * and delete and edit differ only in their customType.
 */
package com.briretec.client.videoplay.community.feed;

import com.briretec.client.videoplay.bean.VideoFeedModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CommunityActionParams {
  public static Map<String, Object> buildSharePayload(VideoFeedModel.VideoItemVO item) {
    if (item == null) {
      return null;
    }

    Map<String, Object> payload = new HashMap<>();

    Map<String, Object> layoutParams = new HashMap<>();
    layoutParams.put("type", "308");
    layoutParams.put("title", item.getTitle());
    layoutParams.put("jump_id", item.getContentId());
    layoutParams.put("jump_url", item.getDetailUrl());
    // Author name and image are added only when an author exists, so consumers must allow those
    // keys to be absent.
    if (item.getAuthor() != null) {
      layoutParams.put("sourceName", item.getAuthor().getUserNick());
      layoutParams.put("sourceImage", item.getAuthor().getPicUrl());
    }

    // The images list is always present. With a cover it holds one map of height, width and pic,
    // all as strings: a 720 by 1280 cover gives width "720" and height "1280". Without a cover the
    // list is empty.
    Map<String, String> layoutImageParam = new HashMap<>();
    ArrayList<Map<String, String>> images = new ArrayList<>();
    if (item.getCover() != null) {
      layoutImageParam.put("height", String.valueOf(item.getCover().getHeight()));
      layoutImageParam.put("width", String.valueOf(item.getCover().getWidth()));
      layoutImageParam.put("pic", item.getCover().getUrl());

      images.add(layoutImageParam);
    }
    layoutParams.put("images", images);

    payload.put("customType", "SHARE_GROUP");
    payload.put("extension", layoutParams);

    return payload;
  }

  public static Map<String, Object> buildDeletePayload(VideoFeedModel.VideoItemVO item) {
    if (item == null) {
      return null;
    }

    Map<String, Object> payload = new HashMap<>();

    Map<String, Object> layoutParams = new HashMap<>();
    layoutParams.put("type", "TEXT");
    layoutParams.put("contentId", item.getContentId());
    layoutParams.put("contentTitle", item.getTitle());
    // auditStatus is left out entirely, not set to null, when the item has no audit info.
    if (item.getAuditInfo() != null) {
      layoutParams.put("auditStatus", item.getAuditInfo().getAuditState());
    }
    payload.put("customType", "DELETE_COMMUNITY");
    payload.put("extension", layoutParams);

    return payload;
  }

  public static Map<String, Object> buildEditPayload(VideoFeedModel.VideoItemVO item) {
    if (item == null) {
      return null;
    }

    Map<String, Object> payload = new HashMap<>();

    Map<String, Object> layoutParams = new HashMap<>();
    layoutParams.put("type", "TEXT");
    layoutParams.put("contentId", item.getContentId());
    layoutParams.put("contentTitle", item.getTitle());
    if (item.getAuditInfo() != null) {
      layoutParams.put("auditStatus", item.getAuditInfo().getAuditState());
    }
    payload.put("customType", "EDIT_COMMUNITY");
    payload.put("extension", layoutParams);

    return payload;
  }
}
