/*
 * Public class declaring no fields, constructors or methods, so it creates nothing itself.
 */
package com.tmall.wireless.address.core.validator;

public class AddressValidatorFactory {

}
