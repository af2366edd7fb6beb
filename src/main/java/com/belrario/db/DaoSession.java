/*
 * Holds one unit of work over the schema registered in DaoMaster. For each table it clones the
 * master's DaoConfig, gives the copy an identity scope of the requested type, builds the DAO on
 * that copy, and registers the DAO under its entity class. Callers reach a DAO through its getter,
 * or through the base class's generic entity methods, which find the DAO by the entity's class.
 * The entity caches belong to this session alone and are emptied together by clear. Adding a table
 * means extending the config fields, DAO fields, clone steps, DAO construction, registerDao calls,
 * clear and getters together.
 */
package com.belrario.db;

import com.belrario.analytics.modle.Cookies;
import com.belrario.analytics.modle.Event;
import com.belrario.analytics.modle.EventDetails;
import com.belrario.entity.AccountInformatEntity;
import com.belrario.entity.AdminsBean;
import com.belrario.entity.CalendarEntity;
import com.belrario.entity.City;
import com.belrario.entity.CommunityVideoListEntity;
import com.belrario.entity.ContactsInfoEntity;
import com.belrario.entity.CountryItems;
import com.belrario.entity.DaiKanDraftEntity;
import com.belrario.entity.DictItems;
import com.belrario.entity.DocQuanXianEntity;
import com.belrario.entity.DraftInfo;
import com.belrario.entity.FcwIMNotice;
import com.belrario.entity.FxBlackList;
import com.belrario.entity.GroupEntity;
import com.belrario.entity.IMSensitiveWordsEntity;
import com.belrario.entity.IndexDetailBean;
import com.belrario.entity.InspectData;
import com.belrario.entity.Metro;
import com.belrario.entity.MoreType;
import com.belrario.entity.MsgSetting;
import com.belrario.entity.NotContactsInfoEntity;
import com.belrario.entity.Station;
import com.belrario.entity.TwCache;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configs. Each one carries this session's identity scope,
     * so the master's originals stay untouched and each session keeps separate caches.
     */
    private final DaoConfig eventDaoConfig;
    private final DaoConfig eventDetailsDaoConfig;
    private final DaoConfig cookiesDaoConfig;
    private final DaoConfig adminsBeanDaoConfig;
    private final DaoConfig contactsInfoEntityDaoConfig;
    private final DaoConfig notContactsInfoEntityDaoConfig;
    private final DaoConfig accountInformatEntityDaoConfig;
    private final DaoConfig dictItemsDaoConfig;
    private final DaoConfig countryItemsDaoConfig;
    private final DaoConfig calendarEntityDaoConfig;
    private final DaoConfig docQuanXianEntityDaoConfig;
    private final DaoConfig cityDaoConfig;
    private final DaoConfig stationDaoConfig;
    private final DaoConfig metroDaoConfig;
    private final DaoConfig moreTypeDaoConfig;
    private final DaoConfig daiKanDraftEntityDaoConfig;
    private final DaoConfig iMSensitiveWordsEntityDaoConfig;
    private final DaoConfig fcwIMNoticeDaoConfig;
    private final DaoConfig inspectDataDaoConfig;
    private final DaoConfig indexDetailBeanDaoConfig;
    private final DaoConfig groupEntityDaoConfig;
    private final DaoConfig twCacheDaoConfig;
    private final DaoConfig communityVideoListEntityDaoConfig;
    private final DaoConfig msgSettingDaoConfig;
    private final DaoConfig fxBlackListDaoConfig;
    private final DaoConfig draftInfoDaoConfig;

    /**
     * Created once in the constructor and returned unchanged by the getters, so callers always get
     * the same DAO instance from this session.
     */
    private final EventDao eventDao;
    private final EventDetailsDao eventDetailsDao;
    private final CookiesDao cookiesDao;
    private final AdminsBeanDao adminsBeanDao;
    private final ContactsInfoEntityDao contactsInfoEntityDao;
    private final NotContactsInfoEntityDao notContactsInfoEntityDao;
    private final AccountInformatEntityDao accountInformatEntityDao;
    private final DictItemsDao dictItemsDao;
    private final CountryItemsDao countryItemsDao;
    private final CalendarEntityDao calendarEntityDao;
    private final DocQuanXianEntityDao docQuanXianEntityDao;
    private final CityDao cityDao;
    private final StationDao stationDao;
    private final MetroDao metroDao;
    private final MoreTypeDao moreTypeDao;
    private final DaiKanDraftEntityDao daiKanDraftEntityDao;
    private final IMSensitiveWordsEntityDao iMSensitiveWordsEntityDao;
    private final FcwIMNoticeDao fcwIMNoticeDao;
    private final InspectDataDao inspectDataDao;
    private final IndexDetailBeanDao indexDetailBeanDao;
    private final GroupEntityDao groupEntityDao;
    private final TwCacheDao twCacheDao;
    private final CommunityVideoListEntityDao communityVideoListEntityDao;
    private final MsgSettingDao msgSettingDao;
    private final FxBlackListDao fxBlackListDao;
    private final DraftInfoDao draftInfoDao;

    /**
     * type sets the caching mode for every DAO in the session. daoConfigMap must hold an entry for
     * each DAO class used below; otherwise get returns null and the following clone call throws a
     * NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Hands the database to the base class, which runs the generic entity methods and
        // transactions on it.
        super(db);

        // clone gives this session its own config object. Calling initIdentityScope on it
        // therefore does not replace the scope held by the master's entry, which later sessions
        // clone again. With Session type a new cache keyed by primary key is set up; with None no
        // cache is used.
        eventDaoConfig = daoConfigMap.get(EventDao.class).clone();
        eventDaoConfig.initIdentityScope(type);

        eventDetailsDaoConfig = daoConfigMap.get(EventDetailsDao.class).clone();
        eventDetailsDaoConfig.initIdentityScope(type);

        cookiesDaoConfig = daoConfigMap.get(CookiesDao.class).clone();
        cookiesDaoConfig.initIdentityScope(type);

        adminsBeanDaoConfig = daoConfigMap.get(AdminsBeanDao.class).clone();
        adminsBeanDaoConfig.initIdentityScope(type);

        contactsInfoEntityDaoConfig = daoConfigMap.get(ContactsInfoEntityDao.class).clone();
        contactsInfoEntityDaoConfig.initIdentityScope(type);

        notContactsInfoEntityDaoConfig = daoConfigMap.get(NotContactsInfoEntityDao.class).clone();
        notContactsInfoEntityDaoConfig.initIdentityScope(type);

        accountInformatEntityDaoConfig = daoConfigMap.get(AccountInformatEntityDao.class).clone();
        accountInformatEntityDaoConfig.initIdentityScope(type);

        dictItemsDaoConfig = daoConfigMap.get(DictItemsDao.class).clone();
        dictItemsDaoConfig.initIdentityScope(type);

        countryItemsDaoConfig = daoConfigMap.get(CountryItemsDao.class).clone();
        countryItemsDaoConfig.initIdentityScope(type);

        calendarEntityDaoConfig = daoConfigMap.get(CalendarEntityDao.class).clone();
        calendarEntityDaoConfig.initIdentityScope(type);

        docQuanXianEntityDaoConfig = daoConfigMap.get(DocQuanXianEntityDao.class).clone();
        docQuanXianEntityDaoConfig.initIdentityScope(type);

        cityDaoConfig = daoConfigMap.get(CityDao.class).clone();
        cityDaoConfig.initIdentityScope(type);

        stationDaoConfig = daoConfigMap.get(StationDao.class).clone();
        stationDaoConfig.initIdentityScope(type);

        metroDaoConfig = daoConfigMap.get(MetroDao.class).clone();
        metroDaoConfig.initIdentityScope(type);

        moreTypeDaoConfig = daoConfigMap.get(MoreTypeDao.class).clone();
        moreTypeDaoConfig.initIdentityScope(type);

        daiKanDraftEntityDaoConfig = daoConfigMap.get(DaiKanDraftEntityDao.class).clone();
        daiKanDraftEntityDaoConfig.initIdentityScope(type);

        iMSensitiveWordsEntityDaoConfig = daoConfigMap.get(IMSensitiveWordsEntityDao.class).clone();
        iMSensitiveWordsEntityDaoConfig.initIdentityScope(type);

        fcwIMNoticeDaoConfig = daoConfigMap.get(FcwIMNoticeDao.class).clone();
        fcwIMNoticeDaoConfig.initIdentityScope(type);

        inspectDataDaoConfig = daoConfigMap.get(InspectDataDao.class).clone();
        inspectDataDaoConfig.initIdentityScope(type);

        indexDetailBeanDaoConfig = daoConfigMap.get(IndexDetailBeanDao.class).clone();
        indexDetailBeanDaoConfig.initIdentityScope(type);

        groupEntityDaoConfig = daoConfigMap.get(GroupEntityDao.class).clone();
        groupEntityDaoConfig.initIdentityScope(type);

        twCacheDaoConfig = daoConfigMap.get(TwCacheDao.class).clone();
        twCacheDaoConfig.initIdentityScope(type);

        communityVideoListEntityDaoConfig = daoConfigMap.get(CommunityVideoListEntityDao.class).clone();
        communityVideoListEntityDaoConfig.initIdentityScope(type);

        msgSettingDaoConfig = daoConfigMap.get(MsgSettingDao.class).clone();
        msgSettingDaoConfig.initIdentityScope(type);

        fxBlackListDaoConfig = daoConfigMap.get(FxBlackListDao.class).clone();
        fxBlackListDaoConfig.initIdentityScope(type);

        draftInfoDaoConfig = daoConfigMap.get(DraftInfoDao.class).clone();
        // Each table follows the same clone-then-scope pair. A new table needs the same two lines
        // here, before its DAO is built below.
        draftInfoDaoConfig.initIdentityScope(type);

        // Each DAO is built only after its config has its scope, so the DAO receives the config in
        // its final state. Passing this ties the DAO to this session.
        eventDao = new EventDao(eventDaoConfig, this);
        eventDetailsDao = new EventDetailsDao(eventDetailsDaoConfig, this);
        cookiesDao = new CookiesDao(cookiesDaoConfig, this);
        adminsBeanDao = new AdminsBeanDao(adminsBeanDaoConfig, this);
        contactsInfoEntityDao = new ContactsInfoEntityDao(contactsInfoEntityDaoConfig, this);
        notContactsInfoEntityDao = new NotContactsInfoEntityDao(notContactsInfoEntityDaoConfig, this);
        accountInformatEntityDao = new AccountInformatEntityDao(accountInformatEntityDaoConfig, this);
        dictItemsDao = new DictItemsDao(dictItemsDaoConfig, this);
        countryItemsDao = new CountryItemsDao(countryItemsDaoConfig, this);
        calendarEntityDao = new CalendarEntityDao(calendarEntityDaoConfig, this);
        docQuanXianEntityDao = new DocQuanXianEntityDao(docQuanXianEntityDaoConfig, this);
        cityDao = new CityDao(cityDaoConfig, this);
        stationDao = new StationDao(stationDaoConfig, this);
        metroDao = new MetroDao(metroDaoConfig, this);
        moreTypeDao = new MoreTypeDao(moreTypeDaoConfig, this);
        daiKanDraftEntityDao = new DaiKanDraftEntityDao(daiKanDraftEntityDaoConfig, this);
        iMSensitiveWordsEntityDao = new IMSensitiveWordsEntityDao(iMSensitiveWordsEntityDaoConfig, this);
        fcwIMNoticeDao = new FcwIMNoticeDao(fcwIMNoticeDaoConfig, this);
        inspectDataDao = new InspectDataDao(inspectDataDaoConfig, this);
        indexDetailBeanDao = new IndexDetailBeanDao(indexDetailBeanDaoConfig, this);
        groupEntityDao = new GroupEntityDao(groupEntityDaoConfig, this);
        twCacheDao = new TwCacheDao(twCacheDaoConfig, this);
        communityVideoListEntityDao = new CommunityVideoListEntityDao(communityVideoListEntityDaoConfig, this);
        msgSettingDao = new MsgSettingDao(msgSettingDaoConfig, this);
        fxBlackListDao = new FxBlackListDao(fxBlackListDaoConfig, this);
        draftInfoDao = new DraftInfoDao(draftInfoDaoConfig, this);

        // Maps each entity class to its DAO for the base class's generic methods, such as
        // insert(entity) or load(Class, key), which look the DAO up by the entity's class. An
        // entity type missing here still works through its own getter, but fails in those generic
        // calls.
        registerDao(Cookies.class, cookiesDao);
        registerDao(Event.class, eventDao);
        registerDao(EventDetails.class, eventDetailsDao);
        registerDao(AccountInformatEntity.class, accountInformatEntityDao);
        registerDao(AdminsBean.class, adminsBeanDao);
        registerDao(CalendarEntity.class, calendarEntityDao);
        registerDao(City.class, cityDao);
        registerDao(CommunityVideoListEntity.class, communityVideoListEntityDao);
        registerDao(ContactsInfoEntity.class, contactsInfoEntityDao);
        registerDao(CountryItems.class, countryItemsDao);
        registerDao(DaiKanDraftEntity.class, daiKanDraftEntityDao);
        registerDao(DictItems.class, dictItemsDao);
        registerDao(DocQuanXianEntity.class, docQuanXianEntityDao);
        registerDao(DraftInfo.class, draftInfoDao);
        registerDao(FcwIMNotice.class, fcwIMNoticeDao);
        registerDao(FxBlackList.class, fxBlackListDao);
        registerDao(GroupEntity.class, groupEntityDao);
        registerDao(IMSensitiveWordsEntity.class, iMSensitiveWordsEntityDao);
        registerDao(IndexDetailBean.class, indexDetailBeanDao);
        registerDao(InspectData.class, inspectDataDao);
        registerDao(Metro.class, metroDao);
        registerDao(MoreType.class, moreTypeDao);
        registerDao(MsgSetting.class, msgSettingDao);
        registerDao(NotContactsInfoEntity.class, notContactsInfoEntityDao);
        registerDao(Station.class, stationDao);
        registerDao(TwCache.class, twCacheDao);

    }

    /**
     * Empties the entity cache of every DAO in this session, so the next load of any key reads the
     * row from the database again. This matters after rows were changed outside this session, for
     * example by another session or raw SQL, because cached objects would otherwise be returned
     * with their old values. Objects the caller already holds are not changed.
     */
    public void clear() {
        eventDaoConfig.clearIdentityScope();
        eventDetailsDaoConfig.clearIdentityScope();
        cookiesDaoConfig.clearIdentityScope();
        adminsBeanDaoConfig.clearIdentityScope();
        contactsInfoEntityDaoConfig.clearIdentityScope();
        notContactsInfoEntityDaoConfig.clearIdentityScope();
        accountInformatEntityDaoConfig.clearIdentityScope();
        dictItemsDaoConfig.clearIdentityScope();
        countryItemsDaoConfig.clearIdentityScope();
        calendarEntityDaoConfig.clearIdentityScope();
        docQuanXianEntityDaoConfig.clearIdentityScope();
        cityDaoConfig.clearIdentityScope();
        stationDaoConfig.clearIdentityScope();
        metroDaoConfig.clearIdentityScope();
        moreTypeDaoConfig.clearIdentityScope();
        daiKanDraftEntityDaoConfig.clearIdentityScope();
        iMSensitiveWordsEntityDaoConfig.clearIdentityScope();
        fcwIMNoticeDaoConfig.clearIdentityScope();
        inspectDataDaoConfig.clearIdentityScope();
        indexDetailBeanDaoConfig.clearIdentityScope();
        groupEntityDaoConfig.clearIdentityScope();
        twCacheDaoConfig.clearIdentityScope();
        communityVideoListEntityDaoConfig.clearIdentityScope();
        msgSettingDaoConfig.clearIdentityScope();
        fxBlackListDaoConfig.clearIdentityScope();
        draftInfoDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the instance built in the constructor. Entities it loads go into this session's
     * cache, so later lookups of the same key on this session return those same objects until
     * clear runs.
     */
    public EventDao getEventDao() {
        return eventDao;
    }

    public EventDetailsDao getEventDetailsDao() {
        return eventDetailsDao;
    }

    public CookiesDao getCookiesDao() {
        return cookiesDao;
    }

    public AdminsBeanDao getAdminsBeanDao() {
        return adminsBeanDao;
    }

    /**
     * Because each session clones its own scope, the same key loaded through this DAO and through
     * a DAO of another session gives two separate objects. A change saved through one is not seen
     * in the other's cached copy.
     */
    public ContactsInfoEntityDao getContactsInfoEntityDao() {
        return contactsInfoEntityDao;
    }

    public NotContactsInfoEntityDao getNotContactsInfoEntityDao() {
        return notContactsInfoEntityDao;
    }

    public AccountInformatEntityDao getAccountInformatEntityDao() {
        return accountInformatEntityDao;
    }

    public DictItemsDao getDictItemsDao() {
        return dictItemsDao;
    }

    public CountryItemsDao getCountryItemsDao() {
        return countryItemsDao;
    }

    public CalendarEntityDao getCalendarEntityDao() {
        return calendarEntityDao;
    }

    public DocQuanXianEntityDao getDocQuanXianEntityDao() {
        return docQuanXianEntityDao;
    }

    public CityDao getCityDao() {
        return cityDao;
    }

    public StationDao getStationDao() {
        return stationDao;
    }

    public MetroDao getMetroDao() {
        return metroDao;
    }

    public MoreTypeDao getMoreTypeDao() {
        return moreTypeDao;
    }

    public DaiKanDraftEntityDao getDaiKanDraftEntityDao() {
        return daiKanDraftEntityDao;
    }

    public IMSensitiveWordsEntityDao getIMSensitiveWordsEntityDao() {
        return iMSensitiveWordsEntityDao;
    }

    public FcwIMNoticeDao getFcwIMNoticeDao() {
        return fcwIMNoticeDao;
    }

    public InspectDataDao getInspectDataDao() {
        return inspectDataDao;
    }

    public IndexDetailBeanDao getIndexDetailBeanDao() {
        return indexDetailBeanDao;
    }

    public GroupEntityDao getGroupEntityDao() {
        return groupEntityDao;
    }

    public TwCacheDao getTwCacheDao() {
        return twCacheDao;
    }

    public CommunityVideoListEntityDao getCommunityVideoListEntityDao() {
        return communityVideoListEntityDao;
    }

    public MsgSettingDao getMsgSettingDao() {
        return msgSettingDao;
    }

    public FxBlackListDao getFxBlackListDao() {
        return fxBlackListDao;
    }

    /**
     * Like every getter here, returns the same object on each call. clear empties its cache but
     * keeps the instance.
     */
    public DraftInfoDao getDraftInfoDao() {
        return draftInfoDao;
    }
}
