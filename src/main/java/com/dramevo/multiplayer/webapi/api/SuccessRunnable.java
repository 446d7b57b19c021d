/*
 * UI-thread runnable that passes whatever response.body() returns, null included, to the
 * listener's onSuccess.
 */
package com.dramevo.multiplayer.webapi.api;

import retrofit.Response;

class SuccessRunnable implements Runnable
{
    final Response response;

    final ResponseCallback callback;
    SuccessRunnable(ResponseCallback callback, Response response)
    {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run()
    {
        this.callback.listener.onSuccess(response.body());
    }
}
