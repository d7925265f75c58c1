/*
 * Unchecked exception that only passes a message string to RuntimeException.
 */
package com.briretec.hnet.error;

public class ParamErrorException extends RuntimeException {

    public ParamErrorException(String message) {
        super(message);
    }

}
