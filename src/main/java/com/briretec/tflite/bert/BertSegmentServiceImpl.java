/*
 * Adapts the framework Tokenizer interface to BERT tokenization by flattening each input shape
 * into a single string and handing it to BertFullTokenizer. A shared instance is kept in a static
 * field and returned by getInstance. The JSON and internal-data arguments are accepted but not
 * read.
 */
package com.briretec.tflite.bert;

import com.alibaba.fastjson.JSONObject;
import com.alipay.code.flow.tokenizer.Tokenizer;
import com.alipay.code.utils.CharTerm;
import com.alipay.code.utils.text.TextTerm;
import com.alipay.code.utils.text.TextTermUtils;

import java.util.List;
import java.util.Map;

public class BertSegmentServiceImpl extends Tokenizer {
    /**
     * Created eagerly when the class loads, so the vocabulary loads at that point too.
     */
    private static final BertSegmentServiceImpl bertSegmentServiceImpl = new BertSegmentServiceImpl();

    private BertFullTokenizer bertFullTokenizer = null;

    public BertSegmentServiceImpl(){
        bertFullTokenizer = new BertFullTokenizer();
    }

    public static BertSegmentServiceImpl getInstance() {
        return bertSegmentServiceImpl;
    }

    @Override
    public List<String> execute(String sentence, JSONObject jsonObject, Map<String, Object> internalData) {
        return bertFullTokenizer.tokenize(sentence);
    }

    @Override
    public List<String> execute(List<CharTerm> terms, JSONObject jsonObject,Map<String, Object> internalData) {
        // Term names are joined with no separator, so any word boundaries held by the terms are
        // lost before BERT splitting.
        StringBuffer stringBuffer = new StringBuffer();
        for (CharTerm charTerm : terms) {
            stringBuffer.append(charTerm.getName());
        }
        return bertFullTokenizer.tokenize(stringBuffer.toString());
    }

    @Override
    public List<String> execute(List<TextTerm> list,JSONObject jsonObject) {
        // TextTermUtils.termsToString builds the text, so its joining rules decide what gets
        // tokenized.
        return bertFullTokenizer.tokenize(TextTermUtils.termsToString(list));
    }
}
