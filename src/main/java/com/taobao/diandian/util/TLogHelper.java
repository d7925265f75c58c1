/*
 * Uploads log files through AHLogUploader only when a TLog class was found when this class loaded,
 * a file tag is given, and at least one day is listed. The upload description is built from the
 * file tag and the extras. A second "content" entry holds the same text prefixed by an environment
 * label chosen from GlobalConfig.
 */
package com.taobao.diandian.util;

import android.content.Context;
import android.text.TextUtils;

import com.briretec.client.ahlog.AHLogUploader;
import com.taobao.selvodor.GlobalConfig;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class TLogHelper
{
  private static boolean tlogAvailable;

  /**
   * Does nothing, with no error, when any precondition fails; extras may be null.
   */
  public static void uploadFiles(Context context, Map<String, Object> extras, String[] days, String fileTag, String uploadTag)
  {
    if ((tlogAvailable) && (!TextUtils.isEmpty(fileTag)) && (days != null) && (days.length != 0)) {
      AHLogUploader.uploadTLogFileByDays(days, fileTag, uploadTag, buildDescription(extras, fileTag));
    }
  }

  /**
   * With tag "ERROR" and extras {a=1, type=x}, desc is "ERROR上报 [|a=1]": the keys "type" and
   * "utdid" are skipped, each kept pair starts with "|", and pairs follow the map's key order.
   */
  private static Map<String, String> buildDescription(Map<String, Object> extras, String fileTag)
  {
  	Map map= new HashMap<String, String>();
    StringBuffer desc = new StringBuffer();
    desc.append(fileTag);
    desc.append("上报 [");
    if ((extras != null) && (!extras.isEmpty())) {
      for (String key : extras.keySet()) {
        if ((!"type".equals(key)) && (!"utdid".equals(key))) {
          desc.append("|");
          desc.append(key);
          desc.append("=");
          desc.append(extras.get(key));
        }
      }
    }
    desc.append("]");
    map.put("desc", desc.toString());
    // Joins one label for ONLINE, or another label for any other environment, to desc with "|".
    map.put("content", (GlobalConfig.environment == GlobalConfig.AppEnvironment.ONLINE ? "线上" : "预发") + "|" + desc.toString());
    return map;
  }

  /**
   * Runs once when the class loads, so the probe result stays fixed for the life of the process.
   */
  static
  {
    try
    {
      Class.forName("com.taobao.tao.log.TLog");
      tlogAvailable = true;
    } catch (ClassNotFoundException localClassNotFoundException) {
      tlogAvailable = false;
    }
  }
}
