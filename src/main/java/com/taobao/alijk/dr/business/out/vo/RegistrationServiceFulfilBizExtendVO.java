package com.taobao.alijk.dr.business.out.vo;

import java.util.List;

/**
 * 挂号服务履约扩展VO
 */
public class RegistrationServiceFulfilBizExtendVO {

	/**
	 * 患者挂号相关信息
	 */
	public RegistrationInfoVO patientRegistrationVO;
	
	/**
	 * 客户端渲染所需信息
	 */
	public List<RegistrationDetailItem> dialogVOList;
}
