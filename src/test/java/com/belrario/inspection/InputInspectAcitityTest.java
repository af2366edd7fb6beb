package com.belrario.inspection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.belrario.entity.IndexDetailBean;
import com.belrario.db.tools.InspDBUtils;
import com.belrario.host.Host;
import com.belrario.inspection.activity.InputInspectAcitity;
import com.belrario.inspection.entity.InspectDetailInfo;
import com.belrario.inspection.util.InspectionDBUtils;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.Rows;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.stub.server.BackEndStandIn;
import com.belrario.widget.commonUpload.UploadCommonIntentService;
import com.belrario.widget.commonUpload.entity.UploadFile;
import com.common.ui.library.widget.galleryfinal.model.PhotoInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 录入检查: an indicator of the running inspection is scored with one of the options the server sent. */
@RunWith(RobolectricTestRunner.class)
public class InputInspectAcitityTest {

    private BackEndStandIn backEnd;
    private Context context;

    @Before
    public void start() throws Exception {
        backEnd = Host.startBackEnd();
        // No inspection in progress (the app's database session outlives a test's app).
        InspDBUtils.clearData(RuntimeEnvironment.getApplication());
        context = RuntimeEnvironment.getApplication();
        UserPreferenceUtils.getInstance(context).setWorkerId("3021");
        backEnd.putOa("40004", "50012", Collections.singletonMap("data", Collections.emptyList()));
        Map<String, Object> options = new HashMap<>();
        options.put("detailType", "0");
        options.put("data", Arrays.asList(option(501, "门店整洁", 5), option(502, "门店脏乱", 0)));
        backEnd.putOa("40004", "50014", options);
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    private static Map<String, Object> option(int id, String title, int score) {
        Map<String, Object> o = new HashMap<>();
        o.put("id", id);
        o.put("optionTitle", title);
        o.put("dOptionScore", score);
        return o;
    }

    /** As the start screen's indicator list (WillIndexView) opens it: the indicator's row stored, its extras passed. */
    static Activity open(Context context) {
        IndexDetailBean row = new IndexDetailBean();
        row.setDeptNumber("D01");
        row.setDeptName("南山一店");
        row.setDimensionId(2);
        row.setIndexId(7);
        row.setIndexDetailId(31);
        InspectionDBUtils.saveIndexDetailBean(context, row);
        Intent intent = new Intent(context, InputInspectAcitity.class)
                .putExtra(context.getString(R.string.intent_key_shop_number), "D01")
                .putExtra(context.getString(R.string.intent_key_shop_name), "南山一店")
                .putExtra(context.getString(R.string.intent_key_indexDetailId), "31")
                .putExtra(context.getString(R.string.intent_key_indexId), "7")
                .putExtra(context.getString(R.string.intent_key_wdId), "2")
                .putExtra(context.getString(R.string.intent_key_indexDetail_Name), "门店卫生")
                .putExtra(context.getString(R.string.intent_key_View_Type), "0");
        Activity screen = Robolectric.buildActivity(InputInspectAcitity.class, intent).setup().get();
        Host.settle();
        return screen;
    }

    @Test
    public void chosenOptionIsKeptWithItsScoreForTheReport() {
        Activity screen = open(context);
        ListView grades = (ListView) screen.findViewById(R.id.ll_grade);
        String rows = Rows.of(grades);
        assertTrue(rows, rows.contains("门店整洁") && rows.contains("5") && rows.contains("门店脏乱"));
        grades.performItemClick(null, 0, 0);
        screen.findViewById(R.id.bt_save).performClick();

        assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(10000, shadowOf(screen).getResultCode());
        assertEquals("5", shadowOf(screen).getResultIntent().getStringExtra(context.getString(R.string.intent_key_inspect_score)));
        InspectDetailInfo kept = InspectionDBUtils.getInspectDetailInfo(context, 31, "D01");
        assertEquals("501", kept.options);
        assertTrue(kept.isSave);
    }

    @Test
    public void savingWithoutAScoreIsRefused() {
        Activity screen = open(context);
        screen.findViewById(R.id.bt_save).performClick();
        assertEquals("请选择评分!", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    /** The indicator as an earlier visit left it: a score chosen and photos taken, those named uploaded with their address. */
    private Activity reopen(String[] photos, String... uploaded) {
        open(context).finish();
        InspectDetailInfo draft = InspectionDBUtils.getInspectDetailInfo(context, 31, "D01");
        draft.options = "501";
        draft.oldposition = 0;
        for (String path : photos) {
            PhotoInfo photo = new PhotoInfo();
            photo.setPhotoPath(path);
            draft.orgAddrs.add(photo);
        }
        for (String path : uploaded) {
            draft.picurls.put(path, "http://img/" + path);
        }
        InspectionDBUtils.UpdateIndexDetailBean(context, "31", draft);
        return open(context);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aPhotoTakenAfterAnUploadedOneIsUploadedOnSave() {
        reopen(new String[]{"a.jpg", "b.jpg"}, "a.jpg").findViewById(R.id.bt_save).performClick();
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UploadCommonIntentService.class.getName(), upload.getComponent().getClassName());
        List<UploadFile> queued = (List<UploadFile>) upload.getSerializableExtra(UploadCommonIntentService.PHOTOS_PATH_LISTS);
        assertEquals(1, queued.size());
        assertEquals("b.jpg", queued.get(0).getFilePath());
    }

    @Test
    public void aDeletedUploadedPhotoIsNotKeptForTheReport() {
        Activity screen = reopen(new String[]{"a.jpg"}, "a.jpg");
        GridView photos = screen.findViewById(R.id.gl_imageLayout);
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.iv_delete).performClick();
        screen.findViewById(R.id.bt_save).performClick();
        assertTrue(InspectionDBUtils.getInspectDetailInfo(context, 31, "D01").picurls.isEmpty());
    }
}
