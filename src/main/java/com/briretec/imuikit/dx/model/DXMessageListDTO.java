/*
 * Serializable response body holding a map from string keys to raw JSON card objects and a list of
 * DXDowngradeCardDTO entries.
 */
package com.briretec.imuikit.dx.model;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.a_2;

public class DXMessageListDTO implements Serializable, a_2 {
    public Map<String, JSONObject> messageCard;
    public List<DXDowngradeCardDTO> downgrade;
}
