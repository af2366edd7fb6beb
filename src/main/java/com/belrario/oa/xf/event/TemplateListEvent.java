/*
 * Holds a template list result: a tag, a success flag and the loaded beans, with an empty list by
 * default.
 */
package com.belrario.oa.xf.event;

import com.belrario.oa.xf.entity.TemplateListBean;

import java.util.ArrayList;
import java.util.List;

public class TemplateListEvent {
	
	public static final String TEMPLATELIST = "templatelist";
	public String TAG;
	public boolean success;
	public List<TemplateListBean> dataList = new ArrayList<TemplateListBean>();

}
