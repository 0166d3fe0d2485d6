// Stand-in for the Gizwits SDK: the parameters of a cloud (OpenAPI) request.
package com.http.openApiRequest;

import java.util.LinkedHashMap;
import java.util.Map;

public class OpenApiHttpParameters {
    private final Map<String, String> params = new LinkedHashMap<>();

    public void add(String key, String value) {
        params.put(key, value);
    }

    public void add(String key, int value) {
        params.put(key, String.valueOf(value));
    }

    public String get(String key) {
        return params.get(key);
    }

    /** key=value pairs joined with '&'. */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }
}
