/*
 * Declares an interface with no methods, constants or nested types.
 */
package com.taobao.mobile.dipei.login;

public interface ILoginUtil {
}
