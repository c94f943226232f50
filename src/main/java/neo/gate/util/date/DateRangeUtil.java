/*
 * Builds two-element Calendar arrays that bound a period: a day, week, working week, month, year
 * or a span of days, relative to now or to a calendar the caller passes in. Each range starts from
 * a fresh calendar from getInstance, which honours whatever locale and time zone the constructor
 * set, or from a clone of the caller's calendar. Date fields are moved, then setToStartOfDay and
 * setToEndOfDay clamp the times. Index 0 holds the start of the range and index 1 the end. Methods
 * for the previous or next period take the current-period result and shift both ends in place.
 */
package neo.gate.util.date;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class DateRangeUtil
{
	/**
	 * Null locale or timezone means the platform default is used for that part; getInstance picks
	 * the Calendar.getInstance overload to match.
	 */
	private Locale locale = null;
	private TimeZone timezone = null;

	private final static int START_HOUR = 0;
	private final static int START_MINUTE = 0;
	private final static int START_SECOND = 0;
	private final static int START_MILLISECOND = 0;

	private final static int END_HOUR = 23;
	private final static int END_MINUTE = 59;
	private final static int END_SECOND = 59;
	private final static int END_MILLISECOND = 999;


	public DateRangeUtil(){}

	public DateRangeUtil(Locale pLocale)
	{
		locale = pLocale;
	}

	public DateRangeUtil(TimeZone pTimezone)
	{
		timezone = pTimezone;
	}

	public DateRangeUtil(Locale pLocale, TimeZone pTimezone)
	{
		this.locale = pLocale;
		this.timezone = pTimezone;
	}


	public Calendar [] getToday()
	{
			Calendar [] range = new Calendar[2];

			//Start Date

			Calendar start = getInstance();
			Calendar end = getInstance();

			start = setToStartOfDay(start);

			//End Date

			end = setToEndOfDay(end);

			range[0] = start;
			range[1] = end;

			return range;
	}

	public Calendar [] getTomorow()
	{
			Calendar [] today = getToday();
			Calendar todayStart = today[0];
			Calendar todayEnd = today[1];

			// getToday returns new calendars, so they can be shifted in place without touching
			// anything shared.
			todayStart.add(Calendar.DATE, 1);
			todayEnd.add(Calendar.DATE, 1);

			Calendar [] range = new Calendar[2];
			range[0] = todayStart;
			range[1] = todayEnd;

			return range;
	}

	public Calendar [] getThisYear()
	{
		Calendar [] range = new Calendar[2];

		Calendar start = getInstance();
		Calendar end = getInstance();

		// MONTH is zero-based, so 0 is January and 11 is December; December always has 31 days, so
		// day 31 is valid in every year.
		start.set(Calendar.MONTH, 0);
		start.set(Calendar.DAY_OF_MONTH, 1);
		start = setToStartOfDay(start);

		end.set(Calendar.MONTH, 11);
		end.set(Calendar.DAY_OF_MONTH, 31);
		end = setToEndOfDay(end);

		range[0] = start;
		range[1] = end;

		return range;
	}

	public Calendar [] getThisWeek()
	{
			Calendar [] range = new Calendar[2];

			//Start Date

			Calendar start = getInstance();
			Calendar end = getInstance();

			int currentDow = start.get(Calendar.DAY_OF_WEEK);

			// DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so start moves back to the Monday
			// of the week (6 days on a Sunday) and end forward to its Sunday. On a Wednesday (4), start goes back 2
			// days to Monday and end forward 4 days to Sunday.
			int daysToStart = (currentDow + 5) % 7 + 1;
			--daysToStart;
			int daysToEnd = 5 - daysToStart;
			++daysToEnd;

			// Calendar.add carries into month and year, so a Monday in the previous month or year
			// is reached correctly.
			start.add(Calendar.DATE, -daysToStart);
			end.add(Calendar.DATE, daysToEnd);

			start = setToStartOfDay(start);
			end = setToEndOfDay(end);

			range[0] = start;
			range[1] = end;

			return range;
	}

	public Calendar [] getThisMonth()
	{
			Calendar [] monthRange = getMonthRange(getInstance());
			return monthRange;
	}

	public Calendar [] getMonthRange(Calendar cal)
	{
		Calendar [] rv = new Calendar[2];

		// Both ends work on clones, so the caller's calendar is never changed.
		Calendar start = (Calendar)cal.clone();
		Calendar end = (Calendar)cal.clone();

		// The maximum comes from the calendar's own month and year; for February 2024 it is 29, so
		// the end lands on 29 February.
		int maxDays = start.getActualMaximum(Calendar.DATE);

		start.set(Calendar.DATE, 1);
		end.set(Calendar.DATE, maxDays);

		start = setToStartOfDay(start);
		end = setToEndOfDay(end);

		rv[0] = start;
		rv[1] = end;

		return rv;
	}

	public Calendar [] getYesterday()
	{
			Calendar [] range = new Calendar[2];

			//Start Date

			Calendar start = getInstance();
			Calendar end = getInstance();

			start.add(Calendar.DATE, -1);
			end.add(Calendar.DATE, -1);

			start = setToStartOfDay(start);
			end = setToEndOfDay(end);

			range[0] = start;
			range[1] = end;

			return range;
	}

	public Calendar [] getLastWeek()
	{
			Calendar [] range = new Calendar[2];

			Calendar [] thisWeek = getThisWeek();

			Calendar start = thisWeek[0];
			Calendar end = thisWeek[1];

			// Shifting the current Monday-to-Sunday range back seven days keeps the same times and
			// weekdays.
			start.add(Calendar.DATE, -7);
			end.add(Calendar.DATE, -7);

			range[0] = start;
			range[1] = end;

			return range;

	}

	public Calendar [] getWorkingWeek(Calendar cal)
	{
			Calendar [] range = new Calendar[2];

			Calendar start = (Calendar)cal.clone();

			// moveToDow changes and returns its argument. A Saturday input goes back five days to
			// Monday, and the end is then moved forward from that Monday to Friday of the same
			// week.
			start = moveToDow(start, true, Calendar.MONDAY);

			Calendar end = (Calendar)start.clone();

			end = moveToDow(end, false, Calendar.FRIDAY);

			range[0] = setToStartOfDay(start);
			range[1] = setToEndOfDay(end);

			return range;

	}

	public Calendar [] getLastMonth()
	{
			Calendar cal = getInstance();

			// On 31 March, subtracting a month gives the last day of February; setting the day to
			// 1 afterwards makes the month unambiguous.
			cal.add(Calendar.MONTH, -1);

			cal.set(Calendar.DATE, 1);

			Calendar [] monthRange = getMonthRange(cal);

			return monthRange;
	}

	public Calendar [] getMonth(int month, int year)
	{
		Calendar cal = Calendar.getInstance();
		//Avoid rolling into the next month when today's day exceeds the target month's length
		cal.set(Calendar.DATE, 1);
		cal.set(Calendar.YEAR, year);
		// The month argument is 1-based; getMonth(2, 2024) sets MONTH to 1, February.
		cal.set(Calendar.MONTH, month-1);

		return getMonthRange(cal);
	}

	public Calendar [] getRangeFromToday(int days, boolean past)
	{
			return getRangeFromDate(days, past, getInstance());

	}

	public Calendar [] getRangeFromDate(int days, boolean past, Calendar date)
	{
			Calendar [] range = new Calendar[2];

			//Start Date

			Calendar start = (Calendar)date.clone();
			Calendar end = (Calendar)start.clone();

			// Normalises the sign so past always moves backward and future forward: (7, true)
			// becomes -7 and moves the start back seven days, and (30, false) moves the end 30
			// days ahead. The reference day itself is always inside the range.
			if((past && days > 0) || (!past && days < 0)) days = days * -1;

			if(past)
				start.add(Calendar.DATE, days);
			else
				end.add(Calendar.DATE, days);

			start = setToStartOfDay(start);
			end = setToEndOfDay(end);

			range[0] = start;
			range[1] = end;

			return range;

	}

	public Calendar [] getLastYear()
	{
		Calendar [] range = new Calendar[2];

		Calendar [] thisYear = getThisYear();

		Calendar start = thisYear[0];
		Calendar end = thisYear[1];

		start.add(Calendar.YEAR, -1);
		end.add(Calendar.YEAR, -1);

		range[0] = start;
		range[1] = end;

		return range;
	}

	public Calendar [] getYear(int year)
	{
		Calendar [] range = new Calendar[2];

		Calendar [] thisYear = getThisYear();

		Calendar start = thisYear[0];
		Calendar end = thisYear[1];

		// Because the range is 1 January to 31 December, replacing only the year keeps both days
		// valid in any year.
		start.set(Calendar.YEAR, year);
		end.set(Calendar.YEAR, year);

		range[0] = start;
		range[1] = end;

		return range;
	}

	//Moves the calendar to the closest given day of week, going back in time
	//if past is true and forward otherwise.
	//If the calendar is already on that day it is not moved.
	public Calendar moveToDow(Calendar cal, boolean past, int dow)
	{

		int inc = past ? -1 : 1;

		// DAY_OF_WEEK cycles through seven values, so for a dow from 1 to 7 the loop takes at most
		// six steps; a value outside that range never ends the loop.
		while(cal.get(Calendar.DAY_OF_WEEK) != dow)
		{
			cal.add(Calendar.DATE, inc);
		}



		return cal;
	}

	private Calendar getInstance()
	{
		if(locale == null && timezone != null) return Calendar.getInstance(timezone);
		else if(locale != null && timezone == null) return Calendar.getInstance(locale);
		else if(locale != null && timezone != null) return Calendar.getInstance(timezone, locale);
		else return Calendar.getInstance();
	}

	/**
	 * Changes the calendar in place and returns the same object, so callers may ignore the return
	 * value or reassign it.
	 */
	private Calendar setToStartOfDay(Calendar cal)
	{
		cal.set(Calendar.HOUR_OF_DAY, START_HOUR);
		cal.set(Calendar.MINUTE, START_MINUTE);
		cal.set(Calendar.SECOND, START_SECOND);
		cal.set(Calendar.MILLISECOND, START_MILLISECOND);

		return cal;
	}

	private Calendar setToEndOfDay(Calendar cal)
	{
		cal.set(Calendar.HOUR_OF_DAY, END_HOUR);
		cal.set(Calendar.MINUTE, END_MINUTE);
		cal.set(Calendar.SECOND, END_SECOND);
		cal.set(Calendar.MILLISECOND, END_MILLISECOND);

		return cal;
	}

	/**
	 * Prints a range running from the start of today to the end of the day 30 days ahead.
	 */
	public static void main(String [] args)
	{
		DateRangeUtil range = new DateRangeUtil();

		Calendar [] lastWeek = range.getRangeFromToday(30, false);

		System.out.println("Frist: " + lastWeek[0].getTime());
		System.out.println("Today: " + lastWeek[1].getTime());
	}
}
