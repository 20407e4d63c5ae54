/*
 * Holds one opening-hours entry, which ServiceCentre keeps in a list: the day and the hours as
 * free text, plus a closed flag.
 */
package com.sellano.hyundaicare.model;

public class OperatingHour {

    private String WorkingDay;
    private String WorkingHour;
    private boolean IsClosed;

    public String getWorkingDay() {
        return WorkingDay;
    }

    public void setWorkingDay(String aWorkingDay) {
        WorkingDay = aWorkingDay;
    }

    public String getWorkingHour() {
        return WorkingHour;
    }

    public void setWorkingHour(String aWorkingHour) {
        WorkingHour = aWorkingHour;
    }

    /**
     * The getter drops the Is prefix but the setter keeps it. isClosed() and setIsClosed() still
     * read and write the same flag, which is false until set.
     */
    public boolean isClosed() {
        return IsClosed;
    }

    public void setIsClosed(boolean aClosed) {
        IsClosed = aClosed;
    }
}
