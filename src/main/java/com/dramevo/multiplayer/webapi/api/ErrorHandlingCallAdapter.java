/*
 * Plugs a custom call type into Retrofit. The factory claims only service methods whose raw return
 * type is CustomCall and builds an adapter from the type argument. CallWrapper delegates to a
 * Retrofit Call: execute blocks and returns the raw response, while enqueue reports to a
 * CallCallback. That callback separates I/O failures, other errors, success, 401, client errors
 * and server errors. For any other return type the factory returns null, so Retrofit falls back to
 * its other adapters.
 */
package com.dramevo.multiplayer.webapi.api;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit.Call;
import retrofit.CallAdapter;
import retrofit.Response;
import retrofit.Retrofit;
import retrofit.http.GET;

public final class ErrorHandlingCallAdapter {
    public static class CallAdapterFactory implements CallAdapter.Factory {
        @Override
        public CallAdapter<CustomCall<?>> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            if (TypeToken.get(returnType).getRawType() != CustomCall.class) {
                return null;
            }


                if (!(returnType instanceof ParameterizedType)) {
                    throw new IllegalStateException(
                            "MyCall must have generic type (e.g., MyCall<ResponseBody>)");
                }

                // For CustomCall<List<Friend>> this yields List<Friend>, which is handed to the
                // adapter as the response type.
                final Type responseType = ((ParameterizedType) returnType).getActualTypeArguments()[0];



                return new ErrorHandlingAdapter(this, responseType);
        }
    }

    interface CallCallback<T> {
        /**
         * 请求失败
         */
        void onIoFailure(IOException e);

        void onError(Throwable t);

        void onSuccess(Response<T> response);

        void onUnauthorized(Response<?> response);

        void onClientError(Response<?> response);

        void onServerError(Response<?> response);
    }

    public interface CustomCall<T> {

        Response<T> execute() throws IOException;

        void enqueue(CallCallback<T> callback);

    }

    /**
     * Adapts a Retrofit Call to CustomCall. execute() is synchronous and enqueue() routes the
     * result through CallResultCallback.
     */
    static class CallWrapper<T> implements CustomCall<T> {

        private final Call<T> call;

        CallWrapper(Call<T> call) {
            this.call = call;
        }

        @Override
        public Response<T> execute() throws IOException {
            return call.execute();
        }

        @Override
        public void enqueue(final CallCallback<T> callback) {
            call.enqueue(new CallResultCallback(this, callback));
        }

        /**
         * A Retrofit call can run only once, so a retry needs a fresh Call from clone, wrapped
         * anew here.
         */
        public CustomCall<T> cloneCall() {
            return new CallWrapper<>(call.clone());
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            // Returns a new wrapper around a cloned call, not a field-by-field copy of this one.
            return cloneCall();
        }
    }



    interface HttpBinService {
        @GET("/ip")
        CustomCall<Object> getIp();
    }
}
