/*
 * Declares the vehicle, service, membership, FAQ and rating event types as static nested classes,
 * each holding its constructor arguments in fields. AddVehicleJob, DeleteVehicleJob, FaqJob and
 * MembershipJob post their Done or Loaded event after a 200 reply, and their Error event after any
 * other status or a thrown error.
 */
package com.sellano.hyundaicare.event;

import com.sellano.hyundaicare.model.Membership;
import com.sellano.hyundaicare.model.MyException;
import com.sellano.hyundaicare.model.ServiceHistoryVehicle;

import java.util.ArrayList;

public final class VehicleEvents {

    public static final class ServiceHistoryLoaded {
        public ArrayList<ServiceHistoryVehicle> vehicles;

        public ServiceHistoryLoaded(ArrayList<ServiceHistoryVehicle> vehicles) {
            this.vehicles = vehicles;
        }
    }

    public static final class VehicleListError {
        /**
         * Private with no accessor here, so a receiver outside this class learns only from the
         * event's type that the failure happened.
         */
        private MyException error;

        public VehicleListError(MyException error) {
            this.error = error;
        }
    }

    public static final class ServiceReminderDone {
    }

    public static final class VehicleAddDone {
    }

    public static final class VehicleAddError {
        public MyException error;
        /**
         * AddVehicleJob passes its own vehicle number here, so a receiver can tell which add
         * failed.
         */
        public String vehicleNo;

        public VehicleAddError(MyException error, String vehicleNo) {
            this.error = error;
            this.vehicleNo = vehicleNo;
        }
    }

    public static final class VehicleAddStarted {
    }

    public static final class VehicleDeleteDone {
    }

    public static final class VehicleDeleteError {
        public MyException error;

        public VehicleDeleteError(MyException error) {
            this.error = error;
        }
    }

    public static final class MembershipLoaded {
        /**
         * Built by MembershipJob from the body of a 200 reply through Membership.fromJson.
         */
        public Membership membership;

        public MembershipLoaded(Membership membership) {
            this.membership = membership;
        }
    }

    public static final class MembershipError {
        public MyException error;

        public MembershipError(MyException error) {
            this.error = error;
        }
    }

    public static final class FaqLoaded {
        /**
         * FaqJob sets this to the reply's WYSIWYG value, or to an empty string when that key is
         * absent.
         */
        public String text;

        public FaqLoaded(String text) {
            this.text = text;
        }
    }

    public static final class FaqError {
        /**
         * As in VehicleListError, the error is private and cannot be read outside this class.
         */
        private MyException error;

        public FaqError(MyException error) {
            this.error = error;
        }
    }

    public static final class RatingStarted {
    }

    /**
     * rating and centreName are kept as given, with no checks or trimming.
     */
    public static final class RatingSent {

        public String rating;
        public String centreName;

        public RatingSent(String rating, String centreName) {
            this.rating = rating;
            this.centreName = centreName;
        }
    }

    public static final class ServiceHistoryError {
        public MyException error;

        public ServiceHistoryError(MyException error) {
            this.error = error;
        }
    }

    public static final class SurveyDeclined {
    }

    public static final class SurveyDeclineError {
        public MyException error;

        public SurveyDeclineError(MyException error) {
            this.error = error;
        }
    }

    public static final class VehicleError {
        /**
         * As in VehicleListError, the error is private and cannot be read outside this class.
         */
        private MyException error;

        public VehicleError(MyException error) {
            this.error = error;
        }
    }

    public static final class ServiceReminderError {
        public MyException error;

        public ServiceReminderError(MyException error) {
            this.error = error;
        }
    }

    public static final class RatingError {
        public MyException error;

        public RatingError(MyException error) {
            this.error = error;
        }
    }

}
