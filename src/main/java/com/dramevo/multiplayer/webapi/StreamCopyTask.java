/*
 * Copies an input stream into an output stream in chunks of the request's bufferSize, adds each
 * chunk to the request's uploadedBytes, and reports that total against uploadLength to the
 * request's progress listener; compute runs the copy and returns the request.
 */
package com.dramevo.multiplayer.webapi;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class StreamCopyTask extends HttpRequest.CloseableCallable {

    final InputStream input;

    final OutputStream output;

    final HttpRequest request;

    StreamCopyTask(final HttpRequest request, final Closeable closeable,
                          final boolean ignoreCloseExceptions, final InputStream input, final OutputStream output) {
        super(closeable, ignoreCloseExceptions);

        this.request = request;
        this.input = input;
        this.output = output;
    }

    public HttpRequest copy() throws IOException {
        final byte[] buffer = new byte[request.bufferSize];
        int read;
        while (true) {
            read = input.read(buffer);
            if (read == -1) {
                break;
            }
            output.write(buffer, 0, read);
            // The counter is not reset here, so totals carry across copies; a 10000-byte stream
            // with an 8192-byte buffer reports 8192, then 10000.
            request.uploadedBytes += read;
            request.progress.onProgress(request.uploadedBytes, request.uploadLength);
        }
        return request;
    }

    /**
     * {@inheritDoc}
     *
     * @return this request
     */
    @Override
    public Object compute() throws HttpRequest.HttpRequestException, IOException {
        return copy();
    }
}
