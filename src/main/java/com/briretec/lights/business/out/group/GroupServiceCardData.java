/*
 * The service card section: a total count as sent by the server, and the list of cards. The count
 * is read separately, so it need not equal the list size.
 */
package com.briretec.lights.business.out.group;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class GroupServiceCardData {


    // 服务卡总数
    @JSONField(name = "service_card_count")
    public int serviceCardCount;

    // 服务卡列表
    @JSONField(name = "service_card_items")
    public List<GroupServiceCard> serviceCardItems;
}
