/*
 * Declares an empty class with no members.
 */
package com.sellano.hyundaicare.job;

public class JobTags {
}
