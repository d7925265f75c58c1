package com.taobao.diandian.apirequest;

/**
 * What supplies the signed-in user's e-code to API requests; EcodeProvider implements it. No member is
 * called through this type.
 */
public interface IEcodeProvider {
}
