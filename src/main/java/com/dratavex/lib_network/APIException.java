/*
 * Unchecked exception that carries a server status code alongside the message; the code is read
 * back with getCode.
 */
package com.dratavex.lib_network;

/**
 * Thrown by ResultExtractFunc when the server answers with a status other than 200; carries that
 * status and the server's msg.
 */
public class APIException extends RuntimeException {

    private final int code;

    public APIException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
