/*
 * Reports a named metric with a success value and an error code.
 */
package com.briretec.dinamicX.api;

public interface MetricReporter {

    public void reportStatus(String metricName, int success, int errorCode);
}
