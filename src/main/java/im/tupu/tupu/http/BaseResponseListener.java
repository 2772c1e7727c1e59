/*
 * Turns the HTTP library's untyped callbacks into typed ones. onSuccess takes the raw body of the
 * HttpResponse, Gson parses it into the type argument the concrete subclass fixed, and onResponse
 * receives the result. onFailure forwards to onError, whose default shows a toast.
 */
package im.tupu.tupu.http;

import android.content.Context;

import com.google.gson.Gson;

import io.galvafen.library.core.http.api.HttpResponseListener;
import io.galvafen.library.core.http.response.HttpError;
import io.galvafen.library.core.http.response.HttpResponse;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A listener that parses the response into T, the type argument its subclass gives, and hands
 * it to onResponse; a failure goes to onError, which shows the error's toast.
 */
public abstract class BaseResponseListener<T> extends HttpResponseListener {
    /**
     * One Gson instance is shared by every listener; it keeps no state between calls.
     */
    private static final Gson GSON = new Gson();

    protected final Context context;

    public BaseResponseListener(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(Object obj) {
        T response = GSON.fromJson(((HttpResponse) obj).getResponse(), responseType());
        onResponse(response);
    }

    @Override
    public void onFailure(HttpError e) {
        onError(e);
    }

    public void onResponse(T response) {
    }

    public void onError(HttpError error) {
        error.makeToast(context);
    }

    /**
     * T as the subclass declares it, e.g. List&lt;PreviewMember&gt;.
     */
    private Type responseType() {
        Class<?> type = getClass();
        // Climbs to the direct subclass of this class. For example, if A extends
        // BaseResponseListener<UserDTO> and B extends A, a B instance stops at A and reads
        // UserDTO.
        while (type.getSuperclass() != BaseResponseListener.class) {
            type = type.getSuperclass();
        }
        return ((ParameterizedType) type.getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
