/*
 * Declares a single-constant enum whose only value is CourseMoneyKir.
 */
package com.briletra.activities.recommendations;

public enum Recommendation
{
	CourseMoneyKir;

}
