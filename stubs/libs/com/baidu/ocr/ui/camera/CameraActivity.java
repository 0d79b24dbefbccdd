// Stand-in for the Baidu OCR UI's CameraActivity (com.baidu.ocr.ui.camera): plain stand-in with the
// members this app uses; declare it in the manifest like any Activity. It shows no camera: on start
// it returns RESULT_OK with the extras it was started with (outputFilePath, contentType, ...) and
// finishes, so nothing is written to outputFilePath.
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CameraActivity extends Activity {
    public static final String KEY_CONTENT_TYPE = "contentType";
    public static final String CONTENT_TYPE_ID_CARD_FRONT = "IDCardFront";
    public static final String CONTENT_TYPE_ID_CARD_BACK = "IDCardBack";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtras(getIntent()));
        finish();
    }
}
