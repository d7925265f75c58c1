/*
 * Public class with no fields or methods, so it carries no data.
 */
package com.tmall.wireless.address.core.validator;

public class ValidateResult {
}
