/*
 * Empty base type that lets AnytimeSurvey and NewCar share the News type.
 */
package com.sellano.hyundaicare.model;

public class News {
}
