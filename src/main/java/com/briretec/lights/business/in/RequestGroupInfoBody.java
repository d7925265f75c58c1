/*
 * Request body for group information. The fields have no JSONField annotations, so their own names
 * serve as the JSON keys.
 */
package com.briretec.lights.business.in;

import com.alibaba.fastjson.JSON;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class RequestGroupInfoBody implements IMTOPDataObject {

    public int conversation_type;
    public String conversation_id;
    /**
     * The lbs field holds a JSON string, not an object. With city code A and city name B, the
     * four-argument constructor stores {"cityCode":"A","cityName":"B"}, and the two-argument
     * constructor leaves it null.
     */
    public String lbs;

    public RequestGroupInfoBody(int conversation_type, String conversation_id) {
        this.conversation_type = conversation_type;
        this.conversation_id = conversation_id;
    }

    public RequestGroupInfoBody(int conversation_type, String conversation_id, String cityCode, String cityName) {
        this.conversation_type = conversation_type;
        this.conversation_id = conversation_id;
        this.lbs = JSON.toJSONString(new LBS(cityCode, cityName));
    }

    /**
     * LBS is a non-static inner class, so it can only be created through an instance, as the
     * constructor above does.
     */
    public class LBS {

        public String cityCode;
        public String cityName;

        public LBS(String cityCode, String cityName) {
            this.cityCode = cityCode;
            this.cityName = cityName;
        }
    }
}
