package com.briretec.lights.reply;

import com.briretec.client.res.R;
import com.briretec.lights.business.out.GroupMembersItem;

import java.util.HashMap;
import java.util.Map;

/**
 * 群成员标签图片：按类型（"1" 用户身份、"2" 用户标签、"3" 群内角色）给出 key 到图片资源的映射；
 * 没有图片的 key 不显示标签
 */
public class TagMapper {
    private final Map<String, Map<String, Integer>> tagMaps = new HashMap<>();

    public TagMapper() {
        tagMaps.put("1", new HashMap<>());
        tagMaps.put("2", new HashMap<>());
        Map<String, Integer> roles = new HashMap<>();
        roles.put(GroupMembersItem.GROUP_MEMBER_ROLE_OWNER, R.drawable.ah_lights_tag_group_owner);
        roles.put(GroupMembersItem.GROUP_MEMBER_ROLE_MANAGER, R.drawable.ah_lights_tag_group_manager);
        tagMaps.put("3", roles);
    }

    /** Never null for the types "1" to "3"; an empty map for any other type. */
    public Map<String, Integer> getTagMap(String type) {
        Map<String, Integer> map = tagMaps.get(type);
        return map == null ? new HashMap<>() : map;
    }
}
