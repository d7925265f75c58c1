/*
 * Sink that receives each finished statistic map, installed through
 * TechnologyStatHelper.setLLVOIStatistic.
 */
package com.renvino.media.stat;

import java.util.HashMap;

public interface LLVOStatistic {

    void uploadStatistic(HashMap<String, String> statMap);
}
