package com.belrario.oa.esf.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.belrario.esf.activity.EsfDetailsActivity;
import com.belrario.host.Host;
import com.belrario.oa.R;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** A house's survey (实勘), opened from its detail page, rated through its five rows and saved. */
@RunWith(RobolectricTestRunner.class)
public class PhotosCoverActivityTest {

    private static final String DETAIL = "/jjrplus/detail/queryHouseDetailV1";
    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = Host.startBackEnd();
        backEnd.setAesKey("AES_KEY_PLACEHOLDER");
        UserPreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).setWorkerId("3021");
        backEnd.put("/jjrplus/album/queryHslAlbum", Collections.emptyList());
        backEnd.put("/jjrplus/detail/selectZhidaojiaAndCjJia", new HashMap<>());
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    @Test
    public void theRatingsPickedInTheFiveRowsAreSaved() {
        Map<String, Object> house = new HashMap<>();
        house.put("fhId", "F88");
        house.put("lpName", "Sea View Garden");
        house.put("dgInfo", new HashMap<>());
        house.put("lpInfo", new HashMap<>());
        house.put("houseLibraryInfo", new HashMap<>());
        house.put("operate", Collections.singletonMap("editSk", true));
        backEnd.put(DETAIL, house);
        Map<String, Object> photo = new HashMap<>();
        photo.put("id", "P1");
        photo.put("photoPath", "/sk/p1.jpg");
        Map<String, Object> album = new HashMap<>();
        album.put("name", "客厅");
        album.put("type", 1);
        album.put("child", 1);
        album.put("albumList", Collections.singletonList(photo));
        backEnd.put("/jjrplus/album/v2/querySkAlbumList", Collections.singletonMap("albumList", Collections.singletonList(album)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EsfDetailsActivity.class)
                .putExtra("fhId", "F88").putExtra("houseType", "1");
        Activity detail = Robolectric.buildActivity(EsfDetailsActivity.class, intent).setup().get();
        Host.settle();

        detail.findViewById(R.id.tvWrite).performClick();
        FragmentActivity survey = (FragmentActivity) Host.next();
        pick(survey, R.id.rl_one, 1);
        assertEquals("稍不方正", ((TextView) survey.findViewById(R.id.rl_one).findViewById(R.id.tv_one)).getText().toString());
        pick(survey, R.id.rl_two, 0);
        pick(survey, R.id.rl_three, 2);
        pick(survey, R.id.rl_four, 3);
        pick(survey, R.id.rl_five, 1);
        survey.findViewById(R.id.titleRight).performClick();
        Host.settle();

        BackEndStandIn.Recorded saved = backEnd.requests("/jjrplus/album/v2/editAlbumByList").get(0);
        assertEquals("F88", saved.field("fhId"));
        assertEquals("2", saved.field("ruleDeep"));
        assertEquals("1", saved.field("layoutDesign"));
        assertEquals("3", saved.field("layoutActual"));
        assertEquals("4", saved.field("noiseState"));
        assertEquals("2", saved.field("airLight"));
    }

    @Test
    public void ratingsAreSavedWhenThePhotoQueryFailed() {
        Map<String, Object> house = new HashMap<>();
        house.put("fhId", "F89");
        house.put("dgInfo", new HashMap<>());
        house.put("lpInfo", new HashMap<>());
        house.put("houseLibraryInfo", new HashMap<>());
        house.put("operate", Collections.singletonMap("editSk", true));
        backEnd.put(DETAIL, house);
        backEnd.putError("/jjrplus/album/v2/querySkAlbumList", "E1", "查询失败");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EsfDetailsActivity.class)
                .putExtra("fhId", "F89").putExtra("houseType", "1");
        Activity detail = Robolectric.buildActivity(EsfDetailsActivity.class, intent).setup().get();
        Host.settle();

        detail.findViewById(R.id.tvWrite).performClick();
        FragmentActivity survey = (FragmentActivity) Host.next();
        pick(survey, R.id.rl_one, 0);
        pick(survey, R.id.rl_two, 0);
        pick(survey, R.id.rl_three, 0);
        pick(survey, R.id.rl_four, 0);
        pick(survey, R.id.rl_five, 0);
        survey.findViewById(R.id.titleRight).performClick();
        Host.settle();

        assertEquals("F89", backEnd.requests("/jjrplus/album/v2/editAlbumByList").get(0).field("fhId"));
    }

    /** Taps the rating row and the option at this place in the list it lays over the screen. */
    private static void pick(FragmentActivity screen, int row, int place) {
        screen.findViewById(row).performClick();
        Host.settle();
        ListView options = screen.findViewById(R.id.list);
        options.performItemClick(options.getAdapter().getView(place, null, options), place, place);
        Host.settle();
    }
}
