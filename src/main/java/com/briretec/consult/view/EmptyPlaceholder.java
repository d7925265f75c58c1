package com.briretec.consult.view;

/**
 * 空占位符
 */
class EmptyPlaceholder {
}
