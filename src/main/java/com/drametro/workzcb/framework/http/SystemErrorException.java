/*
 * Unchecked exception holding only a message, so throwers need not declare it.
 */
package com.drametro.workzcb.framework.http;

public class SystemErrorException extends RuntimeException {

    public SystemErrorException(String detailMessage) {
        super(detailMessage);
    }
}
