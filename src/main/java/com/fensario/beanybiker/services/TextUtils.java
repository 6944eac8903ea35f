/*
 * Formats numbers as whole-number strings with default-locale grouping, using one NumberFormat
 * configured once.
 */
package com.fensario.beanybiker.services;

import java.text.NumberFormat;

public class TextUtils {
	private static final NumberFormat FORMATTER;
	
	static {
		FORMATTER = NumberFormat.getNumberInstance();
		FORMATTER.setMinimumFractionDigits(0);
		FORMATTER.setMaximumFractionDigits(0);
	}
	
	private TextUtils() {
	}

	public static String numberStyle(final int number) {
		return FORMATTER.format(number);
	}
	
	/**
	 * Fractions are rounded away, e.g. 2.7f prints as 3.
	 */
	public static String numberFloatStyle(final float number) {
		return FORMATTER.format(number);
	}

}
