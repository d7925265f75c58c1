/*
 * Holds a response that carries type, model, targetUrl and needLogin fields alongside a raw
 * JSONObject given through setData. setData runs parseMsg first, which copies optional "code" and
 * "message" entries into code and msg, and then keeps the whole object for getDataJson. code and
 * msg have no setters and change only along that path. Every method first checks the static
 * $ipChange hook; when it is set, the method passes its name-and-descriptor string and an argument
 * array led by this to ipc$dispatch and skips its own body.
 */
package com.taobao.selvodor.business.out;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class QcodeParserApiOutData implements IMTOPDataObject {
    /**
     * Shared by all instances: while it is null each method runs its local body, and once it is
     * set no method here reads or writes the instance fields.
     */
    public static transient IpChange $ipChange;
    private String type;//类型
    private String model;//唯一标识
    private String targetUrl;//业务跳转Link
    private int needLogin;//是否需要登录
    /**
     * Stays 0 unless setData receives an object with a "code" key.
     */
    private int code = 0;
    /**
     * Returned by getMsg whenever setData never supplied a "message" key.
     */
    private String msg = "二维码错误";
    private JSONObject dataJson;

    public String getModel() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("getModel.()Ljava/lang/String;", new Object[]{this});
        }
        return model;
    }

    public void setModel(String model) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setModel.(Ljava/lang/String;)V", new Object[]{this, model});
        } else {
            this.model = model;
        }
    }

    public String getType() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("getType.()Ljava/lang/String;", new Object[]{this});
        }
        return type;
    }

    public void setType(String type) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setType.(Ljava/lang/String;)V", new Object[]{this, type});
        } else {
            this.type = type;
        }
    }

    public String getTargetUrl() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("getTargetUrl.()Ljava/lang/String;", new Object[]{this});
        }
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setTargetUrl.(Ljava/lang/String;)V", new Object[]{this, targetUrl});
        } else {
            this.targetUrl = targetUrl;
        }
    }

    public int getNeedLogin() {
        if (null != $ipChange) {
            return ((Number) $ipChange.ipc$dispatch("getNeedLogin.()I", new Object[]{this})).intValue();
        }
        return needLogin;
    }

    public void setNeedLogin(int needLogin) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setNeedLogin.(I)V", new Object[]{this, new Integer(needLogin)});
        } else {
            this.needLogin = needLogin;
        }
    }

    public JSONObject getDataJson() {
        if (null != $ipChange) {
            return (JSONObject) $ipChange.ipc$dispatch("getDataJson.()Lcom/alibaba/fastjson/JSONObject;", new Object[]{this});
        }
        return dataJson;
    }

    /**
     * parseMsg runs before the assignment, so code and msg come from the same object that
     * getDataJson returns; a null argument leaves code and msg as they were but still sets
     * dataJson to null.
     */
    public void setData(JSONObject jsonObject) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setData.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, jsonObject});
        } else {
            parseMsg(jsonObject);
            dataJson = jsonObject;
        }

    }

    /**
     * Only keys that are present overwrite the current values: {"code":200} sets code to 200 and
     * msg keeps its default, while {"message":"x"} changes msg alone.
     */
    private void parseMsg(JSONObject jsonObject) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("parseMsg.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, jsonObject});
        } else {
            if (jsonObject != null) {
                // Any exception while reading is swallowed; code is read first, so a throw there
                // leaves both fields unchanged, while a throw on "message" keeps the new code.
                try {
                    if (jsonObject.containsKey("code")) {
                        code = jsonObject.getIntValue("code");
                    }
                    if (jsonObject.containsKey("message")) {
                        msg = jsonObject.getString("message");
                    }
                } catch (Exception e) {

                }

            }
        }

    }

    public int getCode() {
        if (null != $ipChange) {
            return ((Number) $ipChange.ipc$dispatch("getCode.()I", new Object[]{this})).intValue();
        }
        return code;
    }

    public String getMsg() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("getMsg.()Ljava/lang/String;", new Object[]{this});
        }
        return msg;
    }
}
