// Stand-in for PictureSelector's PictureConfig (com.luck.picture.lib.config): working replacement
// with the constants this app uses: the request code, the selection modes and the media types.
package com.luck.picture.lib.config;

public interface PictureConfig {
    int CHOOSE_REQUEST = 188;

    int SINGLE = 1;
    int MULTIPLE = 2;

    int TYPE_IMAGE = 1;
    int TYPE_VIDEO = 2;
    int TYPE_AUDIO = 3;
}
