/*
 * Opens MessageQueueActivity for message type 1 as a logged-in user and checks the title, the rows
 * of that type and that tapping a row marks only that message read on its item.
 */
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
import com.drametro.workzcb.moudle.bean.UserMessage;
import com.drametro.workzcb.widget.title.TitleBarView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class MessageQueueTest extends AppTestBase {

    private MessageQueueActivity open(int type) {
        // Unlike Posters.launch, this host is set up before the start method is called with it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MessageQueueActivity.start(host, type);
        return Robolectric.buildActivity(MessageQueueActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static List<UserMessage> rows(MessageQueueActivity screen) {
        RecyclerView list = screen.findViewById(R.id.rv_content);
        BaseQuickAdapter<UserMessage, ?> adapter = (BaseQuickAdapter<UserMessage, ?>) list.getAdapter();
        // Waits for the first load; the adapter's live list is returned, so later in-place changes
        // to its items stay visible to the caller.
        await(() -> !adapter.getData().isEmpty());
        return adapter.getData();
    }

    @Test
    public void aTypeShowsItsMessagesAndATapMarksOneRead() {
        Accounts.loggedIn(server, "13912002000");
        MessageQueueActivity screen = open(1);
        assertEquals("系统消息", ((TitleBarView) screen.findViewById(R.id.titleBar)).getTextView(Gravity.CENTER).getText().toString());
        List<UserMessage> rows = rows(screen);
        assertEquals("系统维护通知", rows.get(0).sendTitle);
        for (UserMessage m : rows) assertEquals(1, m.sendType);
        // The first message starts with sendRead 1, which the tap below turns to 0.
        assertEquals(1, rows.get(0).sendRead);
        RecyclerView list = screen.findViewById(R.id.rv_content);
        // Runs pending main-looper work so the list has laid out its rows; otherwise the view
        // holder lookup returns null.
        shadowOf(screen.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Polls the same item object, which the tap updates in place once the server answers.
        await(() -> rows.get(0).sendRead == 0);
        // The second message keeps its value, so only the tapped one changed.
        assertEquals(1, rows.get(1).sendRead);
    }
}
