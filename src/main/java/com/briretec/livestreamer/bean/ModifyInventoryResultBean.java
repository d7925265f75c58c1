package com.briretec.livestreamer.bean;

/**
 * Response of the consult-inventory change of a live room; callers only look at success, so the
 * body carries no field they read.
 */
public class ModifyInventoryResultBean {
}
