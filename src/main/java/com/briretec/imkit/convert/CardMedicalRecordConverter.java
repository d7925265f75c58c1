/*
 * Turns a medical-record card message into a CardMedicalRecordVO for display. convert parses
 * messageVO.originContent as JSON and reads the nested JSON text stored under the patientInfoCard
 * key. It maps that text into a CardMedicalRecordDTO, copies the DTO fields onto the VO and stores
 * the VO in messageVO.content. When the nested text is empty or parses to null, convert returns
 * false and leaves messageVO.content untouched.
 */
package com.briretec.imkit.convert;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.im.model.AHIMMediaInfo;
import com.briretec.im.model.AHIMMessage;
import com.briretec.imkit.message.dto.CardMedicalRecordDTO;
import com.briretec.imkit.message.vo.CardMedicalRecordVO;
import com.briretec.imuikit.convert.MessageConverter;
import com.briretec.imuikit.message.vo.MessageVO;

/**
 * @Description 病历卡片
 */
public class CardMedicalRecordConverter implements MessageConverter {

    /**
     * Key inside originContent whose value is itself a JSON string holding the card data.
     */
    private static final String DATA_VO_KEY = "patientInfoCard";

    @Override
    public boolean convert(AHIMMessage messageDO, MessageVO messageVO) {
        JSONObject jsonObject = JSON.parseObject(messageVO.originContent);
        String data = jsonObject.getString(DATA_VO_KEY);
        if (TextUtils.isEmpty(data)) {
            return false;
        }
        CardMedicalRecordDTO dto = JSON.parseObject(data, CardMedicalRecordDTO.class);
        if (dto == null) {
            return false;
        }
        CardMedicalRecordVO vo = new CardMedicalRecordVO();
        vo.categoryCode = dto.categoryCode;
        vo.patientInfo = dto.patientInfo;
        // The DTO and VO use different field names: diseaseDesc goes to description,
        // diseaseHistory to history, categoryName to title and categoryNameForC to titleForC.
        vo.description = dto.diseaseDesc;
        vo.history = dto.diseaseHistory;
        vo.title = dto.categoryName;
        vo.titleForC = dto.categoryNameForC;
        vo.priceText = dto.priceText;
        if(!TextUtils.isEmpty(dto.pic)) {
            // The pattern splits on both the ASCII comma and the full-width comma, so
            // "a.jpg，b.jpg,c.jpg" yields three entries. Each entry is used as both the full and
            // the thumbnail URL.
            String[] imageUrlArray = dto.pic.split("[，,]");
            for (String imageUrl : imageUrlArray) {
                AHIMMediaInfo mediaInfo = new AHIMMediaInfo();
                mediaInfo.url = imageUrl;
                mediaInfo.thumbUrl = imageUrl;
                vo.imageInfoList.add(mediaInfo);
            }
        }
        messageVO.content = vo;
        return true;
    }

    /**
     * Builds a sample DTO and writes it to messageDO.content as JSON.
     */
    private void mockMessageDO(AHIMMessage messageDO) {
        CardMedicalRecordDTO dto = new CardMedicalRecordDTO();
        dto.patientInfo = "李某某，男，28岁";
        dto.diseaseDesc = "最近经常感觉很疲惫，食欲不振，失眠多梦，情绪低落烦躁不安。";
        dto.diseaseHistory = "患者病史";
        dto.priceText = "50";
        dto.pic = "http://dmimg.5054399.com/allimg/pkm/pk/13.jpg,http://dmimg.5054399.com/allimg/pkm/pk/13.jpg,http://dmimg.5054399.com/allimg/pkm/pk/13.jpg,http://dmimg.5054399.com/allimg/pkm/pk/13.jpg";
        messageDO.content = JSONObject.toJSONString(dto);
    }
}
