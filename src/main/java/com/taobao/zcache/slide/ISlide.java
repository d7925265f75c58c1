/*
 * Declares an interface with no members, so implementing it adds no obligations.
 */
package com.taobao.zcache.slide;

public interface ISlide {
}
