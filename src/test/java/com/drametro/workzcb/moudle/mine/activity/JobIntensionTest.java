/*
 * Drives the job-intention picker against the test server. A newly logged-in worker taps two rows
 * and confirms with the title bar's right-hand text, and the saved profile is then read back
 * through the API. A second launch is seeded with that earlier selection and uses the select-all
 * control. It expects the stored value to become "0".
 */
package com.drametro.workzcb.moudle.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;

import com.drametro.workzcb.AppTestBase;
import com.drametro.workzcb.moudle.home.Posters;
import com.drametro.workzcb.R;
import com.drametro.workzcb.framework.http.ApiClient;
import com.drametro.workzcb.widget.title.TitleBarView;

import org.junit.Test;

import java.time.Duration;

public class JobIntensionTest extends AppTestBase {

    @Test
    public void chosenJobTypesAreSaved() {
        PersonalProfileTest.logIn();
        // Launched with an empty selection string, so no row starts out chosen.
        JobIntensionActivity screen = Posters.launch(JobIntensionActivity.class, host -> JobIntensionActivity.start(host, ""));
        RecyclerView rows = screen.findViewById(R.id.rv_job_intension);
        // Waits for more than three rows, so positions 0 and 2 surely exist before they are
        // tapped.
        await(() -> rows.getAdapter().getItemCount() > 3);
        for (int row : new int[]{0, 2}) {
            // Without this idle time, findViewHolderForAdapterPosition can return null and the
            // click below throws a NullPointerException.
            shadowOf(screen.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays the rows out
            rows.findViewHolderForAdapterPosition(row).itemView.performClick();
        }
        ((TitleBarView) screen.findViewById(R.id.titleBar)).getTextView(Gravity.RIGHT).performClick();
        // The screen finishes only once the save has gone through, so reading the profile after
        // this sees the new value.
        await(screen::isFinishing);
        // The first and third rows are expected to be stored comma-joined, in row order, as
        // "201,203".
        assertEquals("201,203", ApiClient.getIns().getService().userInfo().blockingFirst().data.worker.workhope);

        // all rows chosen through 全选 are saved as "0"
        JobIntensionActivity again = Posters.launch(JobIntensionActivity.class, host -> JobIntensionActivity.start(host, "201,203"));
        await(() -> ((RecyclerView) again.findViewById(R.id.rv_job_intension)).getAdapter().getItemCount() > 3);
        again.findViewById(R.id.rlayout_select_all).performClick();
        ((TitleBarView) again.findViewById(R.id.titleBar)).getTextView(Gravity.RIGHT).performClick();
        await(again::isFinishing);
        assertEquals("0", ApiClient.getIns().getService().userInfo().blockingFirst().data.worker.workhope);
    }
}
