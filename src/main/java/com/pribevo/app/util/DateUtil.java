/*
 * Formats dates for display: the current time as yyyy-MM-dd or with time of day, millisecond
 * timestamp strings as a Date or a yyyy-MM-dd string, relative descriptions such as minutes or
 * hours ago, and single fields such as day, month or year. The two shared static formatters serve
 * the fixed patterns, while the field methods build a new formatter on each call. Timestamp
 * strings go through stringToDate, which returns null for any text that is not a decimal long, and
 * callers pass that null on.
 */
package com.pribevo.app.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
	/**
	 * Both formatters use the device default locale and time zone, so the same instant can print
	 * differently on different devices.
	 */
	private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
	private static SimpleDateFormat sdfMore = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault());
	/**
	 * 获取详细的系统时间
	 * @return yyyy-MM-dd HH:mm:ss格式日期字符串
	 */
	public static String getCurrentTimeFull() {
		return sdfMore.format(new Date());
	}

	/**
	 * 获取日期字符串
	 * @return yyyy-MM-dd格式日期字符串
	 */
	public static String getCurrentTimeSimple() {
		return sdf.format(new Date());
	}
	/**
	 * 获取日期字符串
	 * @return yyyy-MM-dd格式日期字符串
	 */
	public static String getCurrentTimeTime() {
		// Uses the same date-only pattern as getCurrentTimeSimple, so it returns no time of day.
		return sdf.format(new Date());
	}
	
	/**
	 * 功能描述：把毫秒时间戳字符串转为yyyy-MM-dd格式日期字符串
	 * @param sdate 毫秒时间戳字符串
	 * @return 日期字符串，无法解析时为null
	 */
	public static String stringToString(String sdate){
		String date = null;
		if(!TextUtils.isEmpty(sdate)){
		    Date parsed = stringToDate(sdate);
		    if(parsed!=null){
		        date = sdf.format(parsed);
		    }
		}
	    return date;
	}
	/**
	 * 功能描述：把毫秒时间戳字符串转为日期
	 * @param sdate 毫秒时间戳字符串
	 * @return 日期，无法解析时为null
	 */
	public static Date stringToDate(String sdate){
		Date date = null;
		try {
			// parseLong throws NumberFormatException for null, empty or non-numeric text, so all
			// such input yields null.
			date = new Date(Long.parseLong(sdate));
		} catch (NumberFormatException e) {
		}
	    return date;
	}
	/**
	 * 功能描述：把时间转为相对当前的友好描述
	 * @param sdate 毫秒时间戳字符串
	 * @return 友好时间描述，无法解析时为null
	 */
	public static String friendTime(String sdate){
		Date date = stringToDate(sdate);
		if(date == null)
			return null;
		long timestamp = System.currentTimeMillis();
		// Integer division truncates, so an age of 59 minutes 59 seconds counts as 59. A future
		// time gives a negative value, which falls into the first branch.
		long min = (timestamp - date.getTime()) / 60000;
		String ftime = null;
		if(min < 5){
			ftime = "刚刚";
		} else if(min < 60){
			ftime = min+"分钟前";
		} else {
			// Example: 1500 minutes gives hour 25 and day 1, so the result is "1天前"; from three
			// days on, the plain date is shown instead.
			long hour = min/60;
			if(hour < 24){
				ftime = hour+"小时前";
			} else {
				long day = hour / 24;
				if(day < 3){
					ftime = day+"天前";
				} else {
                    ftime = sdf.format(date);
				}
			}
		}
		return ftime;
	}
	

	/**
	 * 功能描述：把时间转为相对当前的友好描述
	 * @param sdate 毫秒时间戳
	 * @return 友好时间描述
	 */
	public static String friendTime(long sdate){
		// Uses the same buckets as the string overload but has no parse step, so it never returns
		// null.
		Date date = new Date(sdate);
		long timestamp = System.currentTimeMillis();
		long min = (timestamp - date.getTime()) / 60000;
		String ftime = null;
		if(min < 5){
			ftime = "刚刚";
		} else if(min < 60){
			ftime = min+"分钟前";
		} else {
			long hour = min/60;
			if(hour < 24){
				ftime = hour+"小时前";
			} else {
				long day = hour / 24;
				if(day < 3){
					ftime = day+"天前";
				} else {
                    ftime = sdf.format(date);
				}
			}
		}
		return ftime;
	}
	

    /**
     * 获取当天的 各种时间值 XX时间 
     */
    public static String getDay() {
        Date curDate = new Date();// 获取当前时间
        
        SimpleDateFormat formatter = new SimpleDateFormat("dd");
        return formatter.format(curDate);
    }
    
    public static String getMonth() {
        Date curDate = new Date();// 获取当前时间
        
        SimpleDateFormat formatter = new SimpleDateFormat("MM");
        return formatter.format(curDate);
    }
    
    public static String getYear() {
        Date curDate = new Date();// 获取当前时间
        
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
        return formatter.format(curDate);
    }
    
    /**
     * 根据毫秒数返回 xx时间
     * @param currentTimeMillis 毫秒时间戳
     */
    
    public static String getDay(long currentTimeMillis) {
        Date curDate = new Date(currentTimeMillis);// 由毫秒数得到时间
        
        // Day of month, zero padded to two digits, for example "05".
        SimpleDateFormat formatter = new SimpleDateFormat("dd");
        return formatter.format(curDate);
    }
    
    public static String getMonth(long currentTimeMillis) {
        
        Date curDate = new Date(currentTimeMillis);// 由毫秒数得到时间
        
        SimpleDateFormat formatter = new SimpleDateFormat("MM");
        return formatter.format(curDate);
    }
    
    public static String getYear(long currentTimeMillis) {
        
        Date curDate = new Date(currentTimeMillis);// 由毫秒数得到时间
        
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
        return formatter.format(curDate);
    }
    /**
     * 根据毫秒数返回 MM-dd格式时间
     * @param currentTimeMillis 毫秒时间戳
     */
    public static String getMonthAndDay(long currentTimeMillis) {
    	
    	Date curDate = new Date(currentTimeMillis);// 由毫秒数得到时间
    	
    	// Month and day, both zero padded, for example "03-07" for 7 March.
    	SimpleDateFormat formatter = new SimpleDateFormat("MM-dd");
    	return formatter.format(curDate);
    }
	
}
