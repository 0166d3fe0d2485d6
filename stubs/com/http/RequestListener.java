// Stand-in for the Gizwits SDK: result of a cloud request: a successful answer, an error answer,
// or no answer.
package com.http;

public interface RequestListener<T> {
    void onComplete(T result);

    void onError(T result);

    void onException(HttpException e);
}
