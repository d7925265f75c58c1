/*
 * Abstract generic base that ties Validator to a type and adds no members.
 */
package com.tmall.wireless.address.core.validator;

public abstract class AddressValidator<T> implements Validator<T> {

}
