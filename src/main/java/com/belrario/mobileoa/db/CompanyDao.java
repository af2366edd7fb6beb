/*
 * A singleton front for the companys table. It names the table and columns that DbOpenHelper
 * builds its schema from and that DBManager reads and writes, and it forwards saves and loads to
 * DBManager.
 */
package com.belrario.mobileoa.db;

import android.content.Context;

import com.belrario.mobileoa.entity.SubsidiaryEntity;

import java.util.List;

/**
 * 搜索联系人公司信息存储表
 */
public class CompanyDao {

    public static final String TABLE_NAME = "companys";
    public static final String COLUMN_NAME_ID = "oldId";
    public static final String COLUMN_NAME_NAME = "cmShortName";


    static private CompanyDao instance;

    /**
     * Once the instance exists, the context passed on later calls is ignored.
     */
    public static CompanyDao getInstance(Context context) {

        if (instance == null)
            instance = new CompanyDao(context);

        return instance;
    }

    public CompanyDao(Context context) {
        // Building the instance is what gives DBManager its helper, so this must run before
        // DBManager is used.
        DBManager.getInstance().onInit(context);
    }


    public void saveCompany(List<SubsidiaryEntity> companyList) {
        // A null or empty list is ignored, so the stored companies are kept rather than cleared.
        if(companyList != null && companyList.size() > 0){
            DBManager.getInstance().saveCompany(companyList);
        }
    }

    public List<SubsidiaryEntity> getAllCompany(){
        return DBManager.getInstance().getAllCompanys();
    }

}
