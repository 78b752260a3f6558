/*
 * Robolectric tests that deliver a push message to the running app and follow it through the app.
 * Each test signs in, launches the main screen and registers it as the top task. It then hands a
 * JSON payload to the PushAgent and waits for the test server's replies. Afterwards it checks the
 * local message store, the push list and the screen that a tap starts.
 * HomeTestSupport.cleanStatics runs before each test, so started-activity lookups only see intents
 * from that test.
 */
package com.telnotix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.telnotix.hamster.activity.PushNotificationsActivity;
import com.telnotix.hamster.activity.TelnoTixMainActivity;
import com.telnotix.hamster.activity.TelnoTixRechargeHistoryActivity;
import com.telnotix.hamster.model.PushMessage;
import com.telnotix.hamster.order.activity.OrderDetailActivity;
import com.telnotix.shop.NotificationActivity;
import com.telnotix.shop.R;
import com.telnotix.start.AppLauncher;
import com.telnotix.testing.AppTestSupport;
import com.telnotix.util.MessageStore;
import com.umeng.message.PushAgent;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.Collections;

/** A pushed message is stored; the push list shows the user's messages and a tap marks one read and opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class PushJobTest {

    /**
     * Calls the shared AppTestSupport.server() accessor once before any test in the class; the
     * tests later use the same accessor to read the server's user data.
     */
    @BeforeClass
    public static void server() {
        AppTestSupport.server();
    }

    @Before
    public void cleanStatics() throws Exception {
        HomeTestSupport.cleanStatics();
    }

    /** The app started, and in front in the device's task list. */
    private static TelnoTixMainActivity inFront() {
        TelnoTixMainActivity main = AppLauncher.launch().get();
        // The shadow ActivityManager gets a task list with exactly one task, whose top activity is
        // the main screen, so any check of the running tasks finds the app in front.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = main.getComponentName();
        Shadows.shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        return main;
    }

    @Test
    public void pushIsStoredAndTheListMarksATappedMessageRead() throws Exception {
        AppTestSupport.signIn();
        TelnoTixMainActivity main = inFront();
        // msg_id "m-1" is the key the store query below looks up; title and text are the visible
        // parts of the message.
        PushAgent.getInstance(main).deliver(new JSONObject().put("msg_id", "m-1").put("title", "Offer").put("text", "Cherries today"));
        // Waits for the delivery's replies before querying, so the row is written before the
        // SELECT runs.
        AppTestSupport.awaitReplies();
        Cursor stored = MessageStore.getInstance(main).getReadableDatabase()
                .rawQuery("SELECT content FROM push_message WHERE msg_id = ?", new String[]{"m-1"});
        // moveToFirst is false when no row matches, so this fails if the message was not stored;
        // the text field is stored in the content column.
        assertTrue(stored.moveToFirst());
        assertEquals("Cherries today", stored.getString(0));
        stored.close();

        // Drains the activities launch started, such as the seller list the first position fix
        // opens, so that started() below finds the push list and not an earlier screen.
        HomeTestSupport.drain();
        main.findViewById(R.id.iv_home_message).performClick();
        PushNotificationsActivity push = HomeTestSupport.follow(HomeTestSupport.started(PushNotificationsActivity.class), PushNotificationsActivity.class);
        ListView list = (ListView) push.findViewById(R.id.notifications_list);
        // "Your order has shipped" is not the delivered "Offer" message, so this row comes from
        // the user's server-side messages.
        assertTrue(AppLauncher.visibleTexts(list).contains("Your order has shipped"));

        ListAdapter rows = list.getAdapter();
        // -1 means no match yet; if no row matches, it stays -1 and the getItem(-1) below fails
        // the test.
        int shipped = -1;
        // Scans from last to first and overwrites on every match, so the lowest matching index
        // wins; for example, unread matches at 5 and 2 leave shipped = 2.
        for (int i = rows.getCount() - 1; i >= 0; i--) {
            Object item = rows.getItem(i);
            if (item instanceof PushMessage && "Your order has shipped".equals(((PushMessage) item).getTitle())
                    && !"read".equals(((PushMessage) item).getReadStatus())) {
                shipped = i;
            }
        }
        String id = ((PushMessage) rows.getItem(shipped)).getId();
        View row = rows.getView(shipped, null, list);
        // For the chosen unread row, notifications_view is expected to be VISIBLE before the tap.
        assertEquals(View.VISIBLE, row.findViewById(R.id.notifications_view).getVisibility());
        // Tapping the row's notifications_lin area both reports the message as read to the server
        // and opens the order the message refers to.
        row.findViewById(R.id.notifications_lin).performClick();
        AppTestSupport.awaitReplies();
        Intent order = HomeTestSupport.started(OrderDetailActivity.class);
        // The shipped message refers to order "2", which the started OrderDetailActivity intent
        // carries as its order_id extra.
        assertEquals("2", order.getStringExtra("order_id"));
        // The check is a substring match on the JSON array's text, so the id only has to appear
        // somewhere in read_notifications.
        assertTrue(AppTestSupport.server().user("demo").optJSONArray("read_notifications").toString().contains(id));
    }

    @Test
    public void aDeliveredBalancePushOpensTheRecords() throws Exception {
        AppTestSupport.signIn();
        TelnoTixMainActivity main = inFront();
        // The url uses open_type=user_account_record with account_id=7; this test expects it to
        // end in the recharge history screen.
        PushAgent.getInstance(main).deliver(new JSONObject().put("msg_id", "m-2").put("title", "Balance").put("text", "Top-up received")
                .put("url", "ecjiaopen://app?open_type=user_account_record&account_id=7"));
        AppTestSupport.awaitReplies();
        // The delivery starts NotificationActivity; follow turns that intent into a live activity
        // so its open button can be tapped.
        NotificationActivity message = HomeTestSupport.follow(HomeTestSupport.started(NotificationActivity.class), NotificationActivity.class);
        message.findViewById(R.id.core_notification_open).performClick();
        assertNotNull(HomeTestSupport.started(TelnoTixRechargeHistoryActivity.class));
    }
}
