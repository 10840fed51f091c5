/*
 * Puts a SelectAppAdapter into a RecyclerView inside a bare Activity, fills it with two
 * SelectAppBean rows and lays the list out by hand. It checks that each row shows its name, and
 * that the imageCheck tick is VISIBLE for checked rows and INVISIBLE, not GONE, for unchecked
 * ones. It checks the tick again after setItemChecked changes a row.
 */
package com.selsarex.xiaochou.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.selsarex.xiaochou.R;
import com.selsarex.xiaochou.data.bean.SelectAppBean;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SelectAppAdapterTest {

    @Test
    public void rowsShowNamesAndOnlyCheckedAppsShowTheTick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        SelectAppAdapter adapter = new SelectAppAdapter(new ArrayList<>());
        list.setAdapter(adapter);
        // -1 is MATCH_PARENT for both width and height.
        activity.setContentView(list, new ViewGroup.LayoutParams(-1, -1));
        // Mail is built with false and Maps with true, and the asserts below show that only Maps
        // starts with its tick visible.
        adapter.setList(Arrays.asList(new SelectAppBean("Mail", null, "a.mail", false), new SelectAppBean("Maps", null, "a.maps", true)));
        layout(list);

        assertEquals(2, list.getChildCount());
        assertEquals("Mail", ((TextView) list.getChildAt(0).findViewById(R.id.textAppName)).getText().toString());
        assertEquals("Maps", ((TextView) list.getChildAt(1).findViewById(R.id.textAppName)).getText().toString());
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.imageCheck).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.imageCheck).getVisibility());

        // Checks row 0, and the next layout pass rebinds the row so its tick shows.
        adapter.setItemChecked(true, 0);
        layout(list);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.imageCheck).getVisibility());
    }

    /**
     * Measures and lays out at a fixed 480 by 800 so the RecyclerView creates and binds its rows
     * without a real frame pass.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 800);
    }
}
