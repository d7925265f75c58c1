/*
 * Decides which long-press menu entries a group message shows. It reads the "longclick_config"
 * text from FeatureConfigManager, parses it with fastjson, and filters the full menu list by the
 * action names allowed for the message type and the user's role. The config is re-read and
 * re-parsed on every getMenuItems call, so nothing is cached between presses. getMessageTypeName
 * separately maps a type code back to its constant name by reflection.
 */
package com.briretec.lights.reply;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.briretec.lights.business.out.LightsLongClickConfigItem;
import com.briretec.lights.business.out.LightsLongClickConfigMenusItem;
import com.briretec.lights.business.out.LightsLongClickConfigOutData;
import com.briretec.lights.message.LightsMessageType;
import com.taobao.diandian.util.LogFacade;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 群聊消息长按菜单的配置（IM 配置 "longclick_config"）：menus 为全部菜单项及其顺序，
 * configItemMap 按消息类型（"default" 为通用）给出发送者、接收者、管理员可用的 actionName
 */
public class LightsMenuConfigManager {
    static final String TAG = "LightsMenuConfigManager";

    private static LightsMenuConfigManager instance;

    public static LightsMenuConfigManager getInstance() {
        if (instance == null) {
            synchronized (LightsMenuConfigManager.class) {
                if (instance == null) {
                    instance = new LightsMenuConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * menuType 1 looks up the message type's own entry first; every type falls back to "default".
     * A manager gets the admin list, otherwise the sender or receiver list.
     */
    public List<LightsLongClickConfigMenusItem> getMenuItems(String msgType, boolean isSelf, boolean isManager, int menuType) {
        LightsLongClickConfigOutData config = loadConfig();
        // A missing or unparsable config, or one lacking either part, means no menu (null) rather
        // than an empty one.
        if (config == null || config.menus == null || config.configItemMap == null) {
            return null;
        }
        // Any menuType other than 1, or a null type, goes straight to the "default" entry.
        LightsLongClickConfigItem item = menuType == 1 && msgType != null ? config.configItemMap.get(msgType) : null;
        if (item == null) {
            item = config.configItemMap.get("default");
        }
        if (item == null) {
            return null;
        }
        // The manager flag outranks isSelf, so a manager's own message still uses the admin list.
        List<String> actions = isManager ? item.admin : (isSelf ? item.sender : item.receiver);
        if (actions == null) {
            return null;
        }
        List<LightsLongClickConfigMenusItem> menus = new ArrayList<>();
        // Order and duplicates come from menus, not from the action list: with menus [copy, reply,
        // recall] and admin [recall, copy], a manager gets [copy, recall].
        for (LightsLongClickConfigMenusItem menu : config.menus) {
            if (menu != null && actions.contains(menu.actionName)) {
                menus.add(menu);
            }
        }
        return menus;
    }

    /** The name of a group message type code, e.g. "101_309" -> "BIZ_LIGHTS_LIVE_CARD"; null if unknown. */
    public String getMessageTypeName(String msgType) {
        for (Field field : LightsMessageType.class.getFields()) {
            try {
                // Only String constants are compared and the first match wins; a null msgType
                // matches the first such field whose value is null.
                if (field.getType() == String.class && TextUtils.equals(msgType, (String) field.get(null))) {
                    return field.getName();
                }
            } catch (IllegalAccessException e) {
                LogFacade.error(TAG, "getMessageTypeName: " + e.getMessage());
            }
        }
        return null;
    }

    private LightsLongClickConfigOutData loadConfig() {
        String text = FeatureConfigManager.getInstance().getConfigText("longclick_config");
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return JSON.parseObject(text, LightsLongClickConfigOutData.class);
        } catch (Exception e) {
            LogFacade.error(TAG, "parse longclick_config failed: " + e.getMessage());
            return null;
        }
    }
}
