package com.belrario.oa.xf.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.host.Host;
import com.belrario.oa.R;
import com.belrario.oa.entity.ImageInfoModel;
import com.belrario.oa.xf.activity.ImageShowDragActivity;
import com.belrario.oa.xf.entity.XfHouseDetailEntity;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/** The new-house picture poster (拼图分享) of three pictures, as 开始拼图 opens it. */
@RunWith(RobolectricTestRunner.class)
public class ModulTwoFragmentTest {

    private BackEndStandIn backEnd;
    private Locale locale;

    @Before
    public void start() throws Exception {
        backEnd = Host.startBackEnd();
        locale = Locale.getDefault();
    }

    @After
    public void stop() {
        Locale.setDefault(locale);
        backEnd.stop();
    }

    /** On a phone set to German, whose numbers use a decimal comma, the poster shows the average price. */
    @Test
    public void aPhoneWithADecimalCommaShowsTheAveragePrice() {
        Locale.setDefault(Locale.GERMANY);
        backEnd.put("/jjrplus/xfremote/selectShareInfo", Collections.emptyMap());
        ArrayList<ImageInfoModel.ImageGridviewModel> pictures = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            ImageInfoModel.ImageGridviewModel picture = new ImageInfoModel.ImageGridviewModel();
            picture.setUrl("/house/" + i + ".jpg");
            pictures.add(picture);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageShowDragActivity.class);
        intent.putExtra("sourceData", pictures);
        intent.putExtra("homeType", 0);
        intent.putExtra("houseDetailEntity", JSON.parseObject("{\"xmInfo\":{\"id\":66,\"name\":\"Sea View Garden\",\"avgPrice\":30000},"
                + "\"dictInfo\":{\"addr\":\"1 Harbour Road\"}}", XfHouseDetailEntity.class));

        Activity poster = Robolectric.buildActivity(ImageShowDragActivity.class, intent).setup().get();
        Host.settle();

        assertEquals("30000元/㎡", ((TextView) poster.findViewById(R.id.tv_price)).getText().toString());
    }
}
