/*
 * Runs one synchronous HTTP exchange on an HttpURLConnection through a fluent builder. The static
 * get and post factories record the URL and method; the connection is opened lazily through the
 * shared static connectionFactory, optionally via an HTTP proxy, the first time any setter or
 * reader needs it. Form pairs are streamed into a lazily created FormOutputStream. Reading the
 * response code, a header or the body first closes that writer, which completes the request body,
 * so headers, timeouts and form data must all be supplied before anything is read. I/O failures
 * surface as the unchecked HttpRequestException.
 */
package com.dramevo.multiplayer.webapi;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.zip.GZIPInputStream;

/**
 * HttpRequest
 * <br>
 * 基于 HttpURLConnection 的同步请求。
 */
public class HttpRequest {
    private static final String[] EMPTY_ARRAY = new String[0];
    /**
     * Static, so every request opens its connection through the same factory.
     */
    private static ConnectionFactory connectionFactory = ConnectionFactory.DEFAULT;
    private final URL url;
    private final String requestMethod;
    /**
     * Stays null until getConnection first opens it; one connection serves the whole request.
     */
    private HttpURLConnection connection = null;
    /**
     * When true, IOExceptions from closing the form writer are swallowed; the value is also passed
     * to StreamCopyTask in copy.
     */
    private boolean ignoreCloseErrors = true;
    /**
     * getStream unwraps gzip only when this is true and the response declares gzip
     * Content-Encoding.
     */
    private boolean uncompress = false;
    /**
     * A non-null host routes openConnection through an HTTP proxy at proxyHost:proxyPort.
     */
    private String proxyHost;
    private int proxyPort;
    /**
     * Buffer size in bytes for both the response BufferedInputStream and the form writer.
     */
    int bufferSize = 8192;
    long uploadLength = -1;
    long uploadedBytes = 0;
    /**
     * Never null: setProgress maps null to NO_OP, and closeWriter resets it to NO_OP.
     */
    UploadProgress progress = UploadProgress.NO_OP;
    /**
     * Created on the first form write by prepareWriter and cleared by closeWriter, so repeated
     * close calls do nothing.
     */
    private FormOutputStream writer;
    /**
     * When true, closeWriter writes the closing multipart boundary before closing the writer.
     */
    private boolean multipart;
    /**
     * Set by the first appendForm call, so only that call sets Content-Type and only later pairs
     * are prefixed with '&'.
     */
    private boolean formStarted;

    /**
     * HttpRequest
     * url string
     */
    public HttpRequest(final CharSequence url, final String method)
            throws HttpRequestException {

        // Only the URL is parsed here; the network connection is not opened until getConnection is
        // called.
        try {
            this.url = new URL(url.toString());
        } catch (MalformedURLException e) {
            throw new HttpRequestException(e);
        }
        this.requestMethod = method;
    }

    /**
     * Start a 'GET' request to the given URL
     */
    public static HttpRequest get(final CharSequence url)
            throws HttpRequestException {
        return new HttpRequest(url, "GET");
    }

    /**
     * Start a 'POST' request to the given URL
     */
    public static HttpRequest post(final CharSequence url)
            throws HttpRequestException {
        return new HttpRequest(url, "POST");
    }

    /**
     * @return string
     */
    private static String charsetOrDefault(final String charset) {
        // Falls back to UTF-8 for a null or empty charset, e.g. when the response Content-Type has
        // no charset parameter.
        return charset == null || charset.length() <= 0 ? "UTF-8" : charset;
    }

