/*
 * Logs a worker in, opens CallPhoneActivity for company 104 with its phone, confirms the call and
 * checks the dial intent. It then submits an error report, first without a reason and then with
 * one, and reads the reports the server stored for that company.
 */
package com.drametro.workzcb.moudle.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.drametro.workzcb.AppTestBase;
import com.drametro.workzcb.R;
import com.drametro.workzcb.moudle.company.activity.CompanyDetailsTest;
import com.drametro.workzcb.moudle.company.activity.Workers;
import com.drametro.workzcb.widget.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class CallPhoneTest extends AppTestBase {

    @Test
    public void dialsTheCompanyAndStoresTheReportedOutcome() {
        // The worker must be logged in before the screen is built so its requests carry a token.
        Workers.logIn(server, "13900000621", "1", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CallPhoneActivity.class)
                .putExtra("id", 104).putExtra("phone", "13800000104").putExtra("isClaim", "0");
        CallPhoneActivity screen = Robolectric.buildActivity(CallPhoneActivity.class, intent).setup().get();
        screen.findViewById(R.id.stv_call_phone).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent dial = CompanyDetailsTest.awaitStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000104", dial.getDataString());

        screen.findViewById(R.id.tv_commit).performClick();
        // Committing with no reason chosen only toasts and leaves the screen open.
        assertEquals("请选择报错原因", ShadowToast.getTextOfLatestToast());
        TagFlowLayout reasons = screen.findViewById(R.id.id_choose_label);
        // The five reason tags load asynchronously, so clicks wait until all of them exist.
        await(() -> reasons.getChildCount() == 5);
        reasons.getChildAt(1).performClick();
        reasons.getChildAt(2).performClick(); // on and off again: not the reason
        reasons.getChildAt(2).performClick();
        screen.findViewById(R.id.tv_commit).performClick();
        await(screen::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        // Dialing stored a "call" entry before the commit stored a "callResult" entry.
        List<String> reports = server.companyReports(104);
        assertTrue(reports.get(0).startsWith("call "));
        // The result entry ends with the phone and the text of tag 1, the only tag left selected.
        assertTrue(reports.get(1).startsWith("callResult ") && reports.get(1).endsWith(" 13800000104 号码有误"));
    }
}
