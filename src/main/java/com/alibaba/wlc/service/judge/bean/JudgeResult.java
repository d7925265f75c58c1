/*
 * Declares an empty public class with no fields or methods.
 */
package com.alibaba.wlc.service.judge.bean;

public class JudgeResult {
}
