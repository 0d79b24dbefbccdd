// Stand-in for Qiniu short-video's PLShortVideoTranscoder (com.qiniu.pili.droid.shortvideo): plain
// stand-in with the members this app calls. No transcoding: transcode(...) copies the source file to
// the destination path on a worker thread, then calls onSaveVideoSuccess(destPath) on the main
// thread, or onSaveVideoFailed(ERROR_SAME_PATH) / onSaveVideoFailed(ERROR_IO).
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PLShortVideoTranscoder {
    /** Source and destination are the same file. */
    private static final int ERROR_SAME_PATH = 14;
    /** The source could not be read or the destination not written. */
    private static final int ERROR_IO = -1;

    private final String srcPath;
    private final String destPath;

    public PLShortVideoTranscoder(Context context, String srcPath, String destPath) {
        this.srcPath = srcPath;
        this.destPath = destPath;
    }

    /** Size, bitrate and reverse are ignored; the copy is the result. Returns true once started. */
    public boolean transcode(int width, int height, int bitrate, boolean reverse, final PLVideoSaveListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // No progress is reported: the copy is followed by a single success or failure
                // call, while the library also calls onProgressUpdate while it transcodes.
                final int error = copy();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) {
                            return;
                        }
                        if (error == 0) {
                            listener.onSaveVideoSuccess(destPath);
                        } else {
                            listener.onSaveVideoFailed(error);
                        }
                    }
                });
            }
        }, "PLShortVideoTranscoder").start();
        return true;
    }

    private int copy() {
        File src = new File(srcPath);
        File dest = new File(destPath);
        if (src.getAbsoluteFile().equals(dest.getAbsoluteFile())) {
            return ERROR_SAME_PATH;
        }
        File parent = dest.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return 0;
        } catch (IOException e) {
            dest.delete();
            return ERROR_IO;
        }
    }
}
