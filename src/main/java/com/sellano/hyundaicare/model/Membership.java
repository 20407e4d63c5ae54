/*
 * Holds a membership's type, card number and points, and converts through the shared JsonHelper:
 * fromJson builds an instance from a JSON string and toString writes one back out.
 */
package com.sellano.hyundaicare.model;

import com.norrolor.android.util.JsonHelper;

public class Membership {

    private String MemberType;

    private String MemberCardNo;

    /**
     * Reads 0 until set.
     */
    private int Points;


    public String getMemberCardNo() {
        return MemberCardNo;
    }

    public void setMemberCardNo(String memberCardNo) {
        MemberCardNo = memberCardNo;
    }

    public String getMemberType() {
        return MemberType;
    }

    public void setMemberType(String memberType) {
        MemberType = memberType;
    }

    public int getPoints() {
        return Points;
    }

    public void setPoints(int points) {
        Points = points;
    }


    public static Membership fromJson(String json) {
        return JsonHelper.getInstance().fromJson(json, Membership.class);
    }

    @Override
    public String toString() {
        return JsonHelper.getInstance().toJson(this);
    }
}
