/*
 * Runtime exception carrying the server's msg for any ret other than 0 or -3.
 */
package com.drametro.workzcb.framework.http;

public class DefaultErrorException extends RuntimeException {
    public DefaultErrorException(String msg){
        super(msg);
    }
}
