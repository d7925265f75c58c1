package com.uc.platform.base.service;

/**
 * 平台业务组合所有服务的顶级接口
 */
public interface IService {
}
