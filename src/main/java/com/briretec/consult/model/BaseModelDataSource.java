package com.briretec.consult.model;

/**
 * Source kinds are 0 network, 1 mock and 2 cache. Implementing classes see these constants
 * directly.
 */
public interface BaseModelDataSource {
    int DATA_SOURCE_NETWORK = 0; // 网络数据
    int DATA_SOURCE_MOCK = 1; // mock 数据
    int DATA_SOURCE_CACHE = 2; // local 数据
}
