// Stand-in for the Gizwits SDK: a cloud request that got no usable answer.
package com.http;

public class HttpException extends Exception {
    private static final long serialVersionUID = 1L;

    public HttpException(String message) {
        super(message);
    }
}
