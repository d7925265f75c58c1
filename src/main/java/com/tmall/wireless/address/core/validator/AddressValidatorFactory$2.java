/*
 * Another AddressInfo subclass of AddressValidator, with no fields or methods declared.
 */
package com.tmall.wireless.address.core.validator;

import com.tmall.wireless.address.bean.AddressInfo;

final class AddressValidatorFactory$2 extends AddressValidator<AddressInfo> {
}
