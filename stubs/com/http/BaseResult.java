// Stand-in for the Gizwits SDK: base of a parsed cloud (OpenAPI) answer; OpenApiNetworkBase
// builds one from the answer's text.
package com.http;

import java.lang.reflect.Type;

public abstract class BaseResult {
    public abstract boolean isSuccess();

    public abstract void makeResultBody(String src);

    public abstract void setResponse(String response, Type type);

    public abstract String dataName();
}
