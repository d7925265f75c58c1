/*
 * Receives fetched data tagged with an integer naming its source.
 */
package com.briretec.consult.model;

public interface ModelDataSourceCallback {

    void onFetchDataSuccess(int dataSourceType, Object data);
}
