/*
 * Sends a file as a request body while reporting progress. writeTo wraps OkHttp's sink in a
 * ProgressSink, and the inner file body writes through it. Each write adds to a running byte
 * count, which is passed to the observer along with the total length.
 */
package com.drametro.workzcb.framework.http.upload;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * 文件上传的requestbody
 */

public class ProgressRequestBody extends RequestBody {
    private RequestBody requestBody;
    private UploadObserver<ResponseBody> callback;
    public ProgressRequestBody(File file, UploadObserver<ResponseBody> callback) {
        // Content type, length and bytes all come from this inner body; the outer class only
        // intercepts the writes.
        requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        this.callback = callback;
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
        // A new ProgressSink is made on each writeTo call, so the byte count restarts at zero
        // every time the body is written.
        BufferedSink bufferedSink = Okio.buffer(new ProgressSink(sink));
        requestBody.writeTo(bufferedSink);
        // 这一步要调用，否则可能上传不了部分数据
        bufferedSink.flush();
    }

    protected final class ProgressSink extends ForwardingSink {
        //当前写入字节数
        private long bytesWritten = 0L;

        public ProgressSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            bytesWritten += byteCount;
            // 回调上传接口
            //对UI操作让调用者处理

            if (callback != null) {
                // Runs on whichever thread writes the body. For example, after a 4096-byte first
                // chunk of a 10000-byte file, the observer receives (4096, 10000).
                callback.onProgressChange(bytesWritten, contentLength());
            }

        }
    }
}
