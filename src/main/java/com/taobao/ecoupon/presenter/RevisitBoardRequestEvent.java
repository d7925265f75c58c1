package com.taobao.ecoupon.presenter;

/**
 * Posted on the default event bus each time the home page asks for the revisit board again.
 */
public class RevisitBoardRequestEvent {
}
