package neo.gate.util.date;

/**
 * Counts the days lying strictly between two dates in 1901-2999, in either order. Dates are given
 * month, day, year, and the count is fixed when run() executes.
 */
public class DateDiff
{
	//From Date Values
	private int _fromDay = 1;
	private int _fromMonth = 1;
	private int _fromYear = 1901;

	//To Date Values
	private int _toDay = 1;
	private int _toMonth = 1;
	private int _toYear = 1901;

	private final int START_DAY = 1;
	private final int START_MONTH = 1;
	private final int START_YEAR = 1901;

	private final int END_DAY = 31;
	private final int END_MONTH = 12;
	private final int END_YEAR = 2999;

	private int _fromDays = 0;
	private int _toDays = 0;

	private int _result;

	private final int [] USUAL_DAYS_IN_MONTH = {31,28,31,30,31,30,31,31,30,31,30,31};
	private final int [] LEAP_DAYS_IN_MONTH = {31,29,31,30,31,30,31,31,30,31,30,31};

	public DateDiff()
	{
	     run();
    }

	public DateDiff(int fromMonth, int fromDay, int fromYear,
                   int toMonth,   int toDay,   int toYear)
	{
		 _fromMonth = fromMonth;
		 _fromDay = fromDay;
		 _fromYear = fromYear;

		 _toMonth = toMonth;
		 _toDay = toDay;
		 _toYear = toYear;

		 run();
	}

	/**
	 * Setters do not recompute; call run() afterwards or getResult() keeps the old value.
	 */
	public void setFromMonth(int fromMonth){ _fromMonth = fromMonth; }
	public void setFromDay(int fromDay){ _fromDay = fromDay; }
	public void setFromYear(int fromYear){ _fromYear = fromYear; }

	public void setToMonth(int toMonth){ _toMonth = toMonth; }
	public void setToDay(int toDay){ _toDay = toDay; }
    public void setToYear(int toYear){ _toYear = toYear; }

    public void run()
    {
		try
		{
			validateDates();
    	}
    	catch (IllegalArgumentException iae){System.err.println(iae.getMessage());throw iae;}

		calculateFromDays();
    	calculateToDays();
		calculateResult();
	}

	private void validateDates() throws IllegalArgumentException
	{
		validateFromDate();
		validateToDate();
	}

	private void validateFromDate() throws IllegalArgumentException
	{
		validateDate(_fromMonth, _fromDay, _fromYear);
	}

	private void validateToDate() throws IllegalArgumentException
	{
		validateDate(_toMonth, _toDay, _toYear);
	}

	private void validateDate(int month, int day, int year) throws IllegalArgumentException
	{
		StringBuffer err = new StringBuffer();
		boolean hasError = false;

		if((year < START_YEAR) || (year > END_YEAR))
		{
			err.append("- Invalid Year Parameter Entered: " + year + "\n");
            hasError = true;
        }

        if((month < START_MONTH) || (month > END_MONTH))
        {
			err.append("- Invalid Month Parameter Entered: " + month + "\n");
            hasError = true;
        }

        // The day is checked only when year and month are in range, because an out-of-range month
        // would index past the month arrays.
        if(!hasError)
        {
			//Now check day based on month and year entered
			if((day < START_DAY) || (day > getDaysInMonth(month, year)))
			{
				err.append("- Invalid Day Parameter Entered: " + day + "\n");
				hasError = true;
			}
		}

		if(hasError) throw new IllegalArgumentException(err.toString());
    }

    public int getResult(){return _result;}


	private void calculateFromDays()
	{
		_fromDays = calculateDays(_fromMonth, _fromDay, _fromYear);
    }

    private void calculateToDays()
    {
		_toDays = calculateDays(_toMonth, _toDay, _toYear);
	}

	/**
	 * Day number of a date, with 1 Jan 1901 as day 1: 1 Mar 1901 gives 31 + 28 + 1 = 60. The month
	 * must already be validated, since getDaysInMonth indexes an array by it.
	 */
	private int calculateDays(int month, int day, int year)
	{
		int rv = 0;

		//Calculate all days between start year and the year
		//we're evaluating
		for(int i=START_YEAR; i <= year; i++)
		{
			//Now calculate the number of days in each month
			for(int j = 1; j <= 12; j++)
			{
				if((i == year) && (j == month))
				{
					//If current year == the year we're evaluating
					//add the current days from that year
					rv += day;
					//Break the loop since we've reached the current
					//month so no need to add it to the totals
					break;
                }

				//Add the days in this month to the total
				rv += getDaysInMonth(j, i);
			}
		}

		return rv;
	}

	private void calculateResult()
	{
		int tmpResult = _toDays - _fromDays;
		if(tmpResult < 0) tmpResult = tmpResult * -1;
		// Subtracting one excludes both end dates: 1 Jan to 3 Jan gives 3 - 1 - 1 = 1. Equal dates
		// and consecutive dates both give 0.
		if(tmpResult != 0) --tmpResult;

		_result = tmpResult;
	}

    private boolean isLeapYear(int year)
    {
        //Not divisible by 4: never a leap year
        if((year % 4) != 0) return false;

		//Divisible by 400: always a leap year
		if((year % 400) == 0) return true;

		//Divisible by 100 but not by 400: not a leap year
		if((year % 100) == 0) return false;

        //Divisible by 4 but not by 100
        return true;
    }

    private int getDaysInMonth(int month, int year)
    {
        //If is a leap year then return leap month value else usual
        //month value
        if(isLeapYear(year)) return LEAP_DAYS_IN_MONTH[--month];
        // Month is 1-12; the decrement turns it into the array index.
        return USUAL_DAYS_IN_MONTH[--month];
    }

    public String getFromDate()
    {
		return _fromMonth + "/" + _fromDay + "/" + _fromYear;
	}

	public String getToDate()
	{
		return _toMonth + "/" + _toDay + "/" + _toYear;
    }

    public int getFromDays() {return _fromDays;}
    public int getToDays(){return _toDays;}
}
