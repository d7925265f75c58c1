package com.briretec.share.core.business;

import java.util.List;

import mtopsdk.mtop.domain.a_2;

/**
 * Response shape for the conversation-list request: a status, message and trace, plus a data block
 * that holds a list of conversations and an isFinish flag.
 */
public class ConversationListOutData implements a_2 {
    public String status;
    public String message;
    public String trace;
    public ConversationData data;

    public static class ConversationData{
        public List<ConversationShareSelectItem> convs;
        public boolean isFinish;
    }

    public static class ConversationShareSelectItem{
        public String conversationId;
        public String conversationName;
        public int conversationType;
        public String createdPos;
        public String iconUrl;
    }
}
