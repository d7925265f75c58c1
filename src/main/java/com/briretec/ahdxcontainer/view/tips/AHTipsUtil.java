/*
 * Static helpers that place AHTipsView children into a tips container and keep two records of
 * shown tips. A flag written through SharedPrefsUtils under a key built from scene type and tips
 * id is set when a tip's close button is pressed, and makes showTips remove rather than show that
 * tip. An in-memory map from container id to the tips ids passed to showTips lets tryRemoveTips
 * drop children whose tag is not listed. Tip views are matched by their tag, which holds the tips
 * id, so calling resetShowdTipsByContainerId, then showTips for each current tip, then
 * tryRemoveTips leaves only those tips.
 */
package com.briretec.ahdxcontainer.view.tips;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briretec.dinamicX.util.SharedPrefsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AHTipsUtil {

    private static final String FLAG_TIPS = "_tips";

    // key: 容器id，value: 该容器下展示过的tips标识id
    private static Map<String, List<String>> containerId2ShowedTipIds = new HashMap<>();


    private AHTipsUtil() {

    }

    // 设置组件已经展示过
    public static void setTipsShown(String sceneType, String tipsId) {
        // Example: sceneType "home" and tipsId "faceId" give the key "home_tipsfaceId"; a null
        // sceneType becomes the text "null".
        String key = sceneType + FLAG_TIPS + tipsId;
        SharedPrefsUtils.putString(key, "1");
    }

    // 是否已经展示过
    public static boolean isTipsShown(String sceneType, String tipsId) {
        String key = sceneType + FLAG_TIPS + tipsId;
        return SharedPrefsUtils.getString(key, null) != null;
    }

    /**
     * 重置数据
     * @param containerId 容器id
     */
    public static void resetShowdTipsByContainerId(String containerId) {
        if (!TextUtils.isEmpty(containerId)) {
            // Dropping the list makes the next tryRemoveTips for this container remove every child
            // and hide the container.
            containerId2ShowedTipIds.remove(containerId);
        }
    }

    // 消除没有展示过的组件
    public static void tryRemoveTips(String containerId, ViewGroup tipsContainer) {
        if (tipsContainer != null) {
            try {
                List<String> ids = containerId2ShowedTipIds.get(containerId);
                if (ids != null && ids.size() > 0) {
                    // Removals are collected first because removing inside the index loop would
                    // shift later children down and skip some.
                    List<View> removeList = new ArrayList<>();
                    for (int i = 0; i < tipsContainer.getChildCount(); i++) {
                        View item = tipsContainer.getChildAt(i);
                        // Tags are compared as text, so a child with no tag becomes "null" and is
                        // removed unless that string was recorded.
                        String idInt = String.valueOf(item.getTag());
                        if (!ids.contains(idInt)) {
                            removeList.add(item);
                        }
                    }
                    for (View remove : removeList) {
                        tipsContainer.removeView(remove);
                    }
                    if (tipsContainer.getChildCount() == 0) {
                        tipsContainer.setVisibility(View.GONE);
                    }
                } else {
                    tipsContainer.removeAllViews();
                    tipsContainer.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 保存展示过的tips标识id
     * @param containerId 容器id
     * @param tipsId tips标识id
     */
    private static void saveShowedTipsId(String containerId, String tipsId) {
        if (!TextUtils.isEmpty(containerId) && !TextUtils.isEmpty(tipsId)) {
            List<String> tipsIds = containerId2ShowedTipIds.get(containerId);
            if (tipsIds == null) {
                tipsIds = new ArrayList<>();
                containerId2ShowedTipIds.put(containerId, tipsIds);
            }
            tipsIds.add(tipsId);
        }
    }

    /**
     * 展示tip组件
     *
     * @param containerId  容器id
     * @param tipsContainer 接住tip组件的容器
     * @param anchorView   定位tips展示的view
     * @param tipData      tip数据
     */
    public static void showTips(String containerId, ViewGroup tipsContainer, View anchorView, AHTipsData tipData) {
        // tipData itself must not be null; a missing data object or an empty tips id shows
        // nothing.
        if (tipsContainer == null || tipData.data == null) {
            return;
        }

        String tipsId = tipData.data.tipsId;
        if (TextUtils.isEmpty(tipsId)) {
            return;
        }

        // 保存展示过的tips id
        saveShowedTipsId(containerId, tipsId);

        // 判断是否已经存在
        AHTipsView tipView = findTipsViewByTag(tipsContainer, tipsId);

        // 已经展示过，删除这个组件。
        if (isTipsShown(tipData.sceneType, tipsId)) {
            // Because the id was recorded above, a dismissed tip still counts as kept for
            // tryRemoveTips, though its view is removed here.
            if (tipView != null) {
                tipsContainer.removeView(tipView);
            }
            return;
        }

        tipsContainer.setVisibility(View.VISIBLE);

        // An existing view with the same tag is reused and rebound to the new anchor and data
        // instead of adding a second one.
        if (tipView == null) {
            createTipsView(tipsContainer, anchorView, tipData);
        } else {
            tipView.setTag(tipsId);
            tipView.setHost(tipsContainer, anchorView, tipData);
        }
    }

    public static void closeTips(ViewGroup tipsContainer, AHTipsData tipData) {
        if (tipsContainer == null || tipData == null || tipData.data == null) {
            return;
        }
        String tipsId = tipData.data.tipsId;
        if (TextUtils.isEmpty(tipsId)) {
            return;
        }
        AHTipsView anchorView = findTipsViewByTag(tipsContainer, tipsId);
        if (anchorView != null) {
            // The close click runs AHTipsView.onClick, which hides the view, stores the shown flag
            // and reports the click, before the view is removed here.
            anchorView.performCloseClick();
            tipsContainer.removeView(anchorView);
        }
    }

    @Nullable
    public static AHTipsView findTipsViewByTag(@NonNull ViewGroup tipsContainer, String tag) {
        for (int i = 0; i < tipsContainer.getChildCount(); i++) {
            View view = tipsContainer.getChildAt(i);
            if (view instanceof AHTipsView) {
                // tag must be non-null; only AHTipsView children whose tag equals it match, and
                // the first match is returned.
                if (tag.equals(view.getTag())) {
                    return (AHTipsView) view;
                }
            }
        }
        return null;
    }

    private static View createTipsView(@NonNull ViewGroup tipsContainer, View anchorView, AHTipsData tipData) {
        AHTipsView tipView = new AHTipsView(tipsContainer.getContext());
        tipsContainer.addView(tipView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        tipView.setTag(tipData.data.tipsId);
        tipView.setHost(tipsContainer, anchorView, tipData);
        return tipView;
    }

}
