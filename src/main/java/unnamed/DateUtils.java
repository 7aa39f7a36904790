/*
 * Parses and formats dates with English-locale SimpleDateFormat patterns, and turns a past date
 * into a localized "time ago" string. parse and format print any exception and return null instead
 * of throwing.
 */
package unnamed;

import android.app.Activity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.braneTor.Answers.R;

public final class DateUtils {
	public static String DEFAULT_FORMAT = "yyyy/MM/dd - HH:mm:ss";
	
	public static Date parse(String str,String format){
		SimpleDateFormat fmt = new SimpleDateFormat(format,Locale.ENGLISH);
		Date rslt = null;
		try {
			rslt =  fmt.parse(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rslt;
	}
	
	public static String format(Date date,String format){
		SimpleDateFormat fmt = new SimpleDateFormat(format,Locale.ENGLISH);
		String rslt = null;
		try {
			rslt = fmt.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rslt;
	}
	
	public static String getTimeAgo(Activity activity, Date date)
	{
		final String defaultPass = activity.getString(R.string.update);
		final long now, past; 
		final long seconds, minutes, hours, days, months;
		now = (new Date()).getTime();
		past = date.getTime();
		
		// A date in the future gets the generic update text instead of an elapsed time.
		if (now < past)
			return defaultPass;
		

		// Each unit is cut down by integer division, so 89 seconds is 1 minute and 119 minutes is
		// 1 hour.
		seconds = ((now - past) / 1000);
				
		minutes = (seconds / 60);
		///minutes
		if (minutes == 0)
			return activity.getString(R.string.update_rightNow);
		
		if (minutes < 60)
			return minutes + String.format(Locale.ENGLISH, " "+ activity.getString(R.string.update_minute_ago) ,minutes == 1 ? "" : "s");
		
		///hours
		hours   = minutes / 60;
		if (hours < 24)	
			return ((int)hours) + String.format(Locale.ENGLISH, " "+  activity.getString(R.string.update_hour_ago) ,hours == 1 ? "" : "s");
		
		days  =   ((int)hours) / 24;
		
		if (days < 30)
			return  ((int)days) + String.format(Locale.ENGLISH, " "+  activity.getString(R.string.update_day_ago) ,days == 1 ? "" : "s");
		
		// Months are 30-day blocks: 45 days gives 1 month, and 360 days or more reach 12 months
		// and fall back to the generic text.
		months = ((int)days) / 30;
		
		if (months < 12)
			return ((int)months) + String.format(Locale.ENGLISH, " "+  activity.getString(R.string.update_month_ago) ,months == 1 ? "" : "s");

		return defaultPass;
	}
}
