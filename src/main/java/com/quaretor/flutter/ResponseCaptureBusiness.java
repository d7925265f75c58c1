/*
 * A parser that records the raw MtopResponse and then delegates to the normal parse, so a listener
 * can read response headers afterwards.
 */
package com.quaretor.flutter;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.Result;

import com.taobao.ecoupon.network.parse.MtopResultParser;

public class ResponseCaptureBusiness extends MtopResultParser {

    /**
     * Overwritten on each parse and null before the first one.
     */
    public MtopResponse lastResponse;

    public ResponseCaptureBusiness(Class<?> resultType) {
        super(resultType);
    }

    @Override
    public Result<Object> parse(MtopResponse response) {
        lastResponse = response;
        return super.parse(response);
    }

}
