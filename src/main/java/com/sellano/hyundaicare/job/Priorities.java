/*
 * Priority numbers handed to Params; these jobs use priorityDefault or priorityMedium.
 */
package com.sellano.hyundaicare.job;

public final class Priorities {

	public static int priorityHigh = 0;
	public static int priorityMedium = 500;
	public static int priorityDefault = 1000;
}
