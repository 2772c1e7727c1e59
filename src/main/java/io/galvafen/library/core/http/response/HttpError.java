package io.galvafen.library.core.http.response;

import android.content.Context;

import io.galvafen.library.R;
import io.galvafen.library.common.UIHelper;
import io.galvafen.library.exception.AppException;
import io.galvafen.library.util.StringUtils;
import io.galvafen.library.util.Tasks;
import io.galvafen.library.util.ToastShow;

/**
 * The Class HttpError which is used for errors of an http request.
 */
public class HttpError extends AppException {

    /**
     * The code.
     */
    private int code;
    /**
     * The message.
     */
    private String message;
    /**
     * The response.
     */
    private String response;

    /**
     * Gets code.
     *
     * @return Code
     */
    public int getCode() {
        return code;
    }

    /**
     * Gets message.
     *
     * @return Message
     */
    @Override
    public String getMessage() {
        return message;
    }

    /**
     * Gets response.
     *
     * @return Response
     */
    public String getResponse() {
        return response;
    }

    /**
     * The toast made when an error occurs.
     *
     * @param context context
     */
    public void makeToast(final Context context) {
        // A null context means no toast at all.
        if (context == null) {
            return;
        }
        // Code 400 is skipped on purpose and shows nothing.
        if (getCode() == 400) {
            // no toast for bad requests
        } else if (getCode() == 0
                || getCode() == 1
                || getCode() == 2) {
            // Posted to the UI thread because this may be called from a background thread.
            Tasks.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastShow.toastMessageView(context, R.drawable.ic_coffee, "网络不给力");
                }
            });
        } else if (getCode() == 5) {
            Tasks.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastShow.toastMessageView(context, R.drawable.ic_deadman, "网络未连接");
                }
            });
        } else {
            // Any other code shows the message only when it is non-empty; otherwise nothing
            // appears.
            if (StringUtils.isNotEmpty(getMessage())) {
                UIHelper.toastMessageMiddle(context, getMessage());
            }
        }
    }

    /**
     * To set the response code from the server.
     *
     * @param code code
     */
    public void setCode(int code) {
        this.code = code;
    }

    /**
     * To set  the response message from the server.
     *
     * @param message message
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * To set the response body from the server.
     *
     * @param response Response
     */
    public void setResponse(String response) {
        this.response = response;
    }

    @Override
    public String toString() {
        return "HttpError{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", response='" + response + '\'' +
                '}';
    }
}
