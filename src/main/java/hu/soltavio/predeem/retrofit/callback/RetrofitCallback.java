package hu.soltavio.predeem.retrofit.callback;

import com.google.gson.Gson;

import hu.soltavio.predeem.retrofit.response.BaseResponse;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands each outcome of a Retrofit call to its listener method. Retrofit on Android delivers these
 * on the main thread.
 */
public class RetrofitCallback<T> implements Callback<T> {

    private final ResponseListener<T> listener;

    public RetrofitCallback(ResponseListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            listener.onSuccess(response.body());
        } else {
            listener.onServerError(errorMessage(response));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        listener.onFailure(t);
    }

    /**
     * The message of an error body such as {"message": "..."}, else the HTTP status text.
     */
    private String errorMessage(Response<T> response) {
        try {
            BaseResponse error = new Gson().fromJson(response.errorBody().string(), BaseResponse.class);
            if (error != null && error.getMessage() != null) {
                return error.getMessage();
            }
        } catch (IOException | RuntimeException e) {
            // Not a JSON error body: the status text is used.
        }
        return response.message();
    }
}
