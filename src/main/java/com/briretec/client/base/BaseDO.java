package com.briretec.client.base;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 所有Mtop请求返回数据必须实现
 */
public interface BaseDO
        extends IMTOPDataObject {
}
