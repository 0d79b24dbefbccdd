/*
 * Covers ID-card verification. It checks that stored ID data is shown and locked, and that a scan
 * without recognition ends in the service error. It also covers a recognised card uploaded and
 * saved once per card, a number too short for a birth date, an under-sixteen holder, and an
 * address that fails to split. Tests that declare ReadingOcr get recognition replaced by a shadow
 * returning the card the test set, built by reflection. scan opens the screen, writes a PNG where
 * the camera picture is read from, builds the camera activity from the requested intent and
 * returns its result.
 */
package com.drametro.workzcb.moudle.mine.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.TextView;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.Word;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.drametro.workzcb.AppTestBase;
import com.drametro.workzcb.moudle.home.Posters;
import com.drametro.workzcb.R;
import com.drametro.workzcb.framework.http.ApiClient;
import com.drametro.workzcb.moudle.bean.UserInfoEntity;
import com.drametro.workzcb.moudle.company.activity.Workers;
import com.drametro.workzcb.util.FileUtil;
import com.drametro.workzcb.widget.title.TitleBarView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;

@GraphicsMode(GraphicsMode.Mode.NATIVE) // the card's picture is decoded for its preview
public class ScanIdImgTest extends AppTestBase {

    /** A recognition service that reads {@link #card} off any picture (the stand-in has none). */
    @Implements(OCR.class)
    public static class ReadingOcr {
        /**
         * Static and shared by all tests; each recognising test sets it before scan. If it is
         * unset, the listener receives null.
         */
        static IDCardResult card;

