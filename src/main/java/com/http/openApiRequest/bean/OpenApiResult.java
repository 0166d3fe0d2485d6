/*
 * Holds an Open API reply as an error code, a message and a typed payload. setResponse fills these
 * from the raw body, isSuccess then checks the code, and makeResultBody passes the source text on
 * to the payload when it is a direct BaseData subclass.
 */
package com.http.openApiRequest.bean;

import android.text.TextUtils;

import com.gizjson.GizSONObject;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.http.BaseData;
import com.http.BaseResult;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenApiResult<T> extends BaseResult {
    private GizWifiErrorCode code;
    private String message;
    private T data;

    public OpenApiResult() {
    }

    public OpenApiResult(GizWifiErrorCode code, String message) {
        this.code = code;
        this.message = message;
    }

    public GizWifiErrorCode getCode() {
        return code;
    }

    public void setCode(GizWifiErrorCode code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T t) {
        data = t;
    }

    @Override
    public boolean isSuccess() {
        // Stays false while code is null, as after an empty response or the no-argument
        // constructor.
        return code == GizWifiErrorCode.GIZ_SDK_SUCCESS;
    }

    @Override
    public void makeResultBody(String src) {
        // Only a direct subclass of BaseData qualifies. Data must already be set, because a null
        // data throws here.
        if (data.getClass().getSuperclass() == BaseData.class) {
            BaseData result = (BaseData) data;
            result.makeResultBody(src);
        }
    }

    @Override
    public void setResponse(String response, Type type) {
        // An empty or null body leaves every field unchanged.
        if (!TextUtils.isEmpty(response)) {
            int response_code = -1;
            String response_msg = "";
            try {
                JSONObject jsonObject = new JSONObject(response);
                response_code = jsonObject.getInt("error_code");
                response_msg = jsonObject.getString("error_message");
            } catch (JSONException e) {
                // no error fields: the body is treated as a successful result
            }

            // -1 means error_code was absent or the body was not a JSON object. The body is then
            // parsed into the first type argument of type, which must be a ParameterizedType. A
            // body such as {"error_code":5,"error_message":"x"} sets code from 5 and message to x.
            // If only error_message is missing, the code is still kept and the message is empty.
            if (response_code == -1) {
                code = GizWifiErrorCode.GIZ_SDK_SUCCESS;
                data = (T) GizSONObject.parseObject(response, (Class) ((ParameterizedType) type).getActualTypeArguments()[0]);
            } else {
                code = GizWifiErrorCode.valueOf(response_code);
                message = response_msg;
            }
        }
    }

    @Override
    public String dataName() {
        return "";
    }
}
