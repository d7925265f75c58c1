/*
 * Loads the conversation info for one conversation id from the ConvInfoCache singleton and hands
 * it to a ModelDataSourceCallback, and writes updated info back under the same id. requestData
 * passes this object as the cache callback, so the result arrives through onGetCacheSuccess or
 * onGetCacheFail.
 */
package com.briretec.consult.model;

import android.content.Context;

import com.briretec.consult.business.out.ConversationInfoDTO;
import com.briretec.consult.cache.ConvInfoCache;

public class ConvDataSource implements ConvInfoCache.GetConversationInfoCallback, BaseModelDataSource {

    private String mConversationId;
    private Context context;
    private ModelDataSourceCallback callback;

    public ConvDataSource(Context context, String conversationId, ModelDataSourceCallback callback) {
        this.context = context;
        this.mConversationId = conversationId;
        this.callback = callback;
    }

    public void requestData() {
        // 先取缓存的数据
        ConvInfoCache.getInstance().getConversationInfo(context, mConversationId, this);
    }

    public void saveConvData(ConversationInfoDTO dto) {
        ConvInfoCache.getInstance().updateConversationInfo(context, mConversationId, dto);
    }

    @Override
    public void onGetCacheSuccess(ConversationInfoDTO conversationInfoDTO) {
        // A null result is dropped, so the callback gets nothing when the cache holds no entry,
        // just as on failure.
        if (conversationInfoDTO != null) {
            // data source type of cached data
            callback.onFetchDataSuccess(2, conversationInfoDTO);
        }
    }

    @Override
    public void onGetCacheFail() {
        // do nothing
    }
}
