/*
 * Reads and writes IndexDetailBean draft rows through the application's greenDAO session.
 * saveIndexDetailBean first deletes rows of other departments, then inserts only if no row with
 * the same IndexDetailId exists, so drafts for at most one department remain.
 * UpdateIndexDetailBean replaces a stored row's data with the JSON of an InspectDetailInfo, and
 * getInspectDetailInfo parses it back when both the id and the department match. Most methods
 * catch exceptions, print them and return null or do nothing; the Long overload of
 * getIndexDetailBean does not catch.
 */
package com.belrario.inspection.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BaseApplication;
import com.belrario.db.IndexDetailBeanDao;
import com.belrario.db.tools.InspDBUtils;
import com.belrario.entity.IndexDetailBean;
import com.belrario.inspection.entity.InspectDetailInfo;

import java.util.List;

public class InspectionDBUtils extends InspDBUtils {


	//保存间数上传的审核申请
	public static void saveIndexDetailBean(Context context, IndexDetailBean indexDetailBean) {
		// The order matters: rows from other departments are deleted first, then the duplicate
		// check runs. A new department's save therefore clears older drafts even when the new bean
		// itself is then skipped as a duplicate.
		try {
			IndexDetailBeanDao indexDetailBeanDao = BaseApplication.getDaoSession(context).getIndexDetailBeanDao();
			//清楚历史保存的草稿（不同经纪人）
			List<IndexDetailBean> del = indexDetailBeanDao.queryBuilder().where(IndexDetailBeanDao.Properties.DeptNumber.notEq(indexDetailBean.getDeptNumber())).list();
			if(del!=null && del.size()>0){
				indexDetailBeanDao.deleteInTx(del);
			}
			// unique() expects at most one match; if several rows share the id, the exception
			// lands in the catch below and nothing is inserted.
			IndexDetailBean exist = indexDetailBeanDao.queryBuilder().where(IndexDetailBeanDao.Properties.IndexDetailId.eq(indexDetailBean.getIndexDetailId())).unique();
			if(exist!=null){
				return;//暂不更新重复数据
			}
			indexDetailBeanDao.insertOrReplaceInTx(indexDetailBean);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Looks up by the primary Id column, not IndexDetailId. There is no try here, so query
	 * failures reach the caller.
	 */
	public static IndexDetailBean getIndexDetailBean(Context context, Long id) {
		return BaseApplication.getDaoSession(context).getIndexDetailBeanDao().queryBuilder().where(IndexDetailBeanDao.Properties.Id.eq(id)).unique();
	}

	/**
	 * Returns an empty list when the table has no rows and null only when loading throws.
	 */
	public static List<IndexDetailBean> getAllIndexDetail(Context context){
		try {
			IndexDetailBeanDao indexDetailBeanDao = BaseApplication.getDaoSession(context).getIndexDetailBeanDao();
			return indexDetailBeanDao.loadAll();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}
	//是否有草稿
	public static boolean isDraft(Context context){
		// Runs the full load twice; false when loading fails or the table is empty.
		return getAllIndexDetail(context)!=null&&
				getAllIndexDetail(context).size()!=0;
	}



	/**
	 * Matches on IndexDetailId, unlike the Long overload; returns null when nothing matches or the
	 * query throws.
	 */
	public static IndexDetailBean getIndexDetailBean(Context context, int indexDetailId) {
		IndexDetailBean indexDetailBean = null;
		try {
			indexDetailBean = BaseApplication.getDaoSession(context).getIndexDetailBeanDao().queryBuilder().where(IndexDetailBeanDao.Properties.IndexDetailId.eq(indexDetailId)).unique();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return indexDetailBean;
	}


	public static void UpdateIndexDetailBean(Context context, String indexDetailId, InspectDetailInfo inspectDetailInfo) {

		try {
			IndexDetailBeanDao indexDetailBeanDao = BaseApplication.getDaoSession(context).getIndexDetailBeanDao();
			// A non-numeric indexDetailId throws NumberFormatException, which is caught, so
			// nothing is updated. A missing row is likewise a silent no-op; this method never
			// creates rows.
			IndexDetailBean indexDetailBean = indexDetailBeanDao.queryBuilder().where(IndexDetailBeanDao.Properties.IndexDetailId.eq(Integer.parseInt(indexDetailId))).unique();
			if (indexDetailBean != null) {
				// The whole data column is replaced by the fastjson serialization of
				// inspectDetailInfo; nothing is merged.
				indexDetailBean.setData(JSON.toJSONString(inspectDetailInfo));
				indexDetailBeanDao.insertOrReplace(indexDetailBean);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 获取指定经纪人的数单信息
	 */
	public static InspectDetailInfo getInspectDetailInfo(Context context, int indexDetailId, String deptNumber) {

		// Both the IndexDetailId and the DeptNumber must match, so a draft saved under another
		// department returns null. A parse failure in JSON.parseObject also ends up as null.
		InspectDetailInfo inspectDetailInfo = null;
		try {
			IndexDetailBean indexDetailBean = BaseApplication.getDaoSession(context).getIndexDetailBeanDao().queryBuilder().where(IndexDetailBeanDao.Properties.IndexDetailId.eq(indexDetailId), IndexDetailBeanDao.Properties.DeptNumber.eq(deptNumber)).unique();
			if (indexDetailBean != null) {
				inspectDetailInfo = JSON.parseObject(indexDetailBean.getData(), InspectDetailInfo.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return inspectDetailInfo;
	}
}
