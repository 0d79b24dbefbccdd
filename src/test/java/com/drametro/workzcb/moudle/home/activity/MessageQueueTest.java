package com.drametro.workzcb.moudle.home.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drametro.workzcb.AppTestBase;
import com.drametro.workzcb.moudle.loginandreg.Accounts;
import com.drametro.workzcb.R;
import com.drametro.workzcb.framework.http.WorkzcbApi;
import com.drametro.workzcb.moudle.bean.UnReadMessage;
import com.drametro.workzcb.moudle.bean.UserMessage;
import com.drametro.workzcb.widget.title.TitleBarView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class MessageQueueTest extends AppTestBase {

    private static int phone = 2000;

    private void login() {
        Accounts.loggedIn(server, "1391200" + phone++);
    }

    private MessageQueueActivity open(int type) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MessageQueueActivity.start(host, type);
        return Robolectric.buildActivity(MessageQueueActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static List<UserMessage> rows(MessageQueueActivity screen) {
        RecyclerView list = screen.findViewById(R.id.rv_content);
        BaseQuickAdapter<UserMessage, ?> adapter = (BaseQuickAdapter<UserMessage, ?>) list.getAdapter();
        await(() -> !adapter.getData().isEmpty());
        return adapter.getData();
    }

    private static UnReadMessage unread() {
        UnReadMessage[] out = {null};
        WorkzcbApi.getInstance().queryUnReadMessa().subscribe(u -> out[0] = u);
        await(() -> out[0] != null);
        return out[0];
    }

    @Test
    public void eachTypeShowsItsMessagesAndATapMarksOneRead() {
        login();
        String[] titles = {"系统消息", "工厂私信", "官方推荐"};
        String[] first = {"系统维护通知", "东莞华辉电子有限公司", "年底高薪岗位推荐"};
        for (int type = 1; type <= 3; type++) {
            MessageQueueActivity screen = open(type);
            assertEquals(titles[type - 1], ((TitleBarView) screen.findViewById(R.id.titleBar)).getTextView(Gravity.CENTER).getText().toString());
            List<UserMessage> rows = rows(screen);
            assertEquals(first[type - 1], rows.get(0).sendTitle);
            for (UserMessage m : rows) assertEquals(type, m.sendType);
        }
        assertEquals(4, unread().msgUnReadSize);

        MessageQueueActivity screen = open(1);
        List<UserMessage> rows = rows(screen);
        assertEquals(1, rows.get(0).sendRead);
        RecyclerView list = screen.findViewById(R.id.rv_content);
        shadowOf(screen.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        await(() -> rows.get(0).sendRead == 0);
        assertEquals(1, rows.get(1).sendRead);
        UnReadMessage left = unread();
        assertEquals(1, left.sysMsgUnReadSize);
        assertEquals(3, left.msgUnReadSize);

        login(); // read state is per user
        assertEquals(2, unread().sysMsgUnReadSize);
    }
}
