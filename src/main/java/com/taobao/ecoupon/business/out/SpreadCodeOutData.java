/*
 * Response holding an attributes object with an account number and a partner spread code.
 */
package com.taobao.ecoupon.business.out;

import mtopsdk.mtop.domain.a_2;

public class SpreadCodeOutData implements a_2 {
	public Attributes attributes;
	
	public class Attributes {
		/**工号*/
		public String accountNo;
		/** 合作方推广码 */
		public String isvSpreadCode;
	}

}
