package com.belrario.oa.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belrario.host.Host;
import com.belrario.oa.R;
import com.belrario.oa.user.activity.MyFavListActivity;
import com.belrario.oa.user.fragment.MyEsfFavListFragment;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** My favourites: the favourite houses listed, and one removed through its long-press menu. */
@RunWith(RobolectricTestRunner.class)
public class MyFavListTest {

    private static final String LIST = "/jjrplus/index/queryFavoriteHouseList";
    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = Host.startBackEnd();
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    @Test
    public void longPressOnAFavouriteHouseRemovesIt() {
        Map<String, Object> house = new HashMap<>();
        house.put("fhId", "F88");
        house.put("lpName", "Sea View Garden");
        Map<String, Object> page = new HashMap<>();
        page.put("datas", Collections.singletonList(house));
        page.put("totalPage", 1);
        backEnd.putFields(LIST, page);
        Activity screen = Robolectric.buildActivity(MyFavListActivity.class).setup().get();
        Host.settle();

        RecyclerView rows = null;
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (f instanceof MyEsfFavListFragment) {
                rows = find(f.getView());
            }
        }
        rows.getChildAt(0).performLongClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        ListView items = menu.findViewById(R.id.dialog_list);
        View first = items.getAdapter().getView(0, null, items);
        assertEquals("取消收藏", ((TextView) first.findViewById(R.id.dialog_item_text)).getText().toString());
        items.performItemClick(first, 0, 0);
        Host.settle();

        BackEndStandIn.Recorded sent = backEnd.requests("/jjrplus/favorite/removeFavorite").get(0);
        assertEquals("F88", sent.field("projectId"));
        assertEquals("2", sent.field("type"));
    }

    @Test
    public void bothFavouriteHousesShowInTheList() {
        Map<String, Object> page = new HashMap<>();
        page.put("datas", java.util.Arrays.asList(house("F1", "Sea View Garden"), house("F2", "Lake Court")));
        page.put("totalPage", 1);
        backEnd.putFields(LIST, page);
        RecyclerView rows = rows(Robolectric.buildActivity(MyFavListActivity.class).setup().get());
        Host.settle();

        assertEquals("two rows and the footer", 3, rows.getChildCount());
        for (int i = 0; i < 2; i++) {
            View row = rows.getChildAt(i);
            assertTrue("row " + i + " at " + row.getTop() + "-" + row.getBottom() + " of " + rows.getHeight(),
                    row.getHeight() > 0 && row.getTop() >= 0 && row.getBottom() <= rows.getHeight());
        }
        assertEquals("Lake Court", ((TextView) rows.getChildAt(1).findViewById(R.id.title)).getText().toString());
    }

    private static Map<String, Object> house(String id, String name) {
        Map<String, Object> house = new HashMap<>();
        house.put("fhId", id);
        house.put("lpName", name);
        return house;
    }

    private static RecyclerView rows(Activity screen) {
        Host.settle();
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (f instanceof MyEsfFavListFragment) {
                return find(f.getView());
            }
        }
        return null;
    }

    private static RecyclerView find(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
