/*
 * Formats and parses dates through a single shared SimpleDateFormat. Each method sets the pattern
 * and time zone before using it, so no setting carries over into the result. formatDateTime uses
 * the zone named by AppSupport.newName, while the other methods use the JVM default. Null input
 * yields a fixed placeholder, or null when parsing.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public final class DateUtil {
	/**
	 * A static instance reconfigured on every call. A method must set both the zone and the
	 * pattern itself, or it would inherit whatever the previous call left.
	 */
	private static final SimpleDateFormat formatter=new SimpleDateFormat();
	public static synchronized String formatDate(Date date){
        if(date==null)return "0000-00-00";
        // Prints the zone left by the previous call, because it is logged before being reset.
        System.out.println("DATEUtiltiy::format " + formatter.getTimeZone().getDisplayName());
        formatter.setTimeZone(TimeZone.getDefault());
        formatter.applyPattern("yyyy-MM-dd");
        return formatter.format(date);
	}
	
	public static synchronized String formatDateTime(Date date){
		 // Placeholder with the same shape as the formatted output.
		 if(date==null)return "0000-00-00 00:00:00";
		 System.out.println("DATEUtiltiy::format " + formatter.getTimeZone().getDisplayName());
		 formatter.setTimeZone(TimeZone.getTimeZone(AppSupport.newName));
         formatter.applyPattern("yyyy-MM-dd HH:mm:ss");
         return formatter.format(date);
	}
	public static synchronized String formatWithPattern(Date date,String pattern){
		 if(date==null)return "";
		 System.out.println("DATEUtiltiy::format " + formatter.getTimeZone().getDisplayName());
		 formatter.setTimeZone(TimeZone.getDefault());
         formatter.applyPattern(pattern);
         return formatter.format(date);
	}
	/**
	 * Throws ParseException when the text does not match the pattern.
	 */
	public static synchronized Date parseDate(String date,String pattern)throws ParseException{
		 if(date==null)return null;
		 System.out.println("DATEUtiltiy::parse " + formatter.getTimeZone().getDisplayName());
         formatter.applyPattern(pattern);
         formatter.setTimeZone(TimeZone.getDefault());
         return formatter.parse(date);
	}
	
}
