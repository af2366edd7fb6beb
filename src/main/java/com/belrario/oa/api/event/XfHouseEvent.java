/*
 * Carries the results of the new-house project calls: a project list with its total count, one
 * project's detail, its notices and an XfInfoMore result.
 */
package com.belrario.oa.api.event;

import com.belrario.oa.xf.entity.Notices;
import com.belrario.oa.xf.entity.XfHouse;
import com.belrario.oa.xf.entity.XfHouseDetailEntity;
import com.belrario.oa.xf.entity.XfInfoMore;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼盘数据返回事件
 */

public class XfHouseEvent {

    public String TAG;
    public boolean isSuccess;
    public Integer totalRecord;
    public String data;
    /**
     * Starts empty, so readers can iterate it even when no list was set.
     */
    public List<XfHouse> xfHouseList = new ArrayList<>();
    public XfHouseDetailEntity mXfHouseDetailEntity;
    public List<Notices> mNotices = new ArrayList<>();
    public XfInfoMore xfInfoMore;

}
