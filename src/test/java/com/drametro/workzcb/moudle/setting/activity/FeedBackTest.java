/*
 * Checks the feedback screen: the send button appears only for text with more than spaces, the
 * input drops the emoji's surrogate pair and counts against a 200 limit, and sending finishes the
 * screen and stores the text without its outer spaces under the user's id on the test server.
 */
package com.drametro.workzcb.moudle.setting.activity;

import static com.drametro.workzcb.moudle.loginandreg.Accounts.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.drametro.workzcb.AppTestBase;
import com.drametro.workzcb.R;
import com.drametro.workzcb.moudle.bean.UserInfoEntity;
import com.drametro.workzcb.moudle.loginandreg.Accounts;
import com.drametro.workzcb.server.AccountMoreApi;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FeedBackTest extends AppTestBase {

    @Test
    public void feedbackIsSentAndStoredButEmptyTextIsRefused() {
        UserInfoEntity user = Accounts.loggedIn(server, "13904040041");
        FeedBackActivity a = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        View commit = a.findViewById(R.id.tv_feed_back_commit);
        assertEquals(View.GONE, commit.getVisibility());
        // Spaces alone keep the button hidden.
        type(a, R.id.et_feed_back, "   ");
        assertEquals(View.GONE, commit.getVisibility());
        type(a, R.id.et_feed_back, " 工资要按时发\uD83D\uDE00 ");
        assertEquals(" 工资要按时发 ", ((TextView) a.findViewById(R.id.et_feed_back)).getText().toString());
        // The count includes both spaces: 1 + 6 + 1 = 8 of 200.
        assertEquals("8/200", ((TextView) a.findViewById(R.id.tv_hint_count)).getText().toString());
        assertEquals(View.VISIBLE, commit.getVisibility());
        commit.performClick();
        await(a::isFinishing);
        // The stored line is the user id, a colon and the text without its outer spaces.
        assertTrue(AccountMoreApi.feedback(server).contains(user.id + ":工资要按时发"));
    }
}
