/*
 * STAND-IN for the shop's server (not part of the app): a refused call, answered with succeed 0.
 */
package com.telnotix.stub.server;

public final class ApiError extends Exception {

    /** error_code of calls that need a signed-in user and have no valid token. */
    public static final int INVALID_SESSION = 100;
    /** error_code of a missing or wrong request field. */
    public static final int BAD_FIELD = 101;
    /** error_code of a thing that is not there (goods, order, ...). */
    public static final int NOT_FOUND = 13;
    /** error_code of a rule the request breaks (stock, status, balance, password, captcha, ...). */
    public static final int REFUSED = 8;

    public final int code;
    /** Optional data sent with the refusal. */
    public final Object data;

    public ApiError(int code, String desc) {
        this(code, desc, null);
    }

    public ApiError(int code, String desc, Object data) {
        super(desc);
        this.code = code;
        this.data = data;
    }

    public static ApiError refused(String desc) {
        return new ApiError(REFUSED, desc);
    }

    public static ApiError notFound(String desc) {
        return new ApiError(NOT_FOUND, desc);
    }

    public static ApiError badField(String desc) {
        return new ApiError(BAD_FIELD, desc);
    }
}
