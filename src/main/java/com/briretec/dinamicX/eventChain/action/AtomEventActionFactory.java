/*
 * Creates the action each time the executor runs an entity of this type.
 */
package com.briretec.dinamicX.eventChain.action;

/**
 * 创建action实例
 */
public interface AtomEventActionFactory {

    AtomEventAction create();

}
