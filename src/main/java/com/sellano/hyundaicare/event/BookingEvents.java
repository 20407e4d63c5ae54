/*
 * Declares the booking event types as static nested classes, each keeping its constructor
 * arguments in public fields. BookServiceJob posts BookingDone as a sticky event after a 200
 * reply, and BookingError after any other status or a thrown error.
 */
package com.sellano.hyundaicare.event;

import com.sellano.hyundaicare.model.MyException;
import com.sellano.hyundaicare.model.ServiceCentre;
import com.sellano.hyundaicare.model.ServiceSlot;

import java.util.ArrayList;

public final class BookingEvents {

    public static final class CentreListLoaded {

        public ArrayList<ServiceCentre> centres;
        /**
         * Stored next to the centre list exactly as passed; nothing here ties it to the size of
         * the list.
         */
        public boolean hasMore;

        public CentreListLoaded(ArrayList<ServiceCentre> centres, boolean hasMore) {
            this.centres = centres;
            this.hasMore = hasMore;
        }
    }

    public static final class CentreListError {

        public MyException error;

        public CentreListError(MyException error) {
            this.error = error;
        }
    }

    public static final class CentreLoaded {
        public ServiceCentre centre;

        public CentreLoaded(ServiceCentre centre) {
            this.centre = centre;
        }
    }

    public static final class CentreError {
        public MyException error;

        public CentreError(MyException error) {
            this.error = error;
        }
    }

    public static final class SlotsError {
        public MyException error;

        public SlotsError(MyException error) {
            this.error = error;
        }
    }

    public static final class SlotsLoaded {
        /**
         * Kept by reference, so later changes that the sender makes to the list are seen by
         * receivers.
         */
        public ArrayList<ServiceSlot> slots;

        public SlotsLoaded(ArrayList<ServiceSlot> slots) {
            this.slots = slots;
        }
    }

    public static final class BookingDone {
    }

    public static final class BookingError {
        public MyException error;

        public BookingError(MyException error) {
            this.error = error;
        }
    }
}
