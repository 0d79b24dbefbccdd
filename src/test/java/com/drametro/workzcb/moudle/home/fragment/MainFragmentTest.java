package com.drametro.workzcb.moudle.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.drametro.workzcb.AppTestBase;
import com.drametro.workzcb.R;
import com.drametro.workzcb.moudle.company.activity.CompanyDetailsTest;
import com.drametro.workzcb.moudle.loginandreg.Accounts;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainFragmentTest extends AppTestBase {

    @Test
    public void aShortCompanyWindowLeavesItsEmptySlotBlank() {
        Accounts.prefs().setIsLogin(true);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MainFragment main = new MainFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, main).commitNow();
        await(() -> main.companyEntity != null);
        main.companyEntity.companyList.remove(2); // two companies: the third slot has none
        main.setcompanyData();
        assertEquals("", ((TextView) main.getView().findViewById(R.id.company_name3)).getText().toString());
        main.getView().findViewById(R.id.img_logo3).performClick();
        assertNull(CompanyDetailsTest.nextStarted());
    }
}
