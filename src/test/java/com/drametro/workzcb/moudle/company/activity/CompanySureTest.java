/*
 * Runs the scan-to-start-work flow end to end. A QR code is rendered into a bitmap and handed to
 * CaptureActivity.decode, and the intent that decode starts is replayed into CompanySureActivity.
 * Confirming and accepting the alert sets the worker's status to "2" and adds a work record on the
 * server, and a second confirmation for the same company is refused with a toast. Rejecting files
 * an "inconformity" report and leaves the status at "1".
 */
package com.drametro.workzcb.moudle.company.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.drametro.workzcb.AppTestBase;
import com.drametro.workzcb.R;
import com.drametro.workzcb.framework.http.ApiClient;
import com.drametro.workzcb.moudle.bean.WorkRecordEntity;
import com.drametro.workzcb.widget.lib_zxing.activity.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

public class CompanySureTest extends AppTestBase {

    /** The camera's picture of a QR code. */
    private static Bitmap picture(String text) throws Exception {
        // ZXing's writer returns a 120 by 120 matrix; each set cell becomes a black pixel and
        // every other cell a white one.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 120, 120);
        Bitmap b = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 120; x++) for (int y = 0; y < 120; y++) b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
        return b;
    }

    /** MineFragment's scan: the scanner gets the picture, the company's screen opens and loads. */
    private CompanySureActivity scan(String code) throws Exception {
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        capture.decode(picture(code));
        // decode finishes the scanner once it recognises a company code, and the intent it starts
        // is the one CompanySureActivity is built from below.
        assertTrue(capture.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CompanySureActivity sure = Robolectric.buildActivity(CompanySureActivity.class, next).setup().get();
        TextView name = sure.findViewById(R.id.surecompany_name);
        // The company name is filled only after the server answers, so an empty name means the
        // screen has not loaded yet.
        await(() -> name.getText().length() > 0);
        return sure;
    }

    private static String status() {
        // Asks the server directly and blocks on the Rx call, so the status reflects what was
        // stored rather than what a screen shows.
        return ApiClient.getIns().getService().userInfo().blockingFirst().data.worker.status;
    }

    @Test
    public void scanThenConfirmMakesTheCompanyTheCurrentWork() throws Exception {
        Workers.logIn(server, "13900000601", "1", 1);
        CompanySureActivity sure = scan("https://workzcb.example/company?id=101&isClaim=1");
        assertEquals("东莞华辉电子有限公司", ((TextView) sure.findViewById(R.id.surecompany_name)).getText().toString());
        assertEquals("电子厂", ((TextView) sure.findViewById(R.id.surecompany_worktype)).getText().toString());
        sure.findViewById(R.id.companysure_yes).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(sure::isFinishing);
        assertEquals("上工成功", ShadowToast.getTextOfLatestToast());
        // Confirmation moves the worker from status "1", which was set at login, to "2".
        assertEquals("2", status());
        WorkRecordEntity work = ApiClient.getIns().getService().workRecord(new HashMap<>()).blockingFirst().data.list.get(0);
        assertEquals(101, work.companyId);
        assertEquals(1, work.status);
        // the same company again: the server refuses, the screen shows why and closes
        CompanySureActivity again = scan("101");
        again.findViewById(R.id.companysure_yes).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(again::isFinishing);
        assertEquals("您已在该企业上工", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rejectRecordsTheMismatch() throws Exception {
        Workers.logIn(server, "13900000602", "1", 1);
        CompanySureActivity sure = scan("102");
        sure.findViewById(R.id.companysure_no).performClick();
        await(sure::isFinishing);
        assertEquals("关联失败", ShadowToast.getTextOfLatestToast());
        // Rejecting files a report against company 102 and leaves the login status "1" untouched.
        assertTrue(server.companyReports(102).get(0).startsWith("inconformity "));
        assertEquals("1", status());
    }

    @Test
    public void aPictureWithoutACompanyCodeKeepsTheScannerOpen() throws Exception {
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        // An all-transparent bitmap holds no code, and "hello" decodes but is not a company code;
        // neither case finishes the scanner.
        capture.decode(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888));
        assertEquals("未发现二维码", ShadowToast.getTextOfLatestToast());
        capture.decode(picture("hello"));
        assertEquals("不是企业二维码", ShadowToast.getTextOfLatestToast());
        assertEquals(false, capture.isFinishing());
    }
}
