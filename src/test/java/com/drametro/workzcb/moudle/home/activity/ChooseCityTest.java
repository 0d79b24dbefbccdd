/*
 * Opens ChooseCityActivity and checks that the district grid fills in with the first city's seven
 * districts.
 */
package com.drametro.workzcb.moudle.home.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.drametro.workzcb.AppTestBase;
import com.drametro.workzcb.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ChooseCityTest extends AppTestBase {

    @Test
    public void theFirstCitysDistrictsFillTheGrid() {
        ChooseCityActivity screen = Robolectric.buildActivity(ChooseCityActivity.class).setup().get();
        // The list view and its data both arrive asynchronously, so the wait covers a missing view
        // as well as an empty adapter.
        await(() -> screen.findViewById(R.id.rv_choose_city_content) != null
                && ((RecyclerView) screen.findViewById(R.id.rv_choose_city_content)).getAdapter().getItemCount() > 0);
        // 东莞市's, the first city under "D"
        assertEquals(7, ((RecyclerView) screen.findViewById(R.id.rv_choose_city_content)).getAdapter().getItemCount());
    }
}
