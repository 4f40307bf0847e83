/*
 * Checks the online-users list for a newly logged-in user. With one other new user the list shows
 * only her. Greeting twice gives the first-greeting toast, then the plain one. A row click opens
 * DetailsActivity with her uid. With nobody to list the page toasts a load failure, and with the
 * server stopped it shows a network error panel whose button opens the wireless settings.
 */
package com.galbeto.tanyuenew;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;

import com.app.model.form.AdRecord;
import com.galbeto.tanyuenew.activity.DetailsActivity;
import com.galbeto.tanyuenew.activity.OnlineActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnlineTest extends ServerTestCase {

    @Test
    public void listGreetsAndOpensDetails() {
        String her = loginNewUser(0).getUid();
        // The later login is the viewer; the earlier user is the one entry the list must show.
        loginNewUser(1);
        OnlineActivity page = Robolectric.buildActivity(OnlineActivity.class).setup().get();
        final ListView list = (ListView) page.findViewById(R.id.list_online);
        waitFor(new Condition() {
            @Override
            public boolean holds() {
                return list.getCount() > 0;
            }
        });
        assertEquals(1, list.getCount());
        // The row is built straight from the adapter, and the same view serves both greets and the
        // item click.
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.btn_online_greet).performClick();
        waitForToast("打招呼成功，这是你第一次打招呼，等待对方回复吧");
        row.findViewById(R.id.btn_online_greet).performClick();
        // The second greet to the same user gives the plain success toast.
        waitForToast("打招呼成功");
        list.performItemClick(row, 0, 0);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(her, ((AdRecord) next.getSerializableExtra("param")).getUid());
    }

    @Test
    public void emptyListAndNoNetwork() {
        loginNewUser(1);
        Robolectric.buildActivity(OnlineActivity.class).setup();
        // This user sees an empty list, which the page reports as a failed load.
        waitForToast("获取数据失败，请稍后重试");
        // Stopping the server makes the next page's request fail, which shows the network error
        // panel.
        server.stop();
        OnlineActivity page = Robolectric.buildActivity(OnlineActivity.class).setup().get();
        final View panel = page.findViewById(R.id.network_error);
        waitFor(new Condition() {
            @Override
            public boolean holds() {
                return panel.getVisibility() == View.VISIBLE;
            }
        });
        panel.findViewById(R.id.btn_network_error).performClick();
        // The panel's button opens the wireless settings by action, not by class.
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(page).getNextStartedActivity().getAction());
    }
}
