/*
 * Retrofit CallAdapter that keeps the response type it was built with and wraps each Call in a
 * CallWrapper, so service methods get a CustomCall instead of a raw Call.
 */
package com.dramevo.multiplayer.webapi.api;

import java.lang.reflect.Type;

import retrofit.Call;
import retrofit.CallAdapter;

class ErrorHandlingAdapter implements CallAdapter {
    final ErrorHandlingCallAdapter.CallAdapterFactory factory;
    final Type responseType;

    ErrorHandlingAdapter(final ErrorHandlingCallAdapter.CallAdapterFactory factory, final Type responseType) {
        this.factory = factory;
        this.responseType = responseType;
    }

    public <T> ErrorHandlingCallAdapter.CustomCall<T> adaptCall(final Call<T> call) {
        return new ErrorHandlingCallAdapter.CallWrapper<T>(call);
    }

    @Override
    public Object adapt(final Call call) {
        // The untyped interface method only delegates to the generic adaptCall.
        return this.adaptCall(call);
    }

    @Override
    public Type responseType() {
        return this.responseType;
    }
}
