// Stand-in for the Gizwits SDK: sends cloud (OpenAPI) requests. Here the cloud is the in-memory
// VirtualCloud: the answer's text is parsed into the listener's result type and delivered on the
// main looper (onComplete, onError, or onException when the cloud has no such path or file).
package com.http.openApiRequest;

import android.os.Handler;
import android.os.Looper;

import com.gizwits.gizwifisdk.api.VirtualCloud;
import com.http.BaseResult;
import com.http.HttpException;
import com.http.RequestDownloadFileListener;
import com.http.RequestListener;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class OpenApiNetworkBase {

    protected <T extends BaseResult> void request(final String path, final OpenApiHttpParameters params, final String method,
                                                  final RequestListener<T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            String answer = VirtualCloud.openApiAnswer(method, path, params);
            if (answer == null) {
                listener.onException(new HttpException("404 " + method + " " + path));
                return;
            }
            T result;
            try {
                Type type = resultType(listener);
                Class<?> raw = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
                result = (T) raw.getDeclaredConstructor().newInstance();
                result.setResponse(answer, type);
            } catch (ReflectiveOperationException | RuntimeException e) {
                listener.onException(new HttpException(e.toString()));
                return;
            }
            if (result.isSuccess()) {
                listener.onComplete(result);
            } else {
                listener.onError(result);
            }
        });
    }

    protected void downloadRequest(final String url, OpenApiHttpParameters params, String method,
                                   final RequestDownloadFileListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            byte[] file = VirtualCloud.download(url);
            if (file == null) {
                listener.onException(new HttpException("404 " + url));
            } else {
                listener.onComplete(file);
            }
        });
    }

    /** T of the listener's RequestListener<T>. */
    private static Type resultType(Object listener) {
        for (Type type : listener.getClass().getGenericInterfaces()) {
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == RequestListener.class) {
                return ((ParameterizedType) type).getActualTypeArguments()[0];
            }
        }
        throw new IllegalArgumentException("listener without a result type");
    }
}
