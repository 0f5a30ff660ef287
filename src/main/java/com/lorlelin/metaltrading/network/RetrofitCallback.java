package com.lorlelin.metaltrading.network;

import com.orhanobut.logger.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands the raw Response on: a successful HTTP exchange goes to onSuccessResponse, an HTTP error
 * to onFailResponse, a failed call to onFailure. Checking the body's own code is left to the
 * subclass.
 */
public class RetrofitCallback<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            onSuccessResponse(call, response);
        } else {
            onFailResponse(response);
        }
    }

    public void onSuccessResponse(Call<T> call, Response<T> response) {
    }

    public void onFailResponse(Response<T> response) {
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Logger.e(t, "net error");
    }
}
