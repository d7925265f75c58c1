/*
 * Builds transcoder parameters from a JSON string and forwards the transcoder's progress,
 * completion and error events to a listener object of any type by reflective method name. The
 * constructor converts the JSON before the superclass is built, then installs one fixed
 * TranscoderListener. setListener only changes the object that this listener forwards to.
 */
package com.renvino.media.feature.api;

import android.content.Context;
import android.text.TextUtils;

import com.renvino.media.codec.TranscoderListener;
import com.renvino.media.feature.LLVOSimpleTranscoder;
import com.renvino.media.utils.ReflectionHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class LLVOTranscoderApi extends LLVOSimpleTranscoder {

    /**
     * Looked up on every event; while null, progress, completion and error reports are all
     * dropped.
     */
    Object mListenerObj;

    private final TranscoderListener mTranscoderListener = new TranscoderListener() {
        @Override
        public void onProgress(int progress) {
            if (mListenerObj != null) {
                ReflectionHelper.invokeObjectMethod(mListenerObj, "onProgress", new Class[]{int.class}, new Object[]{progress});
            }
        }

        @Override
        public void onCompleted(boolean success) {
            if (mListenerObj != null) {
                ReflectionHelper.invokeObjectMethod(mListenerObj, "onCompleted", new Class[]{boolean.class}, new Object[]{success});
            }
        }

        @Override
        public void onError(int errorCode) {
            // Errors go through onErrorCallback so that any other caller of that method reaches
            // the listener the same way.
            onErrorCallback(errorCode);
        }
    };

    public LLVOTranscoderApi(Context context, String jsonString) {
        // The conversion is static because Java allows no instance method calls before the
        // superclass constructor has run.
        super(covertTranscoderParams(context, jsonString));
        setTranscoderListener(mTranscoderListener);
    }

    public void setListener(Object o) {
        mListenerObj = o;
    }

    final void onErrorCallback(int errorCode) {
        if (mListenerObj != null) {
            ReflectionHelper.invokeObjectMethod(mListenerObj, "onError", new Class[]{int.class}, new Object[]{errorCode});
        }
    }

    /**
     * Starts from the defaults returned by TranscoderParams.obtain and overwrites them from the
     * JSON; a null or empty string leaves those defaults untouched.
     */
    private static LLVOSimpleTranscoder.TranscoderParams covertTranscoderParams(Context context, String jsonString) {
        LLVOSimpleTranscoder.TranscoderParams transcoderParams = LLVOSimpleTranscoder.TranscoderParams.obtain(context);
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                // optString, optLong and optInt never throw on an absent key, so a missing key
                // still overwrites its field with the library's fallback, zero for numbers; only
                // the decoder and encoder types fall back to 1 instead.
                transcoderParams
                        .setInputPath(jsonObject.optString("input_path"))
                        .setOutputPath(jsonObject.optString("output_path"))
                        .setMusicPath(jsonObject.optString("music_path"))
                        .setStartTime(jsonObject.optLong("start_time"))
                        .setEndTime(jsonObject.optLong("end_time"))
                        .setAudioVolume(jsonObject.optString("audio_volume"))
                        .setMusicVolume(jsonObject.optString("music_volume"))
                        .setTextProtocol(jsonObject.optString("text_protocol"))
                        .setQualityLevel(jsonObject.optInt("quality_level"))
                        .setOutputSizeLevel(jsonObject.optInt("output_size_level"))
                        .setOutputMaxFrameRate(jsonObject.optInt("output_max_frame_rate"))
                        .setBusinessType(jsonObject.optInt("business_type"))
                        .setVideoDecoderType(jsonObject.optInt("video_decoder_type", 1))
                        .setVideoEncoderType(jsonObject.optInt("video_encoder_type", 1));
            } catch (JSONException exception) {
            }
        }
        // Only the JSONObject constructor can throw here, so malformed JSON also returns the
        // untouched defaults.
        return transcoderParams;
    }
}
