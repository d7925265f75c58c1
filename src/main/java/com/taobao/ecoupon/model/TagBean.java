/*
 * An empty serializable type with no fields or behaviour of its own.
 */
package com.taobao.ecoupon.model;

import java.io.Serializable;

public class TagBean implements Serializable {
}
