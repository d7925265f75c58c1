/*
 * Maps a fixed set of seven model download URLs to replacement URLs, so a caller can swap a
 * model's source before it is downloaded. A lazily created singleton fills the shared static map
 * in its constructor, and the static lookup returns the replacement for a known URL or the input
 * unchanged. The map stays empty until an instance has been constructed, so getInstance must run
 * before findOldUrl can return any replacement.
 */
package com.alibaba.ailabs.ar.result.track;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

public class Track3dReplace {
    /**
     * When set, each method passes its call to this object's ipc$dispatch with a method signature
     * string and the arguments, and returns that result instead of running its own body.
     */
    public transient static IpChange $ipChange;
    /**
     * Shared by all instances and filled only by the constructor; keys are source URLs and values
     * are their replacements.
     */
    private static Map<String, String> contentMap;
    private static Track3dReplace replace = null;

    /**
     * Synchronized, so concurrent first calls still create a single instance and fill the map
     * once.
     */
    public static synchronized Track3dReplace getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Track3dReplace) ipChange.ipc$dispatch("getInstance.()Lcom/alibaba/ailabs/ar/result/track/Track3dReplace;", new Object[0]);
        }

        if (replace == null) {
            replace = new Track3dReplace();
        }
        return replace;
    }

    static {
        contentMap = new HashMap<>();
    }

    /**
     * The constructor is public, so a second construction puts the same seven keys again; because
     * the keys repeat, the map still holds seven entries.
     */
    public Track3dReplace() {
        contentMap.put("https://arplatform.alicdn.com/assets/11/e1ada26e026df4313df95a68fab47319.bin", "http://models.example/resource/model_v2/chunxiao_v2.bin");
        contentMap.put("https://arplatform.alicdn.com/assets/11/753891372221447d42e3da19b1b26307.bin", "http://models.example/resource/model_v2/caishendao_v2.bin");
        contentMap.put("https://arplatform.alicdn.com/assets/11/1aabd97ab89013471aeb461ccdebe8c4.bin", "http://models.example/resource/model_v2/dianqicheng_v2.bin");
        contentMap.put("https://arplatform.alicdn.com/assets/11/58e063d60fb9346b637062f85987ec12.bin", "http://models.example/resource/model_v2/tianmao_v2.bin");
        contentMap.put("https://arplatform.alicdn.com/assets/11/405d54e021043da0277e47c27603a630.bin", "http://models.example/resource/model_v2/taogongzai_Z_v2.bin");
        contentMap.put("https://arplatform.alicdn.com/assets/11/acce15164c8cdfa349f110d207a94e58.bin", "http://models.example/resource/model_v2/hagendasi_Y_v2.bin");
        contentMap.put("https://arplatform.alicdn.com/assets/11/ccf432226121c4d764b4866d5b5f0097.bin", "http://models.example/resource/model_v2/car_Z_v2.bin");
    }

    public static String findOldUrl(String contentUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("findOldUrl.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{contentUrl});
        }

        String result = contentUrl;
        // A URL that is a key returns its mapped value; any other URL, null included (HashMap
        // allows a null key), comes back exactly as given.
        if (contentMap.containsKey(contentUrl)) {
            result = contentMap.get(contentUrl);
        }
        return result;
    }
}
