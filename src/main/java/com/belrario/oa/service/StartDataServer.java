/*
 * Fills the local database from the NewCityUtils, NewDictItemsUtils and NewMetroUtils loaders when
 * the city table is empty, then stops. The work runs in an AsyncTask so that database access stays
 * off the main thread, and onPostExecute calls stopSelf on the main thread.
 */
package com.belrario.oa.service;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;

import com.belrario.base.activity.BaseApplication;
import com.belrario.entity.City;
import com.belrario.oautils.NewDictItemsUtils;
import com.belrario.oautils.NewMetroUtils;
import com.belrario.oautils.citys.NewCityUtils;

import java.util.List;

public class StartDataServer extends Service {

    public StartDataServer() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        syncDictData();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    private void syncDictData(){
        // Each start command launches its own task.
        new SyncDictDataAsyncTask().execute();
    }

    public class SyncDictDataAsyncTask extends AsyncTask<String, String, Boolean>{

        @Override
        protected Boolean doInBackground(String... params) {
            // The city table serves as the marker for all four data sets. If it has any rows, the
            // dictionary, metro and station loads are skipped as well.
            List<City> citys = BaseApplication.getDaoSession(StartDataServer.this).getCityDao().loadAll();
            if(citys!=null&&citys.size()!=0){
                return true;
            }
            // Cities load first, then dictionary items, metros and stations, in that order on the
            // same background thread.
            NewCityUtils.getLoacCity(StartDataServer.this);
            NewDictItemsUtils.getLoacDictItems(StartDataServer.this);
            NewMetroUtils.getLoacMetro(StartDataServer.this);
            NewMetroUtils.getLoacStation(StartDataServer.this);
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // stopSelf() with no id stops the service even if later starts are still pending.
            stopSelf();
        }
    }
}
