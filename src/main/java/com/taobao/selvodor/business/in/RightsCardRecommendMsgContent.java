/*
 * Message payload for recommending rights cards: a type plus a data block holding the session id
 * and a list of card items with title, images, price text, stock and status.
 */
package com.taobao.selvodor.business.in;

import java.util.List;

/**
 * 带星空权益卡推荐数据
 */
public class RightsCardRecommendMsgContent {

    /**
     * Unlike MedicineRecommendMsgContent, nothing in this class sets type, so it stays 0 until a
     * caller assigns it.
     */
    public int type;

    public RightCardDataContent data;


    public static class RightCardDataContent {
        public List<RecommendRightsCardItem> benefitCard;
        public String sessionId;
    }

    public static class RecommendRightsCardItem {
        /**
         * 推荐带星空权益卡serviceId
         */
        public String serviceId;
        /**
         * 推荐带星空权益卡名称
         */
        public String serviceTitle;
        /**
         * 推荐带星空权益卡图片列表
         */
        public List<String> headImageUrls;
        /**
         * 推荐带星空权益卡卡券描述
         */
        public String subHead;
        /**
         * 推荐带星空权益卡卡券价格优惠描述
         */
        public String priceDis;
        /**
         * 推荐带星空权益卡描述
         */
        public String detailUrl;
        /**
         * 库存
         */
        public String stock;
        /**
         * 商品状态
         */
        public String status;
    }
}
