/*
 * Checked exception raised by the division database operations; each constructor passes its
 * message and cause arguments unchanged to Exception.
 */
package com.tmall.wireless.address.db;

public class AddressQueryException extends Exception {
    public AddressQueryException() {
        super();
    }

    public AddressQueryException(String message) {
        super(message);
    }

    public AddressQueryException(String msg, Throwable cause) {
        super(msg, cause);
    }

    public AddressQueryException(Throwable cause) {
        super(cause);
    }
}
