/*
 * A process-wide singleton that reads and writes the companys and zdrbds tables through
 * DbOpenHelper. onInit must run before any other call, because dbHelper stays null until then;
 * CompanyDao's constructor does this. Each operation is synchronized on the one instance, wraps
 * its work in a transaction and closes the database in finally, so every call reopens it. Saves
 * replace a whole set: all companies, or all employees of one company id.
 */
package com.belrario.mobileoa.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.belrario.mobileoa.entity.SubsidiaryEntity;
import com.belrario.mobileoa.entity.ZrBsInfoEntity;

import java.util.ArrayList;
import java.util.List;

public class DBManager {

    /**
     * Created eagerly when the class loads, so getInstance always returns this same object.
     */
    private static DBManager dbMgr = new DBManager();
    private DbOpenHelper dbHelper;

    public void onInit(Context context) {
        dbHelper = DbOpenHelper.getInstance(context);
    }


    public static synchronized DBManager getInstance() {
        return dbMgr;
    }


    /**
     * 保存公司信息
     */
    public synchronized void saveCompany(List<SubsidiaryEntity> related) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            db.beginTransaction();
            try {
                // All rows are deleted first, so the table ends up holding exactly the given list.
                // If anything throws, setTransactionSuccessful is skipped and endTransaction rolls
                // back to the previous contents.
                db.delete(CompanyDao.TABLE_NAME, null, null);
                for (SubsidiaryEntity c : related) {
                    ContentValues values = new ContentValues();
                    // Null fields are left out of the row, so SQLite stores NULL for them. replace
                    // resolves a repeated oldId key by keeping the later entity; for example, two
                    // entries with oldId 7 leave one row holding the second one's name.
                    if (c.getOldId() != null) {
                        values.put(CompanyDao.COLUMN_NAME_ID, c.getOldId());
                    }
                    if (c.getCmShortName() != null) {
                        values.put(CompanyDao.COLUMN_NAME_NAME, c.getCmShortName());
                    }

                    db.replace(CompanyDao.TABLE_NAME, null, values);
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
                // After this close, the next call opens a new connection through the helper.
                db.close();
            }
        }
    }

    public synchronized List<SubsidiaryEntity> getAllCompanys() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        List<SubsidiaryEntity> related = new ArrayList<>();
        if (db.isOpen()) {
            db.beginTransaction();
            try {
                Cursor cursor = db.rawQuery("select * from " + CompanyDao.TABLE_NAME, null);
                while (cursor.moveToNext()) {
                    SubsidiaryEntity company = new SubsidiaryEntity();
                    // Columns are found by the names CompanyDao defines, so those names must match
                    // the schema in DbOpenHelper.
                    company.setOldId(cursor.getString(cursor.getColumnIndex(CompanyDao.COLUMN_NAME_ID)));
                    company.setCmShortName(cursor.getString(cursor.getColumnIndex(CompanyDao.COLUMN_NAME_NAME)));
                    related.add(company);
                }
                cursor.close();
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
                db.close();
            }
        }
        // If the database is not open the list is empty, and if a read throws it holds the rows
        // read before the failure; it is never null.
        return related;
    }

   /**
    * 保存员工信息
    */
    public synchronized void saveEmployee(List<ZrBsInfoEntity> employeeList, String companyId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            db.beginTransaction();
            try {
                // Only rows tagged with this companyId are removed, so employees saved for other
                // companies stay.
                db.delete("zdrbds", "oldId = ? ", new String[]{companyId});
                for (ZrBsInfoEntity c : employeeList) {
                    ContentValues values = new ContentValues();
                    // Null or empty strings are skipped, leaving those columns NULL. Because id is
                    // the primary key, replace moves an employee to the latest company; for
                    // example, id 42 saved under company A and then under B ends as one row with
                    // oldId B.
                    if (!TextUtils.isEmpty(c.getCentreId())) {
                        values.put("centreId", c.getCentreId());
                    }
                    if (!TextUtils.isEmpty(c.getCentreName())) {
                        values.put("centreName", c.getCentreName());
                    }
                    if (!TextUtils.isEmpty(c.getWorkerNo())) {
                        values.put("workerNo", c.getWorkerNo());
                    }
                    if (!TextUtils.isEmpty(c.getWorkerName())) {
                        values.put("workerName", c.getWorkerName());
                    }
                    if (!TextUtils.isEmpty(c.getDeptName())) {
                        values.put("deptName", c.getDeptName());
                    }
                    if (!TextUtils.isEmpty(c.getHeadPic())) {
                        values.put("headPic", c.getHeadPic());
                    }
                    if (!TextUtils.isEmpty(c.getId())) {
                        values.put("id", c.getId());
                    }
                    if (!TextUtils.isEmpty(c.getNickname())) {
                        values.put("nickname", c.getNickname());
                    }
                    if (!TextUtils.isEmpty(c.getObligation())) {
                        values.put("obligation", c.getObligation());
                    }

                    // oldId always comes from the argument, not from the entity, so rows are
                    // grouped by the company they were saved for.
                    values.put("oldId", companyId);
                    db.replace("zdrbds", null, values);
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
                db.close();
            }
        }
    }

    public synchronized List<ZrBsInfoEntity> getEmployee(String companyId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        List<ZrBsInfoEntity> related = new ArrayList<>();
        if (db.isOpen()) {
            db.beginTransaction();
            try {
                // companyId is bound as a parameter and matched against the oldId each row
                // received in saveEmployee.
                Cursor cursor = db.rawQuery("select * from zdrbds where oldId = ? ", new String[]{companyId});
                while (cursor.moveToNext()) {
                    ZrBsInfoEntity employee = new ZrBsInfoEntity();
                    employee.setId(cursor.getString(cursor.getColumnIndex("id")));
                    employee.setCentreId(cursor.getString(cursor.getColumnIndex("centreId")));
                    employee.setCentreName(cursor.getString(cursor.getColumnIndex("centreName")));
                    employee.setDeptName(cursor.getString(cursor.getColumnIndex("deptName")));
                    employee.setHeadPic(cursor.getString(cursor.getColumnIndex("headPic")));
                    employee.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
                    employee.setObligation(cursor.getString(cursor.getColumnIndex("obligation")));
                    employee.setWorkerNo(cursor.getString(cursor.getColumnIndex("workerNo")));
                    employee.setWorkerName(cursor.getString(cursor.getColumnIndex("workerName")));
                    // oldId is read back, so each returned entity carries the company id it was
                    // saved under.
                    employee.setOldId(cursor.getString(cursor.getColumnIndex("oldId")));
                    related.add(employee);
                }
                cursor.close();
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
                db.close();
            }
        }
        return related;
    }


}
