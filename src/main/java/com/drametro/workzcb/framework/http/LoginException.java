/*
 * Runtime exception for a lost login, raised by ResponseTransformer when ret is -3.
 */
package com.drametro.workzcb.framework.http;

public class LoginException extends RuntimeException {
    public LoginException(String msg){
        super(msg);
    }
}
