package com.fensario.beanybiker.levels;

import java.text.NumberFormat;

/**
 * Builds mm:ss and mm:ss.cc strings. The last result is also kept in timeText.
 */
public class Times 
{
	// Our custom time formater string
	private String timeText;
	private String timeMinText;
	private String timeSecText;
	private String timeMilText;
	// the number formater
	NumberFormat format;

	public Times()
	{
		timeText = "00:00";
		timeMinText = "00";
		timeSecText = "00";
		timeMilText = "00";
		format = NumberFormat.getNumberInstance();
		format.setMinimumFractionDigits(0);
		format.setMaximumFractionDigits(2);
	}

	// custom time formater from seconds
	public String convertTime(float seconds)
	{
		  // The cast applies before dividing, so fractions are dropped, e.g. 75.4 gives 1 minute
		  // and 15 seconds.
		  int minutes = (int) seconds / 60;
		  int sec = (int) seconds % 60;
		  // E.g. 75.4 % 75 = 0.4, giving 40 and "01:15.40".
		  int milsecond = (int) ((seconds%(sec<1?1:(minutes*60)+sec))*100);
		  // check minutes and append accoringy
		  if(minutes < 10)
			  timeMinText = "0" + minutes;
		  else
			  timeMinText = "" + minutes;
		  // check seconds and append accoringy
		  if(sec < 10)
			  timeSecText = "0" + sec;
		  else
			  timeSecText = "" + sec;
		  // check millseconds and append accoringy
		  if(milsecond < 10)
			  timeMilText = "0" + milsecond;
		  else
			  timeMilText = "" + milsecond;
		  // consruct them into a text
		  timeText = timeMinText + ":" + timeSecText + "." + timeMilText;
		  // return that text
		  return timeText;
	}
	
	// custom time formater from seconds
	public String convertTimeInt(int seconds)
	{
		  // E.g. 125 gives "02:05".
		  int minutes = seconds / 60;
		  int sec = seconds % 60;
		  // check minutes and append accoringy
		  if(minutes < 10)
			  timeMinText = "0" + minutes;
		  else
			  timeMinText = "" + minutes;
		  // check seconds and append accoringy
		  if(sec < 10)
			  timeSecText = "0" + sec;
		  else
			  timeSecText = "" + sec;
		  // consruct them into a text
		  timeText = timeMinText + ":" + timeSecText;
		  // return that text
		  return timeText;
	}
	
	// return a number formated text for floats
	public String convertSimpleTime(float number)
	{
		// Pads values under 10 with one zero. The format gives up to two decimals in the default
		// locale, e.g. 5.5 gives "05.5".
		if(number < 10)
			timeText = "0" + format.format(number);
		else
			timeText = "" + format.format(number);
		
		return timeText;
	}
	
}
