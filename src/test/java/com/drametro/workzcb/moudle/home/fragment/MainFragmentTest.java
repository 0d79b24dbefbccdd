package com.drametro.workzcb.moudle.home.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.drametro.workzcb.AppTestBase;
import com.drametro.workzcb.R;
import com.drametro.workzcb.framework.tools.UserInfoPrefs;
import com.drametro.workzcb.moudle.bean.NearByCompanyBean;
import com.flyco.tablayout.CommonTabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** MainFragment is hosted nowhere in the app (README); here a bare screen hosts it. */
public class MainFragmentTest extends AppTestBase {

    private static List<Integer> ids(List<NearByCompanyBean> companies) {
        List<Integer> ids = new ArrayList<>();
        for (NearByCompanyBean c : companies) ids.add(c.id);
        return ids;
    }

    @Test
    public void showsGoodCompaniesAndNearbyOnesOfTheChosenType() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UserInfoPrefs.getInstence(host).setLongLat("113.8030,22.8160");
        MainFragment main = new MainFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, main).commitNow();
        await(() -> main.companyEntity != null && main.nearByCompanies != null);
        assertEquals("东莞华辉电子有限公司", ((TextView) main.getView().findViewById(R.id.company_name1)).getText().toString());
        assertEquals("[101, 107, 103, 105]", ids(main.nearByCompanies).toString());

        List<NearByCompanyBean> direct = main.nearByCompanies;
        ((CommonTabLayout) main.getView().findViewById(R.id.ctlayout_change_type)).getChildAt(1).performClick();
        await(() -> main.nearByCompanies != direct);
        assertEquals("[106, 102, 104]", ids(main.nearByCompanies).toString());
    }
}
