/*
 * Describes a service location: contact details, image, distance, coordinate, opening hours and
 * booking lead times. It has a JSON round trip through JsonHelper, and toList reads a whole array
 * at once. Two flags and a HeaderType let a list mix section headers with last-visited and nearby
 * centres. SortLastVisit orders such a mixed list from those three values alone, and it is a
 * static that every caller shares.
 */
package com.sellano.hyundaicare.model;

import com.norrolor.android.util.JsonHelper;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ServiceCentre {


    /**
     * Unlike the other fields, this flag is public, so code can change it directly as well as
     * through setIsLastVisit.
     */
    public boolean IsLastVisit;
    private String DealerCode;
    private String Name;
    private String Email;
    private String PhoneNumber;
    private String Address;
    private String Area, State;
    private String ImageUrl;
    private boolean IsDealer;
    private ArrayList<OperatingHour> OperatingHours;
    /**
     * Boxed, so it can be null when no distance has been set. Unboxing a null value into a double
     * throws NullPointerException.
     */
    private Double Distance;
    private Coordinate Coordinate;
    /**
     * A separate flag from IsLastVisit. The comparator checks both, so setting one does not change
     * the other's effect on sort order.
     */
    private boolean isLastVisitItem;
    /**
     * Starts as NONE. In rank, NONE counts the same as IS_LAST, because both differ from
     * IS_NEARBY.
     */
    private HeaderType headerType = HeaderType.NONE;
    // Orders by each centre's rank: last-visit items under the IS_LAST header go after, other
    // non-last-visit entries outside the nearby header go before.
    public static Comparator<ServiceCentre> SortLastVisit = new Comparator<ServiceCentre>() {
        @Override
        public int compare(ServiceCentre lhs, ServiceCentre rhs) {
            // Each rank is -1, 0 or 1, so the difference stays between -2 and 2 and cannot
            // overflow. For example, a rank of 1 against a rank of -1 gives 2, which places lhs
            // after rhs.
            return rank(lhs) - rank(rhs);
        }

        // The checks run in order and the first match wins. IS_LAST with the item flag gives 1.
        // Otherwise IsLastVisit gives 0. Otherwise the item flag, or any header other than
        // IS_NEARBY, gives -1. An IS_NEARBY centre with both flags false keeps the starting 0.
        // Sorting a NONE entry, an IS_NEARBY entry and an IS_LAST item therefore gives them ranks
        // -1, 0 and 1 in that order.
        private int rank(ServiceCentre centre) {
            int compare = 0;
            if (centre.getHeaderType() == HeaderType.IS_LAST && centre.isLastVisitItem()) {
                compare = 1;
            } else if (centre.isLastVisit()) {
                compare = 0;
            } else if (centre.isLastVisitItem() || (centre.getHeaderType() != HeaderType.IS_NEARBY)) {
                compare = -1;
            }
            return compare;
        }
    };
    private int DaysInAdvance_NextServiceAppointment;
    private int DaysInAdvance_TechAppointment;

    public String getDealerCode() {
        return DealerCode;
    }

    public void setDealerCode(String aDealerCode) {
        DealerCode = aDealerCode;
    }

    public String getName() {
        return Name;
    }

    public void setName(String aName) {
        Name = aName;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String aEmail) {
        Email = aEmail;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String aPhoneNumber) {
        PhoneNumber = aPhoneNumber;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String aAddress) {
        Address = aAddress;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String aArea) {
        Area = aArea;
    }

    public String getState() {
        return State;
    }

    public void setState(String aState) {
        State = aState;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String aImageUrl) {
        ImageUrl = aImageUrl;
    }

    public Double getDistance() {
        return Distance;
    }

    public void setDistance(Double aDistance) {
        Distance = aDistance;
    }

    public Coordinate getCoordinate() {
        return Coordinate;
    }

    public void setCoordinate(Coordinate aCoordinate) {
        Coordinate = aCoordinate;
    }

    public ArrayList<OperatingHour> getOperatingHours() {
        return OperatingHours;
    }

    public void setOperatingHours(ArrayList<OperatingHour> aOperatingHours) {
        OperatingHours = aOperatingHours;
    }

    public boolean isDealer() {
        return IsDealer;
    }

    public void setIsDealer(boolean aDealer) {
        IsDealer = aDealer;
    }

    public boolean isLastVisit() {
        return IsLastVisit;
    }

    public void setIsLastVisit(boolean aLastVisit) {
        IsLastVisit = aLastVisit;
    }

    public HeaderType getHeaderType() {
        return headerType;
    }

    public void setHeaderType(HeaderType aType) {
        headerType = aType;
    }

    public static Comparator<ServiceCentre> getSortLastVisit() {
        return SortLastVisit;
    }

    /**
     * Replaces the comparator held in the static field, so every later user of SortLastVisit or
     * getSortLastVisit in the process gets the new one.
     */
    public static void setSortLastVisit(Comparator<ServiceCentre> comparator) {
        SortLastVisit = comparator;
    }

    public int getDaysInAdvance_NextServiceAppointment() {
        return DaysInAdvance_NextServiceAppointment;
    }

    public void setDaysInAdvance_NextServiceAppointment(int aDaysInAdvance_NextServiceAppointment) {
        DaysInAdvance_NextServiceAppointment = aDaysInAdvance_NextServiceAppointment;
    }

    public int getDaysInAdvance_TechAppointment() {
        return DaysInAdvance_TechAppointment;
    }

    public void setDaysInAdvance_TechAppointment(int aDaysInAdvance_TechAppointment) {
        DaysInAdvance_TechAppointment = aDaysInAdvance_TechAppointment;
    }

    public static ServiceCentre fromJson(String json) {
        return JsonHelper.getInstance().fromJson(json, ServiceCentre.class);
    }

    /**
     * The anonymous TypeToken subclass keeps the ArrayList<ServiceCentre> element type, which
     * erasure would otherwise lose. Parsing a JSON array therefore yields ServiceCentre objects.
     */
    public static List<ServiceCentre> toList(String json) {
        return JsonHelper.getInstance().fromJson(json, new TypeToken<ArrayList<ServiceCentre>>() {
        }.getType());
    }

    @Override
    public String toString() {
        return JsonHelper.getInstance().toJson(this);
    }

    public boolean isLastVisitItem() {
        return isLastVisitItem;
    }

    public void setIsLastVisitItem(boolean aItem) {
        isLastVisitItem = aItem;
    }

    /**
     * IS_NEARBY is the only value that rank treats differently from the others.
     */
    public static enum HeaderType {IS_LAST, IS_NEARBY, NONE}

}
