/*
 * Plain data object for one MTOP request: public fields for the API name, version (default "1.0"),
 * client, data and key, plus ecode and session flags that default to false. It also holds five API
 * name constants.
 */
package com.ali.money.shield.mssdk.util.network.pojo;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopRequest implements IMTOPDataObject
{
  public static final String API_ACCOUNT_INFO_GET = "mtop.taobao.aq.detection.result.get";
  public static final String API_ACCOUNT_INFO_MISC = "mtop.wlc.misc.account.risk";
  public static final String API_ASYNC_SCAN = "mtop.wlc.kgb.asyncscan";
  public static final String API_CFG = "mtop.wlc.kgb.cfg";
  public static final String API_SYNC_SCAN = "mtop.wlc.kgb.syncscan";
  public String API_NAME;
  public String VERSION = "1.0";
  public String client;
  public String data;
  public String key;
  public boolean NEED_ECODE = false;
  public boolean NEED_SESSION = false;

  public MtopRequest()
  {
  }

  /**
   * Only API_NAME is set here; VERSION keeps "1.0" and both flags keep false.
   */
  public MtopRequest(String apiName)
  {
    this.API_NAME = apiName;
  }
}
