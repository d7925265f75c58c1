/*
 * Data holder exposing one public string, result, and implementing a_2.
 */
package com.briretec.consult.upload;

import mtopsdk.mtop.domain.a_2;

public class ResultOutData implements a_2 {
    public String result;// 结果
}
