package com.taobao.alijk.template.contract;

/**
 * Item data that wraps the value a template view shows; the views accept it or the value itself.
 */
public interface ValueSupplier {
    Object getValue();
}
