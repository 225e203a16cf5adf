/*
 * Returns the seconds part of a count as two digits: 125 gives "05".
 */
package com.dordenex.rockguitar;

public class TimeToStr {

	public static String secondsToString(long time) {
		int seconds = (int) (time % 60);
		String zero;
		zero = seconds < 10 ? "0" : "";
		return zero + seconds;

	}

}
