/*
 * Employee entry with public fields that also serves as a tag filter label: the label shows
 * workerName and is identified by workerId, not by id or workerNo.
 */
package com.belrario.cus.bean;

import com.belrario.basicui.widget.tagFilterLabel.model.ITagFilterLabelViewData;

import java.io.Serializable;

public class XiKeEmpModels implements Serializable, ITagFilterLabelViewData
{

    public String deptName;

    public String deptNumber;

    public String dutyName;


    public String id;

    public String workerId;

    public String workerName;

    public String workerNo;

    /**
     * isStart and isSelect are public flags that read false until assigned.
     */
    public boolean isStart;

    public boolean isSelect;

    @Override
    public String getTagFilterLabelViewText()
    {
        return workerName;
    }

    @Override
    public String getTagFilterLabelViewValue()
    {
        return workerId;
    }
}
