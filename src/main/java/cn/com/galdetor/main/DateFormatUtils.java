package cn.com.galdetor.main;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateFormatUtils {

	/**
	 * 格式化时间 
	 * 
	 * @return String  格式 yyyy-MM-dd HH:mm:ss
	 */
	public static String formatDateToCommon(Date date) 
	{
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
		return formatter.format(date);
	}

	public static Date getSystemDate()
	{
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
		String now = formatter.format(new Date());
		try
		{
			return formatter.parse(now);
		}
		catch (Exception e) 
		{
			return null;
		}
	}

	public static String getSystemDateFormatToCommon()
	{
		return new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	public static String getSystemDateFormatToYCommon()
	{
		return new SimpleDateFormat ("yyyy-MM-dd").format(new Date());
	}

	public static String getSystemDateFormatToYYYYMMDD()
	{
		return new SimpleDateFormat ("yyyyMMdd").format(new Date());
	}

	public static String getSystemDateFormatToYYYYMMDDHHmmss()
	{
		return new SimpleDateFormat ("yyyyMMddHHmmss").format(new Date());
	}
	
	/**
	 * 将时间类型格式化成yyyy-MM-dd HH:mm:ss
	 * @param date Date 时间
	 * @return Date 返回对应格式的时间
	 */
	public static Date getFormatDateCommon(Date date)
	{
		try 
		{
			SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
			String text = formatter.format(date); 
			return formatter.parse(text);
		} 
		catch (Exception e) 
		{
			return null;
		}
	}
	
	/**
	 * 按yyyy-MM-dd HH:mm:ss将给定日期类型的时间字符串转换成Date日期类型
	 * @param dateStr String 时间
	 * @return Date 时间类型的时间
	 */
	public static Date StringToDate(String dateStr)
	{
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try 
		{
			date = formatter.parse(dateStr);
		} 
		catch (Exception e) 
		{
		}
		
		return date;
	}
	
	/**
	 * 按pattern将给定日期类型的时间字符串转换成pattern日期类型
	 * @param dateStr String 时间字符串
	 * @param pattern String 转换的模式类型如:yyyy-MM-dd HH:mm:ss
	 * @return Date 返回转换后的日期类型时间
	 */
	public static Date StringToDate(String dateStr,String pattern)
	{
		SimpleDateFormat formatter = new SimpleDateFormat (pattern);
		try 
		{
			return formatter.parse(dateStr);
		}
		catch (Exception e) {
			
		}
		
		return null;
	}
	
	/**
	 * 将给定日期类型的时间字符串转换成long类型的天数
	 * @param dateStr String 时间字符串
	 * @return long 返回long类型的天数
	 */
	public static long fromDateStringToLong(String dateStr) 
	{
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try 
		{
			date = formatter.parse(dateStr);
		} catch (Exception e) {
			throw new IllegalArgumentException(dateStr, e);
		}
		return ((date.getTime() / 1000 / 60 / 60)-4) / 24;
	}
	
	/**
	 * 按pattern将给定日期类型的时间字符串转换成long类型的天数
	 * @param dateStr String 时间字符串
	 * @param pattern String 转换的模式类型
	 * @return long 返回long类型的天数
	 */
	public static long fromDateStringToLong(String dateStr,String pattern) 
	{
		SimpleDateFormat formatter = new SimpleDateFormat(pattern);
		Date date = null;
		try 
		{
			date = formatter.parse(dateStr);
		} catch (Exception e) {
			throw new IllegalArgumentException(dateStr, e);
		}
		return ((date.getTime() / 1000 / 60 / 60)-4) / 24;
	}
	
	/**
	 * 将给定日期类型的时间字符串转换成long类型的豪秒
	 * @param dateStr String 时间字符串
	 * @return long 返回long类型的豪秒
	 */
	public static long fromDateStringToLong2(String dateStr) 
	{
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try 
		{
			date = formatter.parse(dateStr);
		} 
		catch (Exception e) 
		{
			throw new IllegalArgumentException(dateStr, e);
		}
		return date.getTime();
	}
	
	/**
	 * 指定格式的时间字符串转long类型的毫秒
	 * @param dateStr
	 * @param pattern
	 * @return
	 */
	public static long fromDateStringToLong2(String dateStr,String pattern) 
	{
		SimpleDateFormat formatter = new SimpleDateFormat(pattern);
		Date date = null;
		try 
		{
			date = formatter.parse(dateStr);
		} 
		catch (Exception e) 
		{
			throw new IllegalArgumentException(dateStr, e);
		}
		return date.getTime();
	}

	/**
	 * 获得两个时间相差的毫秒数
	 * @param start Date
	 * @param end Date
	 * @return long 相差的毫秒数
	 */
	public static long getMillForDateTimeDouble(Date start, Date end) 
	{
		long sl = start.getTime();
		long el = end.getTime();
		return (el - sl);
	}

	/**
	 * 将表毫秒值的时间，转换成人们语义上的几天几时，几分几秒的形式
	 * @param millis
	 * @return
	 */
	public static String formatDuring(long millis) 
	{
		return millis / (1000 * 60 * 60 * 24) + " 天 " + ((millis % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60)) + " 时 "+ (millis % (1000 * 60 * 60)) / (1000 * 60) + " 分 "+ (millis % (1000 * 60)) / 1000 + " 秒 ";
	}

	/**
	 * 比较两时间的计算时间差
	 * @param pattern 模式类型
	 * @param startDate 时间1
	 * @param endDate 时间2
	 * @return 返回时间差天数
	 */
	public static int daysBetween(String pattern,Date startDate, Date endDate) 
	{
		try
		{
			SimpleDateFormat sdf = new SimpleDateFormat(pattern);
			startDate = sdf.parse(sdf.format(startDate));
			endDate = sdf.parse(sdf.format(endDate));
			Calendar cal = Calendar.getInstance();
			cal.setTime(startDate);
			long time1 = cal.getTimeInMillis();
			cal.setTime(endDate);
			long time2 = cal.getTimeInMillis();
			long between_days = (time2 - time1) / (1000 * 3600 * 24);
	
			return (int) between_days;
		} 
		catch (Exception e) 
		{
			return 0;
		}
	}

	/**
	 * 计算两个日期之间相差的天数
	 * @param pattern yyyy-MM-dd HH:mm:ss
	 * @param smdate 开始时间
	 * @param bdate 结束时间
	 * @return 相差天数
	 */
	public static int daysBetween(String pattern, String smdate, String bdate)
	{
		try 
		{
			SimpleDateFormat sdf = new SimpleDateFormat(pattern);
			Calendar cal = Calendar.getInstance();
			cal.setTime(sdf.parse(smdate));
			long time1 = cal.getTimeInMillis();
			cal.setTime(sdf.parse(bdate));
			long time2 = cal.getTimeInMillis();
			long between_days = (time2 - time1) / (1000 * 3600 * 24);
			return Integer.parseInt(String.valueOf(between_days));
		}
		catch (Exception e)
		{
			throw new IllegalArgumentException(smdate + " / " + bdate, e);
		}
	}
	
	/**
	 * 当前时间加上或减去指定分钟数后格式化成指定的格式
	 * @param currentTimeMillis 未使用
	 * @param minuteCount 加上或减去的分钟数
	 * @return 返回yyyy-MM-dd HH:mm:ss的
	 */
	public static String getSystemByCurrentTimeMillisAndMinute(long currentTimeMillis,int minuteCount)
	{
		long millis = System.currentTimeMillis() + (minuteCount * 60 * 1000L);//当前时间加上多少分钟
		Date b = new Date(millis);
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(b);
	}
	
	/**
	 * 由一个毫秒数转换成指定的时间
	 * @param timeMill long类型毫秒数
	 * @return 返回yyyy-MM-dd HH:mm:ss的
	 */
	public static String getDateStrByTimeMillis(long timeMill)
	{
		Date b = new Date(timeMill);
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(b);
	}
	
	/**
	 * 由一个毫秒数转换成Date类型的时间
	 * @param timeMill long类型毫秒数
	 * @return 返回Date的
	 */
	public static Date getDateByTimeMillis(long timeMill)
	{
		return  new Date(timeMill);
	}
	
	/**
	 * 日期加一个月
	 * @param yearMonth String
	 * @return
	 */
	public static String addMonth(String yearMonth)
	{
		try
		{
			SimpleDateFormat formatter = new SimpleDateFormat ("yyyyMM");
			Date date = formatter.parse(yearMonth);
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			cal.add(Calendar.MONTH, 1);
			return formatter.format(cal.getTime());
		}
		catch (Exception e) 
		{
			return "";
		}
	}
	
	/**
	 * 日期加month的
	 * @param yearMonth String
	 * @return
	 */
	public static String calMonth(String yearMonth,String pattern,int month)
	{
		try
		{
			SimpleDateFormat formatter = new SimpleDateFormat (pattern);
			Date date = formatter.parse(yearMonth);
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			cal.add(Calendar.MONTH, month);
			return formatter.format(cal.getTime());
		}
		catch (Exception e) 
		{
			return "";
		}
	}
	
}
