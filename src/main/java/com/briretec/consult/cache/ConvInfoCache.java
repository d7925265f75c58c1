package com.briretec.consult.cache;

import com.briretec.consult.business.out.ConversationInfoDTO;

import java.util.HashMap;
import java.util.Map;

public class ConvInfoCache {

    /**
     * Created empty in the constructor. GetConversationInfoCallback declares no methods.
     */
    private Map<String, ConversationInfoDTO> mConversationInfos;

    public ConvInfoCache() {
        mConversationInfos = new HashMap<>();
    }

    public interface GetConversationInfoCallback {
    }
}
