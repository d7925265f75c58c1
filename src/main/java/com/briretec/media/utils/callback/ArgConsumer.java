package com.briretec.media.utils.callback;

/**
 * 一参无返回调用统一接口
 */
public interface ArgConsumer<ARG> {
    /**
     * a consumer (one input param and no return value)
     *
     * @param param input param
     */
    void apply(ARG param);
}
