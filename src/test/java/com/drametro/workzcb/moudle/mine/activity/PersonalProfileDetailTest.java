/*
 * Checks that editing basic data on the profile's detail page saves the name and emergency contact
 * while keeping the ID number a verification stored earlier. The worker logs in and ID data is
 * stored through the API. The profile screen then opens, and its name row starts the detail
 * screen. After the save, the user is read back from the server.
 */
package com.drametro.workzcb.moudle.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.drametro.workzcb.AppTestBase;
import com.drametro.workzcb.moudle.home.Posters;
import com.drametro.workzcb.R;
import com.drametro.workzcb.framework.http.ApiClient;
import com.drametro.workzcb.moudle.bean.UserInfoEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PersonalProfileDetailTest extends AppTestBase {

    @Test
    public void basicDataIsSavedWithTheStoredIdData() {
        PersonalProfileTest.logIn();
        // Stored before the profile opens, so the screen loads verified ID data.
        ScanIdImgTest.storeCard("440101198807071234");
        PersonalProfileActivity profile = Posters.launch(PersonalProfileActivity.class, host -> PersonalProfileActivity.start(host, 2, 3));
        // Waits until the user's data is shown, so the name row is tapped only after loading.
        await(() -> ScanIdImgTest.text(profile, R.id.et_name).length() > 0);
        profile.findViewById(R.id.stv_name_titile).performClick();
        // Robolectric records the started intent without running it, so the detail screen is built
        // from that intent.
        PersonalProfileDetailActivity detail = Robolectric.buildActivity(PersonalProfileDetailActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        ((TextView) detail.findViewById(R.id.et_name)).setText("李四");
        ((TextView) detail.findViewById(R.id.et_jj_name)).setText("李母");
        ((TextView) detail.findViewById(R.id.et_jj_phone)).setText("13922223333");
        detail.findViewById(R.id.tv_save).performClick();
        // The detail screen finishes only after a successful save.
        await(detail::isFinishing);
        assertEquals("个人资料保存成功", ShadowToast.getTextOfLatestToast());
        UserInfoEntity user = ApiClient.getIns().getService().userInfo().blockingFirst().data;
        assertEquals("李四", user.nick);
        assertEquals("13922223333", user.worker.emergencyContact);
        // The ID number is never typed on the detail screen; the save must keep the stored one.
        assertEquals("440101198807071234", user.worker.idCardNo);
    }
}
