package com.drametro.workzcb.moudle.home.activity;

import static com.drametro.workzcb.moudle.mine.activity.CoinTest.adapter;
import static com.drametro.workzcb.moudle.mine.activity.CoinTest.logIn;
import static com.drametro.workzcb.moudle.mine.activity.CoinTest.row;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.Gravity;
import android.widget.TextView;

import com.drametro.workzcb.AppTestBase;
import com.drametro.workzcb.R;
import com.drametro.workzcb.widget.title.TitleBarView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RedPacketRecordTest extends AppTestBase {

    @Test
    public void pickUpRecordsListTheUsersRedPackets() {
        logIn();
        RedPacketRecordActivity records = Robolectric.buildActivity(RedPacketRecordActivity.class,
                new Intent().putExtra("contextName", "MainActivity")).setup().get();
        await(() -> adapter(records).getData().size() == 1);
        TitleBarView title = records.findViewById(R.id.titleBar);
        assertEquals("领取记录", title.getTextView(Gravity.CENTER).getText().toString());
        assertEquals("10.0", ((TextView) row(records, 0).findViewById(R.id.tv_red_packet_moeny)).getText().toString());
        assertEquals("10.0", ((TextView) records.findViewById(R.id.red_packet_totalmoney)).getText().toString());
        assertEquals("1", ((TextView) records.findViewById(R.id.red_packet_totalcount)).getText().toString());
    }
}
