/*
 * Opens connections for HttpRequest by calling URL.openConnection, with or without the given
 * proxy, and casting the result to HttpURLConnection.
 */
package com.dramevo.multiplayer.webapi;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

final class HttpConnectionFactory implements HttpRequest.ConnectionFactory {

    /**
     * @see HttpRequest.ConnectionFactory#openUrl(java.net.URL)
     */
    @Override
    public HttpURLConnection openUrl(URL url) throws IOException {
        // A non-HTTP URL, such as a file URL, fails this cast with ClassCastException.
        return (HttpURLConnection) url.openConnection();
    }

    /**
     * @see HttpRequest.ConnectionFactory#openUrlViaProxy(java.net.URL, java.net.Proxy)
     */
    @Override
    public HttpURLConnection openUrlViaProxy(URL url, Proxy proxy) throws IOException {
        return (HttpURLConnection) url.openConnection(proxy);
    }

}
