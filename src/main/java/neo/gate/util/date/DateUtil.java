package neo.gate.util.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Utility methods for dealing with dates.
 */
public class DateUtil {

	/**
	 * Constant for formatting a date as day/month/year.
	 */
	public static final String STANDARD_DATE_FORMAT = "dd/MM/yyyy";
	public static final String US_DATE_FORMAT = "MM/dd/yyyy";

	/**
	 * Constant for formatting a time string.
	 */
	public static final String TIME_FORMAT = "HH:mm:ss";

	/**
	 * Constant for formatting a full date & time.
	 */
	public static final String FULL_FORMAT = "dd-MMM-yyyy G HH:mm:ss:S";

	/**
	 * Returns a Calendar object based on the passed Date.
	 * @param date Date The date
	 * @return Calendar
	 */
	public static Calendar toCalendar(Date date){
		return toCalendar(date.getTime());
	}

	/**
	 * Returns a Calendar object based on the passed in time.
	 * @param time long Time (System dependent)
	 * @return Calendar
	 */
	public static Calendar toCalendar(long time){
		// Uses the default time zone and locale.
		Calendar rv = Calendar.getInstance();
		rv.setTimeInMillis(time);
		return rv;
	}

	/**
	 * Returns a Calendar object based on the passed date/time fields.
	 * @param year int Year
	 * @param month int Month (1 - 12)
	 * @param day int Day
	 * @param hour int Hour (0-24)
	 * @param minute int Minute
	 * @param second int Second
	 * @return Calendar
	 */
	public static Calendar toCalendar(int year, int month, int day, int hour,
			int minute, int second){

		// Fields not set here, including MILLISECOND, keep the values of the current moment.
		// Calendar is lenient by default, so out-of-range values roll over: day 32 of January
		// becomes 1 February, and hour 24 becomes 00 of the next day.
		Calendar rv = Calendar.getInstance();
		rv.set(Calendar.YEAR, year);

		//Calendar indexes January as 0 rather than 1
		month--;
		rv.set(Calendar.MONTH, month);

		rv.set(Calendar.DATE, day);
		rv.set(Calendar.HOUR_OF_DAY, hour);
		rv.set(Calendar.MINUTE, minute);
		rv.set(Calendar.SECOND, second);

		return rv;
	}

	/**
	 * Returns a Date object based on the passed date/time fields.
	 * @param year int Year
	 * @param month int Month (1 - 12)
	 * @param day int Day
	 * @param hour int Hour (0-24)
	 * @param minute int Minute
	 * @param second int Second
	 * @return Date
	 */
	public static Date toDate(int year, int month, int day, int hour,
		 int minute, int second){
		Calendar cal = toCalendar(year, month, day, hour, minute, second);
		return toDate(cal);
	}

	/**
	 * Returns a Date object based on the passed Calendar object.
	 * @param cal Calendar The calendar
	 * @return Date
	 */
	public static Date toDate(Calendar cal){
		return cal.getTime();
	}

	/**
	 * Returns TRUE if the day of the week is a Saturday or a Sunday.
	 * @param cal The calendar
	 * @return boolean
	 */
	public static boolean isWeekend(Calendar cal){
		int dow = cal.get(Calendar.DAY_OF_WEEK);
		// Compares against Calendar constants, so the result does not depend on which day the
		// locale starts its week with.
		if(dow == Calendar.SATURDAY || dow == Calendar.SUNDAY) return true;
		return false;
	}

	/**
	 * Formats the date using the default locale/timezone.
	 * @param date The date
	 * @param format The format (i.e., MM/dd/yyyy)
	 * @return String The formatted date.
	 */
	public static String format(Calendar date, String format){
		return format(date.getTimeInMillis(), format);
	}

	/**
	 * Formats the date using the default locale/timezone.
	 * @param date The date
	 * @param format The format (i.e., MM/dd/yyyy)
	 * @return String The formatted date.
	 */
	public static String format(Date date, String format){
		return format(date.getTime(), format);
	}

	/**
	 * Formats the date using the default locale/timezone.
	 * @param time Time The time in milliseconds (system-dependent)
	 * @param format The format (i.e., MM/dd/yyyy)
	 * @return String The formatted date.
	 */
	public static String format(long time, String format){
		// SimpleDateFormat holds mutable state, so a new one is built per call rather than shared
		// between threads.
		SimpleDateFormat sdf = new SimpleDateFormat(format);

		Calendar date = Calendar.getInstance();
		date.setTimeInMillis(time);

		return sdf.format(date.getTime());
	}

	/**
	 * Attempts to parse a String into a Date based of the specified format.
	 * @param str The date string (i.e., 07/15/2006)
	 * @param format The format (i.e., MM/dd/yyyy)
	 * @return <code>Date</code> if successful, <code>null</code> if not
	 */
	public static Date parse(String str, String format){
		// Parsing is lenient by default, so out-of-range fields roll into a later date instead of
		// giving null. Text after a complete match is ignored.
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		try{
			return sdf.parse(str);
		}
		catch(ParseException e){ return null; }
	}
	
	/**
	 * Return true boolean value if the compare Date is between(inclusive) 
	 * of less and greater Date otherwise return false.
	 * @param compare Date to be check with less and greater date
	 * @param less minor Date
	 * @param greater major Date
	 * @return true if triple Date is between. Otherwise false.
	 */
	public static boolean between(Date compare, Date less, Date greater) {
	    boolean retVal = false;
	    // Both ends are inclusive, and the result is always false when less is after greater. A
	    // null argument throws NullPointerException.
	    if((less.getTime() <= compare.getTime()) && (compare.getTime() <= greater.getTime())) 
	        retVal = true;
	    return retVal;
	}
}
