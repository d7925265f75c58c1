/*
 * Static helpers for a BERT model: the tokenizer wraps a segmenter's output in [CLS] and [SEP]
 * markers and caps its length, and readDict builds a token-to-index map from a vocabulary asset.
 * Other helpers join strings, serialize objects with Java serialization and copy an asset to a
 * file. Only the single-argument googleBertTokenize calls other members, going through the list
 * variant and join. The methods share no state, so they can be called in any order.
 */
package com.briretec.tflite.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.alibaba.fastjson.JSONObject;
import com.briretec.tflite.bert.BertSegmentServiceImpl;
import com.taobao.diandian.util.LogFacade;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AhTokenizeUtils {

    private static final String TAG = "AhTokenizeUtils";

    /**
     * Uses a budget of 256 tokens and joins with single spaces, so segmenter output [x, y] becomes
     * "[CLS] x y [SEP]". When tokenizing fails, the list variant returns an empty list and the
     * result is "".
     */
    public static String googleBertTokenize(String ques) {
        return join(googleBertTokenize(ques, 256), " ");
    }

    /**
     * A null delimiter, or a null or empty list, gives "". Otherwise the first element is followed
     * by delimiter-prefixed elements, so there is no trailing delimiter: ["a","b","c"] with ","
     * gives "a,b,c".
     */
    public static String join(List<String> text, String delimeter) {
        if (delimeter == null) {
            return "";
        }

        if (text == null || text.isEmpty()) {
            return "";
        }

        int size = text.size();
        StringBuilder s = new StringBuilder();
        if (size > 0) {
            s.append(text.get(0));
        }

        for (int i = 1; i < size; i++) {
            s.append(delimeter);
            s.append(text.get(i));
        }
        return s.toString();
    }

    /**
     * Segments first and only then trims, so a null question throws and the catch returns an empty
     * list. Two slots are reserved for the markers: with length 256 at most 254 segmented tokens
     * are kept, for 256 in total.
     */
    public static List<String> googleBertTokenize(String ques, int length) {
        try {
            List<String> tokens = BertSegmentServiceImpl.getInstance().execute(ques, (JSONObject) null, (Map) null);

            String text = ques.trim();
            // A blank or whitespace-only question skips truncation and markers and returns the
            // segmenter's list unchanged.
            if (text != null && text.length() != 0) {
                // 超长则截断，首尾需留出 CLS 和 SEP 两个位置
                int max_num_tokens = length - 2;

                // With length below 2, max_num_tokens is negative and subList throws. For example,
                // length 1 gives -1, which ends in the catch and returns an empty list.
                if (tokens.size() > max_num_tokens) {
                    tokens = tokens.subList(0, max_num_tokens);
                }

                // 首尾分别填入 CLS SEP 标志
                tokens.add(0, "[CLS]"); //可以实现首部添加, O(n) 速度

                tokens.add("[SEP]");
            }

            return tokens;
        } catch (Exception e) {
            // Every exception is logged and swallowed, so callers get an empty list instead of a
            // failure.
            LogFacade.error(TAG, "googleBertTokenize exception: " + e);
        }

        return new ArrayList<>(2);
    }

    /**
     * Maps each trimmed line of the vocabulary asset to its 0-based line number, so lines "x" and
     * "y" give {x=0, y=1}. If two lines trim to the same text, the later index wins because put
     * overwrites. On failure the map holds whatever was read so far.
     */
    public static Map<String, Integer> readDict(Context mContext) {
        Map<String, Integer> dict = new ConcurrentHashMap<>();
        AssetManager assetManager = mContext.getAssets();
        InputStream inputStream = null;
        BufferedReader bufferedReader = null;
        InputStreamReader inputStreamReader = null;
        try {
            inputStream = assetManager.open("GoogleBertVocab.dict");
            inputStreamReader = new InputStreamReader(inputStream);
            bufferedReader = new BufferedReader(inputStreamReader);
            int index = 0;
            while (bufferedReader.ready()) {
                String key = bufferedReader.readLine();
                dict.put(key.trim(), index);
                index += 1;
            }
            bufferedReader.close();
            inputStreamReader.close();
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            LogFacade.error(TAG, "readDict exception: " + e);
        } finally {
            // Each stream is closed in its own try so one failing close does not skip the rest. On
            // success they were already closed, and closing a Closeable a second time has no
            // effect.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dict;
    }

    /**
     * Writes obj with standard Java serialization into memory. A non-serializable object graph
     * makes writeObject throw an IOException, which reaches the caller.
     */
    public static byte[] serialize(Object obj) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
        objectOutputStream.writeObject(obj);
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Treats fileOutPutDir as the target file path and overwrites any existing file. Returns that
     * File, or null on any exception such as a missing asset or an unwritable path. A failure
     * during the copy can leave a partial file behind.
     */
    public static File copyAssetResource2File(Context context, String assetsName, String fileOutPutDir) {

        InputStream is = null;
        FileOutputStream fos = null;

        try {
            is = context.getAssets().open(assetsName);

            File modelFile = new File(fileOutPutDir);
            fos = new FileOutputStream(modelFile);

            byte[] buffer = new byte[1024];

            int byteCount = 0;
            // Writes only the bytes actually read, so stale buffer contents never reach the file:
            // a 2500-byte asset is written as 1024, 1024 and 452 bytes.
            while ((byteCount = is.read(buffer)) != -1) {
                fos.write(buffer, 0, byteCount);
            }
            fos.flush();
            is.close();
            fos.close();
            // File.setReadable(true) changes the owner's read permission only, and its boolean
            // result is ignored.
            modelFile.setReadable(true);
            return modelFile;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
