package com.belrario.mobile.datastatistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.belrario.analytics.modle.Cookies;
import com.belrario.analytics.modle.Event;
import com.belrario.analytics.modle.EventDetails;
import com.belrario.base.activity.BaseApplication;
import com.belrario.db.DaoSession;
import com.belrario.db.EventDao;
import com.belrario.db.EventDetailsDao;
import com.belrario.mobile.datastatistics.entity.AppID;
import com.belrario.mobile.datastatistics.marquee.Navigator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DSAgentTest {

    private Application app;
    private DaoSession session;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        DSAgent.initConfig(new AppConfig.Builder(app).appId(AppID.APP002).serverType(1).dtoken("device-1").build());
        ExtraConfig extra = new ExtraConfig();
        extra.setCityCode("000002");
        DSAgent.setExtraConfig(extra);
        session = BaseApplication.getDaoSession(app);
        session.getEventDetailsDao().deleteAll();
        session.getEventDao().deleteAll();
        session.getCookiesDao().deleteAll();
    }

    private List<Event> records(String eventId) {
        return session.getEventDao().queryBuilder().where(EventDao.Properties.EventId.eq(eventId)).list();
    }

    @Test
    public void aClickAndAnEventLandInTheDatabaseUnderTheirContext() {
        DSAgent.onClickEvent("AA0002", "编辑功能");
        Map<String, String> params = new HashMap<>();
        params.put("workerId", "10086");
        DSAgent.onEvent("A40913408", params);

        List<Event> clicks = records("AA0002");
        assertEquals(1, clicks.size());
        assertEquals(DSManager.TYPE_CLICK, clicks.get(0).getType());
        assertEquals("编辑功能", clicks.get(0).getLabel());
        Cookies cookies = session.getCookiesDao().load(clicks.get(0).getCookieId());
        assertNotNull(cookies);
        assertEquals("000002", cookies.getCityCode());
        assertEquals("device-1", cookies.getDtoken());
        assertEquals("APP002", cookies.getAppId());

        List<Event> events = records("A40913408");
        assertEquals(1, events.size());
        List<EventDetails> details = session.getEventDetailsDao().queryBuilder()
                .where(EventDetailsDao.Properties.EventRowId.eq(events.get(0).getId())).list();
        assertEquals(1, details.size());
        assertEquals("workerId", details.get(0).getKey());
        assertEquals("10086", details.get(0).getValue());
    }

    @Test
    public void aShownPageIsRecordedWithItsDurationAndItsClicksUnderIt() throws Exception {
        app.registerActivityLifecycleCallbacks(Navigator.getInstance());
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        TextView button = new TextView(activity);
        button.setId(android.R.id.text1);
        button.setText("保存");
        activity.setContentView(button);

        DSAgent.onClickView(button);
        Thread.sleep(5);
        controller.pause();

        List<Event> clicks = records("text1");
        assertEquals(1, clicks.size());
        assertEquals(Activity.class.getName(), clicks.get(0).getPageName());
        assertEquals("保存", clicks.get(0).getLabel());

        List<Event> pages = session.getEventDao().queryBuilder()
                .where(EventDao.Properties.Type.eq(DSManager.TYPE_PAGE),
                        EventDao.Properties.PageName.eq(Activity.class.getName())).list();
        assertEquals(1, pages.size());
        assertTrue(pages.get(0).getDuration() > 0);
        assertEquals(Long.valueOf(1), DSManager.getInstance().countRecords(DSManager.TYPE_PAGE).get(Activity.class.getName()));
    }
}
