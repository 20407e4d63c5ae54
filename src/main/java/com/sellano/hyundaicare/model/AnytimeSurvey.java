/*
 * Holds a survey's id, name and description; because it extends the empty News base, it can be
 * held wherever a News is expected, alongside NewCar.
 */
package com.sellano.hyundaicare.model;

public class AnytimeSurvey extends News {

    private String SurveyId;

    private String SurveyName;

    private String Description;


    public String getSurveyId() {
        return SurveyId;
    }

    public void setSurveyId(String surveyId) {
        this.SurveyId = surveyId;
    }

    public String getSurveyName() {
        return SurveyName;
    }

    public void setSurveyName(String surveyName) {
        this.SurveyName = surveyName;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        this.Description = description;
    }

}