        @Implementation
        protected void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
            // Ignores the params and answers at once, on the calling thread.
            listener.onResult(card);
        }
    }

    private static IDCardResult card(String name, String gender, String number, String address) throws Exception {
        IDCardResult card = new IDCardResult();
        // values and fields must stay in the same order, because element i of one fills field i of
        // the other; ethnic is always fixed.
        String[] values = {name, gender, number, "汉", address};
        String[] fields = {"name", "gender", "idNumber", "ethnic", "address"};
        for (int i = 0; i < fields.length; i++) {
            Word w = new Word();
            // The words field and the result fields are set by reflection; a renamed field in the
            // SDK makes getDeclaredField throw NoSuchFieldException.
            Field words = Word.class.getDeclaredField("words");
            words.setAccessible(true);
            words.set(w, values[i]);
            Field f = IDCardResult.class.getDeclaredField(fields[i]);
            f.setAccessible(true);
            f.set(card, w);
        }
        return card;
    }

    /** The logged-in user's ID data as the server holds it after a verification. */
    static void storeCard(String number) {
        HashMap<String, String> id = new HashMap<>();
        id.put("idCardNo", number);
        id.put("name", "李四");
        // Sex "1" is expected to show as 男 on the screen.
        id.put("sex", "1");
        id.put("province", "广东省");
        id.put("city", "广州市");
        id.put("district", "天河区");
        ApiClient.getIns().getService().saveIdCard(id).blockingFirst();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Reads the user fresh from the server each time, so checks see what was actually saved.
     */
    private static UserInfoEntity userInfo() {
        return ApiClient.getIns().getService().userInfo().blockingFirst().data;
    }

    /** Opens the screen, takes the front of the card with the camera screen (the device writes the picture). */
    private ScanIdImgActivity scan() throws Exception {
        ScanIdImgActivity screen = Posters.launch(ScanIdImgActivity.class, ScanIdImgActivity::start);
        await(() -> !ShadowDialog.getLatestDialog().isShowing()); // the user's data has been shown
        screen.findViewById(R.id.iv_id_img).performClick();
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Writes an 86×54 PNG to FileUtil.getSaveFile before the camera activity is built, so its
        // result points to a file with real picture bytes.
        try (FileOutputStream out = new FileOutputStream(FileUtil.getSaveFile(screen))) {
            Bitmap.createBitmap(86, 54, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, asked).setup().get();
        // Hands the camera activity's own result code and intent back to the screen, as if the
        // camera had returned.
        shadowOf(screen).receiveResult(asked, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        return screen;
    }

    @Test
    public void storedIdDataIsShownAndLocked() {
        PersonalProfileTest.logIn();
        storeCard("440101199001011234");
        ScanIdImgActivity screen = Posters.launch(ScanIdImgActivity.class, ScanIdImgActivity::start);
        await(() -> text(screen, R.id.tv_id_num).length() > 0);
        assertEquals("李四", text(screen, R.id.tv_name));
        assertEquals("男", text(screen, R.id.tv_sex));
        // Province, city and district are shown joined with no separator.
        assertEquals("广东省广州市天河区", text(screen, R.id.tv_province));
        assertEquals("身份已认证", text(screen, R.id.submit));
        // Once verified, both submit and the card picture are disabled.
        assertFalse(screen.findViewById(R.id.submit).isEnabled());
        assertFalse(screen.findViewById(R.id.iv_id_img).isEnabled());
    }

    @Test
    public void scanEndsInTheRecognitionServicesError() throws Exception {
        PersonalProfileTest.logIn();
        // No shadow is configured here, so the SDK's own recognizeIDCard runs and the screen is
        // expected to show the service error dialog.
        scan();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("身份证识别服务不可用", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    @Config(shadows = ReadingOcr.class, instrumentedPackages = "com.baidu.ocr.sdk")
    public void recognisedCardIsUploadedAndSavedOnce() throws Exception {
        String mobile = PersonalProfileTest.logIn();
        ReadingOcr.card = card("王五", "男", "440101199203041234", "广东省东莞市长安镇振安路1号");
        PersonalProfileActivity profile = Posters.launch(PersonalProfileActivity.class, host -> PersonalProfileActivity.start(host, 2, 3));
        await(() -> text(profile, R.id.et_name).length() > 0); // shown while still unverified
        ScanIdImgActivity screen = scan();
        screen.findViewById(R.id.submit).performClick();
        await(screen::isFinishing);
        assertEquals("提交资料成功", ShadowToast.getTextOfLatestToast());
        // After verification, the contact-number row opens ChangePhoneActivity.
        profile.findViewById(R.id.stv_contract_num).performClick(); // verified now: the phone may be changed
        assertEquals(ChangePhoneActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        UserInfoEntity.WorkerBean worker = userInfo().worker;
        assertEquals("440101199203041234", worker.idCardNo);
        // Worked example: the address 广东省东莞市长安镇振安路1号 is split into city 东莞市 and district 长安镇振安路1号.
        assertEquals("东莞市", worker.city);
        assertEquals("长安镇振安路1号", worker.district);
        // The uploaded card picture must match, byte for byte, the PNG written in scan.
        assertArrayEquals(Files.readAllBytes(FileUtil.getSaveFile(screen).toPath()), server.storedFile(worker.idCard));

        // the same card on another account is refused by the server
        PersonalProfileTest.logIn();
        ScanIdImgActivity other = scan();
        other.findViewById(R.id.submit).performClick();
        await(() -> "该身份证已被其他账号认证".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(other.isFinishing());
    }

    @Test
    @Config(shadows = ReadingOcr.class, instrumentedPackages = "com.baidu.ocr.sdk")
    public void aNumberTooShortForTheBirthDateFillsTheFormAndIsRefusedByTheServer() throws Exception {
        PersonalProfileTest.logIn();
        // Only 13 digits, so no birth date can be read and the age stays empty.
        ReadingOcr.card = card("周小芳", "女", "4127261995030", "河南省周口市郸城县城关镇");
        ScanIdImgActivity screen = scan();
        assertEquals("4127261995030", text(screen, R.id.tv_id_num));
        assertEquals("", text(screen, R.id.tv_age));
        screen.findViewById(R.id.submit).performClick();
        await(() -> "身份证号码有误，请重新上传".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        // The refused submit leaves the server's idCardNo as an empty string.
        assertEquals("", userInfo().worker.idCardNo);
    }

    @Test
    @Config(shadows = ReadingOcr.class, instrumentedPackages = "com.baidu.ocr.sdk")
    public void underSixteenIsRefusedAndBackSavesNothing() throws Exception {
        PersonalProfileTest.logIn();
        // Worked example: today minus 16 years plus one day, formatted as yyyyMMdd, is a birth
        // date whose holder turns sixteen tomorrow.
        String sixteenTomorrow = LocalDate.now().minusYears(16).plusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE);
        // 6 + 8 + 4 digits make an 18-digit number with that birth date.
        ReadingOcr.card = card("小明", "男", "440101" + sixteenTomorrow + "1234", "广东省东莞市长安镇");
        ScanIdImgActivity screen = scan();
        assertEquals("未满16岁年龄不符", ShadowToast.getTextOfLatestToast());
        // One day short of sixteen, the age is shown as 15 and submit stays disabled.
        assertEquals("15", text(screen, R.id.tv_age));
        assertFalse(screen.findViewById(R.id.submit).isEnabled());
        ((TitleBarView) screen.findViewById(R.id.titleBar)).getTextView(Gravity.LEFT).performClick();
        assertTrue(screen.isFinishing());
        assertEquals("", userInfo().worker.idCardNo);
    }

    @Test
    @Config(shadows = ReadingOcr.class, instrumentedPackages = "com.baidu.ocr.sdk")
    public void anAddressThatFailsToSplitIsReported() throws Exception {
        Workers.logIn(server, "13954000012", "1", 0);
        // An autonomous-region address that the split cannot handle, so the submit is expected to
        // fail.
        ReadingOcr.card = card("韦七", "女", "450103199001011234", "广西壮族自治区南宁市青秀区民族大道1号");
        ScanIdImgActivity screen = scan();
        screen.findViewById(R.id.submit).performClick();
        await(() -> "提交资料失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
    }
}
