package com.telnotix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.telnotix.expand.common.dialog.FavourDialog;
import com.telnotix.hamster.model.TelnoTix_FAVOUR;
import com.telnotix.shop.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** Job 10: the dialogs of expand/common/dialog as their callers use them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DialogJobTest {

    @Test
    public void favourDialogShowsNoticeAndFavours() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<TelnoTix_FAVOUR> favours = new ArrayList<>();
        favours.add(TelnoTix_FAVOUR.fromJson(new JSONObject().put("type_label", "Off").put("name", "10 off 50")));
        FavourDialog dialog = new FavourDialog(activity, favours, "Green Grocer", "Open 8-22");
        dialog.show();
        android.app.Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals("Open 8-22", ((TextView) shown.findViewById(R.id.tv_shop_notice)).getText().toString());
        assertEquals(View.VISIBLE, shown.findViewById(R.id.ll_favour_part).getVisibility());
        shown.findViewById(R.id.close).performClick();
        assertFalse(dialog.isShowing());
    }
}
