// Stand-in for Qiniu short-video's PLVideoSaveListener (com.qiniu.pili.droid.shortvideo): plain
// stand-in with the callbacks this app implements.
package com.qiniu.pili.droid.shortvideo;

public interface PLVideoSaveListener {
    void onSaveVideoSuccess(String destPath);

    void onSaveVideoFailed(int errorCode);

    void onSaveVideoCanceled();

    void onProgressUpdate(float percentage);
}
