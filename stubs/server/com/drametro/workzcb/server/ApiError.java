/*
 * Part of the stand-in for the app's backend server (a small working replacement with in-memory
 * state, for the tests and the start command): a refused call, answered as {"ret":-1 or -3,"msg"}.
 */
package com.drametro.workzcb.server;

/** A call the server refuses: ret -1 with a message the screens show, or -3 "log in again". */
public final class ApiError extends Exception {
    private static final long serialVersionUID = 1L;

    public final int ret;

    public ApiError(int ret, String msg) {
        super(msg, null, false, false);
        this.ret = ret;
    }

    /** ret -1: the app shows {@code msg} as it is. */
    public static ApiError of(String msg) {
        return new ApiError(-1, msg);
    }

    /** ret -3: unknown or missing token where a login is required; the app logs out and opens the login. */
    public static ApiError relogin() {
        return new ApiError(-3, "请登录");
    }
}
