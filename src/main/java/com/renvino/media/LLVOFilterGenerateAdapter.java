/*
 * Makes an LLVOFilter for a given integer type code.
 */
package com.renvino.media;

public interface  LLVOFilterGenerateAdapter  {

    LLVOFilter create(int type);
}
