/*
 * Turns an error whose body is JSON into a new error, with the code and message read from that
 * body. Errors without a body pass through unchanged.
 */
package io.galvafen.library.core.http.interceptor;

import android.util.Log;

import io.galvafen.library.core.http.HttpConstants;
import io.galvafen.library.core.http.response.HttpError;
import io.galvafen.library.util.StringUtils;

import org.json.JSONObject;

/**
 * Default error http interceptor.
 */
public class DefaultErrorHttpInterceptor extends AbstractHttpInterceptor {
    @Override
    public HttpError error(HttpError e) {
        HttpError error;
        // Only a non-empty body is parsed. The returned error holds just a code and message, and
        // keeps code 0 and a null message for keys the body lacks.
        if (StringUtils.isNotEmpty(e.getResponse())) {
            error = new HttpError();
            try {
                JSONObject jsonObject = new JSONObject(e.getResponse());
                if (jsonObject.has("error")) {
                    error.setCode(jsonObject.getInt("error"));
                }

                // Checked after "error", so "code" wins when both keys are present:
                // {"error":3,"code":7} gives 7.
                if (jsonObject.has("code")) {
                    error.setCode(jsonObject.getInt("code"));
                }

                if (jsonObject.has("msg")) {
                    error.setMessage(jsonObject.getString("msg"));
                }

                // Likewise checked after "msg", so "message" overrides it when both are present.
                if (jsonObject.has("message")) {
                    error.setMessage(jsonObject.getString("message"));
                }
            } catch (Exception ex) {
                // Reached for a body that isn't a JSON object, or for a code value that can't be
                // read as an int, such as {"code":"x"}. Anything set before the failure is
                // replaced by the parse-error pair.
                Log.e("DefaultErrorDecode", "handleError", ex);
                error.setCode(HttpConstants.Error.PARSE_ERROR.getCode());
                error.setMessage(HttpConstants.Error.PARSE_ERROR.getMessage());
            }
        } else {
            error = super.error(e);
        }

        return error;
    }
}
