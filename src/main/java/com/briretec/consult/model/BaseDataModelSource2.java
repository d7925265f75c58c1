/*
 * Empty class that only marks itself as a BaseModelDataSource.
 */
package com.briretec.consult.model;

class BaseDataModelSource2 implements BaseModelDataSource {
}
