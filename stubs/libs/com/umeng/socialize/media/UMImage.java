// Stand-in for the Umeng share SDK (com.umeng.socialize): an image (URL or resource) to share.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    /**
     * Arguments are dropped here; the SDK's UMImage holds the image to share.
     */
    public UMImage(Context context, String imageUrl) {
    }

    public UMImage(Context context, int resId) {
    }
}
