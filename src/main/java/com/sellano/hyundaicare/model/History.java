/*
 * Holds one service history entry: a numeric dealer code and the service date, kept as an unparsed
 * string.
 */
package com.sellano.hyundaicare.model;

public class History {

    private int DealerCode;

    private String ServiceDate;


    public int getDealerCode() {
        return DealerCode;
    }

    public void setDealerCode(int dealerCode) {
        DealerCode = dealerCode;
    }


    public String getServiceDate() {
        return ServiceDate;
    }

    public void setServiceDate(String serviceDate) {
        ServiceDate = serviceDate;
    }





}
