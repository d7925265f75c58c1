package com.alipay.code.utils.bert;

import static org.junit.Assert.assertEquals;

import com.briretec.tflite.utils.AhTokenizeUtils;
import com.taobao.selvodor.GlobalConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The drug model's tokenizing as its init runs it (AhTokenizeUtils.googleBertTokenize over the
 * library's basic and word-piece tokenizers): each Chinese character is a token of its own, a run
 * of latin letters and digits stays one, the text is framed by [CLS] and [SEP] and cut to the
 * length asked for. The vocabulary file is not in the app, so every piece is [UNK].
 */
@RunWith(RobolectricTestRunner.class)
public class DrugModelTokenizeTest {

    @Test
    public void sentenceIsSplitPerCharacterFramedAndCut() {
        GlobalConfig.setApplication(RuntimeEnvironment.getApplication());
        List<String> tokens = AhTokenizeUtils.googleBertTokenize("蒲地兰口服液 每次10ml 日三次", 256);
        // 6 + 2 characters, "10ml", 3 characters
        assertEquals(14, tokens.size());
        assertEquals("[CLS]", tokens.get(0));
        assertEquals("[UNK]", tokens.get(9));
        assertEquals("[SEP]", tokens.get(13));

        List<String> cut = AhTokenizeUtils.googleBertTokenize("蒲地兰口服液 每次10ml 日三次", 6);
        assertEquals(6, cut.size());
        assertEquals("[SEP]", cut.get(5));
    }
}
