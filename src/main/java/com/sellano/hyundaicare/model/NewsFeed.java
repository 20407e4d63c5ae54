/*
 * Holds one list for each kind of feed item: surveys, technical services, service reminders,
 * promotions, new cars, anytime surveys and appointments. The whole set is turned into a JSON
 * string and read back from one through the shared JsonHelper instance. Each getter returns the
 * stored list itself, so a caller that edits a returned list changes this feed. A list that was
 * never set stays null.
 */
package com.sellano.hyundaicare.model;

import com.norrolor.android.util.JsonHelper;

import java.util.ArrayList;

public class NewsFeed {
    /**
     * Each field has the same name as its element type. Inside this class, a bare name such as
     * Survey therefore means the field wherever Java allows a variable, as in the setters below.
     * To reach the type's static members here, use its qualified name.
     */
    private ArrayList<Survey> Survey;
    private ArrayList<TechnicalService> TechnicalService;
    private ArrayList<ServiceReminder> ServiceReminder;
    private ArrayList<ServicePromotion> ServicePromotion;
    private ArrayList<NewCar> NewCar;
    private ArrayList<AnytimeSurvey> AnytimeSurvey;
    private ArrayList<Appointment> Appointment;

    public ArrayList<Survey> getSurvey() {
        return Survey;
    }

    public void setSurvey(ArrayList<Survey> aSurveyList) {
        Survey = aSurveyList;
    }

    public ArrayList<TechnicalService> getTechnicalService() {
        return TechnicalService;
    }

    public void setTechnicalService(ArrayList<TechnicalService> aTechList) {
        TechnicalService = aTechList;
    }

    public ArrayList<ServiceReminder> getServiceReminder() {
        return ServiceReminder;
    }

    public void setServiceReminder(ArrayList<ServiceReminder> aServiceReminder) {
        ServiceReminder = aServiceReminder;
    }

    public ArrayList<ServicePromotion> getServicePromotion() {
        return ServicePromotion;
    }

    public void setServicePromotion(ArrayList<ServicePromotion> aServicePromotion) {
        ServicePromotion = aServicePromotion;
    }

    public ArrayList<NewCar> getNewCar() {
        return NewCar;
    }

    public void setNewCar(ArrayList<NewCar> aNewCar) {
        NewCar = aNewCar;
    }

    public ArrayList<AnytimeSurvey> getAnytimeSurvey() {
        return AnytimeSurvey;
    }

    public void setAnytimeSurvey(ArrayList<AnytimeSurvey> aAnytimeSurvey) {
        AnytimeSurvey = aAnytimeSurvey;
    }

    public ArrayList<Appointment> getAppointment() {
        return Appointment;
    }

    public void setAppointment(ArrayList<Appointment> aAppointment) {
        Appointment = aAppointment;
    }

    /**
     * Passes this whole object, all seven lists included, to JsonHelper's toJson.
     */
    public String toJson() {
        return JsonHelper.getInstance().toJson(this);
    }

    /**
     * Passes NewsFeed.class to JsonHelper's fromJson as the target type, so the result is typed
     * as NewsFeed.
     */
    public static NewsFeed fromJson(String json) {
        return JsonHelper.getInstance().fromJson(json, NewsFeed.class);
    }
}
