/*
 * Turns a prescription card message into a CardPrescriptionVO. convert reads the JSON text under
 * the prescribe key of messageVO.originContent and maps it to a CardPrescriptionDTO. It copies the
 * patient, diagnosis, date, rp and rxNo values, then expands rp into one item VO per
 * comma-separated entry. The result goes into messageVO.content. An empty payload, or one that
 * parses to null, returns false and leaves messageVO.content unset.
 */
package com.briretec.imkit.convert;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.im.model.AHIMMessage;
import com.briretec.imkit.message.dto.CardPrescriptionDTO;
import com.briretec.imkit.message.dto.CardPrescriptionDetailDTO;
import com.briretec.imkit.message.dto.DrugItemDTO;
import com.briretec.imkit.message.vo.CardPrescriptionItemVO;
import com.briretec.imkit.message.vo.CardPrescriptionVO;
import com.briretec.imuikit.convert.MessageConverter;
import com.briretec.imuikit.message.vo.MessageVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * @Description 处方卡片
 */
public class CardPrescriptionConverter implements MessageConverter {

    private static final String DATA_VO_KEY = "prescribe";
    /**
     * Extension map key under which the sample builder stores a serialized drug list; convert does
     * not read it.
     */
    private static final String EXTENSION_KEY_DRUG_LIST = "temp_key_for_extension_drug_list";

    @Override
    public boolean convert(AHIMMessage messageDO, MessageVO messageVO) {
        JSONObject dataObj = JSON.parseObject(messageVO.originContent);
        String prescribe = dataObj.getString(DATA_VO_KEY);
        if (TextUtils.isEmpty(prescribe)) {
            return false;
        }
        CardPrescriptionDTO prescriptionDTO = JSON.parseObject(prescribe, CardPrescriptionDTO.class);
        if (prescriptionDTO == null) {
            return false;
        }
        CardPrescriptionVO vo = new CardPrescriptionVO();
        // The DTO's patientName lands in the VO's patientInfo field, and the DTO's status is not
        // copied.
        vo.patientInfo = prescriptionDTO.patientName;
        vo.diagnoseName = prescriptionDTO.diagnoseName;
        vo.date = prescriptionDTO.date;
        vo.rp = prescriptionDTO.rp;
        vo.rxNo = prescriptionDTO.rxNo;
        if(!TextUtils.isEmpty(vo.rp)) {
            // Only the ASCII comma splits here, unlike the medical-record card, which also splits
            // on the full-width comma, so "A，B" stays one item. String.split drops trailing empty
            // entries, so "A,B," gives two items, while "A,,B" gives three items with an empty
            // middle one.
            String[] ss = vo.rp.split(",");
            List<String> list = Arrays.asList(ss);
            for (String str : list) {
                CardPrescriptionItemVO itemVO = new CardPrescriptionItemVO();
                itemVO.prescriptionName = str;
                vo.prescriptionItemList.add(itemVO);
            }
        }
        messageVO.content = vo;
        return true;
    }

    /**
     * Builds a sample prescription DTO and a two-drug detail list. It stores the list as JSON in
     * messageDO.extension under EXTENSION_KEY_DRUG_LIST and the DTO as JSON in messageDO.content.
     */
    private void mockMessageDO(AHIMMessage messageDO) {
        CardPrescriptionDTO dto = new CardPrescriptionDTO();
        dto.patientName = "李某某";
        dto.diagnoseName = "慢性胃炎";
        dto.date = "2020-06-20";
        dto.status = "有效";
        dto.rp = "恩替卡韦分散片，恩替卡韦分散片，恩替卡韦分散片";
        dto.rxNo = "";

        CardPrescriptionDetailDTO detailDTO = new CardPrescriptionDetailDTO();
        detailDTO.prescriptionStatusCode = "1";
        detailDTO.drugList = new ArrayList<>();
        DrugItemDTO itemDTO1 = new DrugItemDTO();
        itemDTO1.drugName = "恩替卡韦分散片恩替卡韦分散片恩替卡韦";
        itemDTO1.doseUsageAdvice = "每天3次，每次2袋，口服";
        itemDTO1.price = "100";
        itemDTO1.total = 1;
        itemDTO1.totalUnit = "盒";
        detailDTO.drugList.add(itemDTO1);

        DrugItemDTO itemDTO2 = new DrugItemDTO();
        itemDTO2.drugName = "恩替卡韦分散2片恩替卡韦分散片恩替卡韦";
        itemDTO2.doseUsageAdvice = "每天3次，每次2袋，口服2";
        itemDTO2.price = "200";
        itemDTO2.total = 1;
        itemDTO2.totalUnit = "盒";
        detailDTO.drugList.add(itemDTO2);

        HashMap<String, String> map = new HashMap<>();
        map.put(EXTENSION_KEY_DRUG_LIST, JSONObject.toJSONString(detailDTO));
        messageDO.extension = map;
        messageDO.content = JSONObject.toJSONString(dto);
    }
}
