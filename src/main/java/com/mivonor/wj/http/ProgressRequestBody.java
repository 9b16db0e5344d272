/*
 * Wraps another OkHttp RequestBody and delegates its type and length to it. During writeTo it
 * counts bytes as they pass through a forwarding sink, so a listener can follow upload progress.
 */
package com.mivonor.wj.http;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * 统计已写出的字节数，回调上传进度
 */
public class ProgressRequestBody extends RequestBody {

    private final RequestBody requestBody;
    private final ProgressListener listener;

    public ProgressRequestBody(RequestBody requestBody, ProgressListener listener) {
        this.requestBody = requestBody;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The length is read once per writeTo; an unknown length of -1 disables the callbacks
        // through the greater-than-zero check.
        long contentLength = contentLength();
        BufferedSink bufferedSink = Okio.buffer(new ForwardingSink(sink) {
            // The counter lives in a sink created for each writeTo, so a retried write starts
            // again from zero.
            long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                if (listener != null && contentLength > 0) {
                    // The percent is computed in long arithmetic before the cast, so 512 of 2048
                    // bytes gives 25. The done flag is true only when the bytes written equal the
                    // length exactly.
                    listener.onProgress(written, contentLength, (int) (written * 100 / contentLength), written == contentLength);
                }
            }
        });
        requestBody.writeTo(bufferedSink);
        // Flushing pushes the last buffered bytes through write, so the final progress callback
        // happens here.
        bufferedSink.flush();
    }
}
