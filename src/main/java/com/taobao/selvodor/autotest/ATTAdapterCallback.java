package com.taobao.selvodor.autotest;

/**
 * This is fed by the proxy in AutoTestWay. apiname is null, and the finish time is 0, when the
 * proxied call carries too few arguments.
 */
public interface ATTAdapterCallback {
    /**
     * @Desc:   请求结果的回调
     * @Params: apiName  请求的apiName
     *          responseResult 请求结果
     *          data 数据
     *          extraData 额外数据
     * @Return: void
     */
    public void onCallBack(String apiName, String responseResult, Object data, Object[] extraData);

    /**
     * @Desc:   请求开始时的回调
     * @Params: apiname 当前请求的apiName
     * @Return: void
     */
    public void onStart(String apiname);
    /**
     * @Desc:   请求结束时的回调
     * @Params: endTime  结束时间
     *          apiname 当前请求的apiName
     * @Return: void
     */
    public void onFinish(long endTime, String apiname);
}
