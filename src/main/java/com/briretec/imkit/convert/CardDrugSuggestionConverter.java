/*
 * Converts a drug-suggestion card whose medicineSuggest field holds a JSON array into one
 * CardDrugSuggestionVO, with one item per array element in the same order. An empty field, a null
 * list or an empty array all return false, so a card with zero drugs is never built.
 */
package com.briretec.imkit.convert;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.im.model.AHIMMessage;
import com.briretec.imkit.message.dto.CardDrugSuggestDTO;
import com.briretec.imkit.message.vo.CardDrugSuggestionItemVO;
import com.briretec.imkit.message.vo.CardDrugSuggestionVO;
import com.briretec.imuikit.convert.MessageConverter;
import com.briretec.imuikit.message.vo.MessageVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 建议用药
 */
public class CardDrugSuggestionConverter implements MessageConverter{

    private static final String DATA_VO_KEY = "medicineSuggest";

    @Override
    public boolean convert(AHIMMessage message, MessageVO messageVO) {
        // 解析原始字符串
        JSONObject dataObj = JSON.parseObject(messageVO.originContent);
        String content = dataObj.getString(DATA_VO_KEY);

        if (TextUtils.isEmpty(content)) {
            return false;
        }
        // 解析为DTO
        List<CardDrugSuggestDTO>  dtos = JSON.parseArray(content, CardDrugSuggestDTO.class);
        if (dtos == null || dtos.size() == 0) {
            return false;
        }
        // 转换内部Model
        CardDrugSuggestionVO infoVO = new CardDrugSuggestionVO();
        // The list is created fresh on each call, so items from an earlier conversion never carry
        // over into this card.
        infoVO.drugList = new ArrayList<>();
        for (int i = 0; i < dtos.size(); i++) {
            CardDrugSuggestionItemVO vo = new CardDrugSuggestionItemVO();
            // spuTitle fills both drugName and spuTitle, and picUrl fills both imgUrl and picUrl
            // below, so each pair always holds the same value.
            vo.drugName = dtos.get(i).spuTitle;
            vo.imgUrl = dtos.get(i).picUrl;
            vo.picUrl = dtos.get(i).picUrl;
            vo.spuId = dtos.get(i).spuId;
            vo.spuTitle = dtos.get(i).spuTitle;

            // The identifying, packaging and category fields are copied as they are, with no
            // validation or defaulting.
            vo.drugKey = dtos.get(i).drugKey;
            vo.drugCommonName = dtos.get(i).drugCommonName;
            vo.packSpec = dtos.get(i).packSpec;
            vo.manufactures = dtos.get(i).manufactures;

            vo.itemId = dtos.get(i).itemId;
            vo.selfOwned = dtos.get(i).selfOwned;
            vo.drugCate = dtos.get(i).drugCate;

            infoVO.drugList.add(vo);
        }

        // Content is replaced only after every item has been mapped, so a false return earlier
        // leaves the previous content in place.
        messageVO.content = infoVO;
        return true;
    }

    private void mockMessageDO(AHIMMessage message) {
        List<CardDrugSuggestDTO> list = new ArrayList<>();
        CardDrugSuggestDTO dto = new CardDrugSuggestDTO();
        dto.picUrl = "http://dmimg.5054399.com/allimg/pkm/pk/13.jpg";
        dto.spuTitle = "同仁堂六位地黄丸 病毒感冒伤风颗粒 10g*20袋";
        list.add(dto);
        CardDrugSuggestDTO dto2 = new CardDrugSuggestDTO();
        dto2.picUrl = "http://dmimg.5054399.com/allimg/pkm/pk/13.jpg";
        dto2.spuTitle = "同仁堂六位地黄丸 病毒感冒伤风颗粒 10g*20袋";
        list.add(dto2);

        message.content = JSONObject.toJSONString(list);
    }
}
