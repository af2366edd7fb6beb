/*
 * Parses server response strings with fastjson into the app's Request and RequestList entities,
 * into any given class, or into lists. Several methods first read the top-level JSON object and
 * then parse the string value of its data field. Most methods catch any parse failure and return
 * either a failure entity or null, so callers must check the result. The two dataJson methods let
 * exceptions propagate.
 */
package com.belrario.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.entity.Request;
import com.belrario.entity.RequestList;

import java.util.List;

/**
 * 解析网络请求数据
 */

public class RequestUtil {
    
    public RequestUtil(){
    	
    }
    
    /**
     * Any parse exception yields a new Request built with false and "500" as its first arguments
     * instead of throwing.
     */
    public static Request requestBasic(String info)
    {
    	try
    	{
    		
    		return JSON.parseObject(info, Request.class);
    	}
    	catch(Exception e)
    	{
    		return new Request(false, "500", "服务器异常~~", "");
    	}
    }
    
    public static RequestList RequestListBasic(String info)
    {
    	try
    	{
    		return JSON.parseObject(info, RequestList.class);
    	}
    	catch(Exception e)
    	{
    		return new RequestList(false, "500", "服务器异常~~", "");
    	}
    }
    
    public static JSONObject dataJson(String info)
    {
        return JSON.parseObject(info);
    }
    
    public static <T> T dataJson(String info,Class<T> cazz)
    {
        return JSON.parseObject(info,cazz);
    }
    
    /**
     * Two-step parse: the outer text becomes a JSONObject, then the string in its data field is
     * parsed as cazz. Any exception along the way is printed and null is returned.
     */
    public static <T> T dateJson(String info,Class<T> cazz)
    {
    	try 
    	{
			return JSON.parseObject(dataJson(info).getString("data"), cazz);
		} 
    	catch (Exception e) 
    	{
			e.printStackTrace();
			return null;
		}
    }
    
    public static <T> List<T> dateArrayJson(String info,Class<T> cazz)
    {
    	try
    	{
    	    return JSON.parseArray(info, cazz);
    	}
    	catch(Exception e)
    	{
    		return null;
    	}
    }

    /**
     * Parses the data field as an array of cazz. secondlevelDateArrayJson and twoArrayJson run
     * this same parse, and all three return null on any failure.
     */
    public static <T> List<T> strArrayJson(String info,String key,Class<T> cazz)
    {
        try
        {
        	return JSON.parseArray(dataJson(info).getString("data"), cazz);
        }
        catch(Exception e)
        {
            return null;
        }
    }
    public static <T> List<T> secondlevelDateArrayJson(String info, Class<T> cazz)
    {
    	try
    	{
    		return JSON.parseArray(dataJson(info).getString("data"), cazz);
    	}
    	catch(Exception e)
    	{
    		return null;
    	}
    }

    public static <T> T secondlevelDataJson(String info, Class<T> cazz)
    {
        try
        {
            return JSON.parseObject(dataJson(info).getString("data"),cazz);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }
    
    public static <T> List<T> twoArrayJson(String info,Class<T> cazz)
    {
        try
        {
            return JSON.parseArray(dataJson(info).getString("data"), cazz);
        }
        catch(Exception e)
        {
            return null;
        }
    }
    
    
}
