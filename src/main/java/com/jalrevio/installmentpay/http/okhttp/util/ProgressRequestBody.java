/*
 * Decorates an OkHttp RequestBody: type and length come straight from the delegate, while writeTo
 * routes the delegate's bytes through a counting sink and calls the listener after each chunk that
 * reaches the real sink.
 */
package com.jalrevio.installmentpay.http.okhttp.util;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Wraps a body and tells the listener how many bytes have been written.
 */
public class ProgressRequestBody extends RequestBody {

    public interface ProgressListener {
        void onProgress(long bytesWritten, long contentLength);
    }

    private final RequestBody delegate;
    private final ProgressListener listener;

    public ProgressRequestBody(RequestBody delegate, ProgressListener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Without a listener there is nothing to count, so the delegate writes directly to the
        // sink.
        if (listener == null) {
            delegate.writeTo(sink);
            return;
        }
        // Read once and passed unchanged to every callback; OkHttp bodies report -1 when the
        // length is unknown.
        final long total = contentLength();
        Sink counting = new ForwardingSink(sink) {
            long written = 0;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                // Counted only after super.write returns, so a failing write is never reported as
                // progress.
                written += byteCount;
                listener.onProgress(written, total);
            }
        };
        BufferedSink buffered = Okio.buffer(counting);
        delegate.writeTo(buffered);
        // The buffered wrapper holds the last bytes until flushed; without this the tail would
        // never reach the sink or the listener.
        buffered.flush();
    }
}
