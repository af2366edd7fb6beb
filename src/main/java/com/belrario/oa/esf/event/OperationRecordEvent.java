/*
 * Event carrying a success flag, a string TAG and a list of operation log entries that starts
 * empty rather than null.
 */
package com.belrario.oa.esf.event;

import com.belrario.oa.entity.OperationLog;

import java.util.ArrayList;
import java.util.List;

public class OperationRecordEvent{
	public boolean isSuccess;
	//字符串标记
	public String TAG;
	public List<OperationLog> mList=new ArrayList<OperationLog>();
}
