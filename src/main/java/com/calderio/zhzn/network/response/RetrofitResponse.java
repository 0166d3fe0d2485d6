/*
 * Response wrapper with a code, a message and three payload fields that share type T.
 */
package com.calderio.zhzn.network.response;

public class RetrofitResponse<T> {

    public int code;

    public String message;

    public T rank;

    public T result;

    public T data;

}