    private Proxy createProxy() {
        return new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyHost, proxyPort));
    }

    /**
     * @return connection
     */
    private HttpURLConnection openConnection() {
        // The request method is applied as soon as the connection exists; IOExceptions from
        // opening it are wrapped as HttpRequestException.
        try {
            final HttpURLConnection connection;
            if (proxyHost != null)
                connection = connectionFactory.openUrlViaProxy(this.url, createProxy());
            else
                connection = connectionFactory.openUrl(this.url);
            connection.setRequestMethod(this.requestMethod);
            return connection;
        } catch (IOException e) {
            throw new HttpRequestException(e);
        }
    }


    /**
     * Set read timeout on request to given value
     *
     * @return this request
     */
    public HttpRequest setReadTimeout(final int value) {
        // Like every setter here, this opens the connection on demand; it must run before the
        // response is read to take effect.
        getConnection().setReadTimeout(value);
        return this;
    }


    public HttpRequest setProgress(final UploadProgress callback) {
        if (callback == null)
            progress = UploadProgress.NO_OP;
        else
            progress = callback;
        return this;
    }

    /**
     * Get the 'Content-Encoding' header from the response
     *
     * @return content encoding
     */
    public String getContentEncoding() {
        return getHeader("Content-Encoding");
    }

    /**
     * Get a response header.
     *
     * @param name the name of the header
     * @return 获取头部信息
     */
    public String getHeader(final String name) throws HttpRequestException {
        // Closing the writer first completes any pending request body before the response header
        // is requested.
        finishWriting();
        return getConnection().getHeaderField(name);
    }

    /**
     * Get header parameter

     */
    public String getHeaderParam(final String name, final String paramName) {
        // E.g. a Content-Type of "application/json; charset=utf-8" with paramName "charset" yields
        // "utf-8".
        return getParam(getHeader(name), paramName);
    }


    /**
     * @return this request
     */
    protected HttpRequest copy(final InputStream input, final OutputStream output)
            throws IOException {
        return (HttpRequest) new StreamCopyTask(this, input, ignoreCloseErrors, input, output)
                .call();
    }

    /**
     * Set the 'Accept' header to given value
     */
    public HttpRequest accept(final String accept) {
        return this.setHeader("Accept", accept);
    }

    /**
     * Set the 'Content-Type' header to given value
     */
    public HttpRequest contentType(final String contentType, final String charset) {
        // E.g. ("application/x-www-form-urlencoded", "UTF-8") sets
        // "application/x-www-form-urlencoded; charset=UTF-8"; a null or empty charset leaves the
        // suffix off.
        if (charset != null && charset.length() > 0)
            return setHeader("Content-Type", contentType + "; charset=" + charset);
        else
            return setHeader("Content-Type", contentType);
    }

    /**
     * @return response as String using given charset
     */
    public String body(final String charset) throws HttpRequestException {
        // The buffer is pre-sized from Content-Length when that is positive; reading it also
        // closes the form writer and fetches the response.
        final ByteArrayOutputStream output = newBuffer();
        try {
            copy(getBufferedStream(), output);
            // A null charset decodes as UTF-8, which is what readBody relies on when the server
            // sends no charset.
            return output.toString(charsetOrDefault(charset));
        } catch (IOException e) {
            throw new HttpRequestException(e);
        }
    }

    /**
     * Add/replace key/value pairs to the form
     */
    public HttpRequest appendForm(final Object key, final Object value, final String charset)
            throws HttpRequestException {
        // E.g. form({id=42, type=x}) writes "id=42" on the first call and "&type=x" on the second.
        // Keys and values are URL-encoded, a null value writes just "key=", and a null key throws
        // a NullPointerException.
        boolean first = !formStarted;
        if (first) {
            // Content-Type must be set before prepareWriter opens the output stream:
            // HttpURLConnection rejects request properties once connected, and prepareWriter reads
            // the charset from this header.
            contentType("application/x-www-form-urlencoded", charset);
            formStarted = true;
        }
        final String encoding = charsetOrDefault(charset);
        try {
            prepareWriter();
            // The pair separator goes before every pair except the first, so the body never starts
            // or ends with '&'.
            if (!first)
                writer.write('&');
            writer.writeEncoded(URLEncoder.encode(key.toString(), encoding));
            writer.write('=');
            if (value != null)
                writer.writeEncoded(URLEncoder.encode(value.toString(), encoding));
            return this;
        } catch (IOException e) {
            throw new HttpRequestException(e);
        }
    }

    /**
     * Append the given entry to the form
     */
    public HttpRequest appendEntry(final Map.Entry<?, ?> entry, final String charset)
            throws HttpRequestException {
        return appendForm(entry.getKey(), entry.getValue(), charset);
    }

    public HttpRequest form(final Map<?, ?> values) throws HttpRequestException {
        // Always encodes with UTF-8.
        return appendMap(values, "UTF-8");
    }

    /**
     * Append the given map of parameters to the form
     */
    public HttpRequest appendMap(final Map<?, ?> values, final String charset)
            throws HttpRequestException {
        // An empty map writes nothing, so no writer is opened, no Content-Type is set and no body
        // is sent.
        if (!values.isEmpty()) {
            for (final Map.Entry<?, ?> entry : values.entrySet())
                appendEntry(entry, charset);
        }
        return this;
    }

    /**
     * @return response as String using given charset
     */
    public String readBody() throws HttpRequestException {
        // Uses the charset parameter of the response Content-Type, or UTF-8 when there is none.
        return body(getCharset());
    }


    /**
     * Get the {@code URL} of this request's connection
     * 获取请求的连接
     */
    public URL getUrl() {
        return getConnection().getURL();
    }


    /**
     * Get the value of the given header as an int.
     *
     * @return header value as a int, or -1 if none exists for the given name or
     * if it could not be parsed as an int
     */
    public int getIntHeaderOrNegative(final String name) throws HttpRequestException {
        return getIntHeader(name, -1);

    }

    /**
     * @return non-null buffer
     */
    protected ByteArrayOutputStream newBuffer() {
        // getContentLength returns -1 for a missing or non-numeric header, so both that case and 0
        // use a growable default buffer.
        final int size = this.getContentLength();
        return size > 0 ? new ByteArrayOutputStream(size) : new ByteArrayOutputStream();
    }

    /**
     * Get parameter with the given name from the header value of this response
     * message.
     *
     * @param headerValue
     * @param paramName
     * @return parameter value or null if none
     */
    protected String getParam(final String headerValue, final String paramName) {
        // Scans the ';'-separated parameters after the first ';' for paramName. E.g. "text/plain;
        // charset=\"utf-8\"; q=1" matches the segment " charset=\"utf-8\"", trims it and strips
        // the quotes, giving utf-8. A header with no ';', or one ending in a bare ';', returns
        // null.
        if (headerValue == null || headerValue.length() == 0)
            return null;

        final int length = headerValue.length();
        int start = headerValue.indexOf(';') + 1;
        if (start == 0 || start == length)
            return null;

        int end = headerValue.indexOf(';', start);
        if (end == -1)
            end = length;

        // A segment with a matching name but an empty value does not return; the loop moves on and
        // may find a later match.
        while (start < end) {
            int nameEnd = headerValue.indexOf('=', start);
            if (nameEnd != -1 && nameEnd < end && paramName.equals(headerValue
                    .substring(start, nameEnd).trim())) {
                String paramValue = headerValue.substring(nameEnd + 1, end).trim();

                final int valueLength = paramValue.length();
                if (valueLength != 0) {

                    // Requires more than two characters, so a value of exactly "" (two quotes) is
                    // returned with its quotes.
                    if (valueLength > 2 && '"' == paramValue.charAt(0)
                            && '"' == paramValue.charAt(valueLength - 1))
                        paramValue = paramValue.substring(1, valueLength - 1);

                    return paramValue;
                }
            }

            // Moves past the current ';'; the last segment runs to the end of the string.
            start = end + 1;
            end = headerValue.indexOf(';', start);
            if (end == -1)
                end = length;
        }

        return null;
    }

    /**
     * Create a {@link BufferedInputStream} for the body of this request.
     */
    public BufferedInputStream getBufferedStream() throws HttpRequestException {
        return new BufferedInputStream(getStream(), bufferSize);
    }

    /**
     * @return stream
     */
    public InputStream getStream() throws HttpRequestException {
        InputStream stream;
        // Codes below 400 read the normal input stream, so readBody returns error bodies as text
        // instead of throwing.
        if (getResponseCode() < HttpURLConnection.HTTP_BAD_REQUEST) {
            try {
                stream = getConnection().getInputStream();
            } catch (IOException e) {
                throw new HttpRequestException(e);
            }
        } else {
            // An error response reads the error stream first and the input stream only when there
            // is no error stream.
            stream = getConnection().getErrorStream();
            if (stream == null) {
                try {
                    stream = getConnection().getInputStream();
                } catch (IOException e) {
                    // If that fallback also fails, a response with no positive Content-Length
                    // reads as empty; one with content rethrows the failure.
                    if (this.getContentLength() > 0)
                        throw new HttpRequestException(e);
                    else
                        stream = new ByteArrayInputStream(new byte[0]);
                }
            }
        }

        // Otherwise the raw stream is returned, even for gzip-encoded content when uncompress is
        // false.
        if (!uncompress || !"gzip".equals(this.getContentEncoding()))
            return stream;
        else
            try {
                return new GZIPInputStream(stream);
            } catch (IOException e) {
                throw new HttpRequestException(e);
            }
    }

    /**
     * @return charset from 'Content-Type' header
     */
    public String getCharset() {
        // Null when Content-Type is missing or has no charset parameter.
        return getHeaderParam("Content-Type", "charset");
    }

    /**
     * @return int
     */
    public int getContentLength() {
        // -1 when the header is missing or not an integer.
        return getIntHeaderOrNegative("Content-Length");
    }

    /**
     * Close output stream
     */
    protected HttpRequest closeWriter() throws IOException {
        // Progress is reset first, so the reset also happens when no writer was ever opened.
        setProgress((UploadProgress) null);
        if (writer == null)
            return this;
        // The closing boundary must go before close, while the stream still accepts bytes.
        if (multipart)
            writer.writeEncoded("\r\n--00content0boundary00--\r\n");
        if (ignoreCloseErrors)
            try {
                writer.close();
            } catch (IOException ignored) {

            }
        else
            writer.close();
        // Cleared even after a swallowed close error, so a later call never closes the same writer
        // twice.
        writer = null;
        return this;
    }

    /**
     * @return this request
     */
    protected HttpRequest finishWriting() throws HttpRequestException {
        try {
            return closeWriter();
        } catch (IOException e) {
            throw new HttpRequestException(e);
        }
    }

    /**
     * @return this request
     */
    protected HttpRequest prepareWriter() throws IOException {
        // setDoOutput(true) is required before getOutputStream may be called; the writer encodes
        // with the charset from the request Content-Type, or UTF-8.
        if (writer == null) {
            getConnection().setDoOutput(true);
            final String charset = getParam(getConnection().getRequestProperty("Content-Type"),
                    "charset");
            writer = new FormOutputStream(getConnection().getOutputStream(), charset, bufferSize);
        }
        return this;
    }

    /**
     * 获取请求连接
     */
    public HttpURLConnection getConnection() {
        // The connection is opened lazily on first use, so even getMethod and toString open it.
        if (connection == null) {
            connection = openConnection();
        }
        return connection;
    }

    public String getMethod() {
        return getConnection().getRequestMethod();
    }

    /**
     * @return true if response code indicates success, false otherwise
     */
    public boolean ok() throws HttpRequestException {
        // Only exactly 200 counts; other 2xx codes such as 201 or 204 return false.
        return HttpURLConnection.HTTP_OK == getResponseCode();
    }

    @Override
    public String toString() {
        return getMethod() + " " + getUrl();
    }

    /**
     * @return int
     */
    public int getResponseCode() throws HttpRequestException {
        try {
            // Closing the writer first completes the request body before the status line is
            // awaited.
            closeWriter();
            return getConnection().getResponseCode();
        } catch (IOException e) {
            throw new HttpRequestException(e);
        }
    }


    /**
     * Set connect timeout on request to given value
     *
     * @return this request
     */
    public HttpRequest setConnectTimeout(final int timeout) {
        getConnection().setConnectTimeout(timeout);
        return this;
    }

    public HttpRequest setHeader(final String name, final String value) {
        // Replaces any earlier value for the same header name.
        getConnection().setRequestProperty(name, value);
        return this;
    }

    public int getIntHeader(final String name, final int defaultValue) throws HttpRequestException {
        finishWriting();
        // A missing or unparsable header returns defaultValue.
        return getConnection().getHeaderFieldInt(name, defaultValue);

    }

    /**
     * openConnection uses openUrlViaProxy when proxyHost is set and openUrl otherwise.
     */
    public interface ConnectionFactory {

        ConnectionFactory DEFAULT = new HttpConnectionFactory();

        HttpURLConnection openUrl(URL url) throws IOException;
        HttpURLConnection openUrlViaProxy(URL url, Proxy proxy) throws IOException;
    }

    /**
     * Default listener held by progress; onProgress receives the done and total counts.
     */
    public interface UploadProgress {
        UploadProgress NO_OP = new NoOpProgressListener();
        void onProgress(long done, long total);
    }

    /**
     * Buffered stream that encodes strings with the charset given at construction, or UTF-8 when
     * that is null or empty.
     */
    public static class FormOutputStream extends BufferedOutputStream {
        private final CharsetEncoder encoder;

        public FormOutputStream(final OutputStream output, final String charset, final int bufferSize) {
            super(output, bufferSize);

            encoder = Charset.forName(charsetOrDefault(charset)).newEncoder();
        }

        public FormOutputStream writeEncoded(final String input) throws IOException {
            // The encoder's backing array can be longer than the encoded data, so only the bytes
            // up to limit() are written.
            final ByteBuffer bytes = encoder.encode(CharBuffer.wrap(input));
            super.write(bytes.array(), 0, bytes.limit());
            return this;
        }
    }

    /**
     * Cleanup flushes the resource if it is Flushable and then closes it; only close failures can
     * be ignored, while flush failures always propagate.
     */
    protected static abstract class CloseableCallable<V> extends CleanupCallable<V>{
        private final Closeable closeable;
        private final boolean ignoreCloseExceptions;

        protected CloseableCallable(Closeable closeable, boolean ignoreCloseExceptions) {
            this.closeable = closeable;
            this.ignoreCloseExceptions = ignoreCloseExceptions;
        }

        @Override
        protected void cleanup() throws IOException {
            if (closeable instanceof Flushable)
                ((Flushable) closeable).flush();
            if (ignoreCloseExceptions) {
                try {
                    closeable.close();
                } catch (IOException ignored) {
                    // Ignored
                }
            } else
                closeable.close();
        }
    }

    /**
     * call runs compute and then always runs cleanup. IOExceptions are wrapped, and a cleanup
     * failure is raised only when compute succeeded, so it never hides the original error.
     */
    protected static abstract class CleanupCallable<V> implements Callable<V> {
        protected abstract V compute() throws HttpRequestException, IOException;
        protected abstract void cleanup() throws IOException;

        @Override
        public V call() throws HttpRequestException {
            boolean thrown = false;
            try {
                return compute();
            } catch (HttpRequestException e) {
                thrown = true;
                throw e;
            } catch (IOException e) {
                thrown = true;
                throw new HttpRequestException(e);
            } finally {
                try {
                    cleanup();
                } catch (IOException e) {
                    if (!thrown)
                        throw new HttpRequestException(e);
                }
            }
        }
    }

    /**
     * Unchecked wrapper that always carries an IOException cause, since the only constructor
     * accepts nothing else.
     */
    public static class HttpRequestException extends RuntimeException {


        private static final long serialVersionUID = -1170466989781746231L;

        public HttpRequestException(final IOException cause) {
            super(cause);
        }

        @Override
        public IOException getCause() {
            // The cast holds because the constructor accepts only an IOException cause.
            return (IOException) super.getCause();
        }
    }
}
