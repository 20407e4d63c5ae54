/*
 * Declares the account event types as static nested classes that serve as messages. UserLoaded and
 * LoginDone carry a User, and each ...Error type carries a MyException, all in public fields set
 * once by the constructor.
 */
package com.sellano.hyundaicare.event;

import com.sellano.hyundaicare.model.MyException;
import com.sellano.hyundaicare.model.User;

/**
 * Only namespaces the nested classes and has no state of its own, so code names events as
 * AccountEvents.LoginDone and the like.
 */
public final class AccountEvents {

    /**
     * PasswordChanged, RegistrationDone, ProfileUpdated, LogoutDone and AccountVerified carry no
     * data and signal by their type alone.
     */
    public static final class PasswordChanged {
    }

    public static final class UserLoaded {
        /**
         * Kept as given, with no null check; the field is public and not final, so a receiver
         * could replace it.
         */
        public User user;

        public UserLoaded(User user) {
            this.user = user;
        }

    }

    public static final class LoginDone {
        public User user;

        public LoginDone(User user) {
            this.user = user;
        }
    }

    public static final class UserLoadError {
        public MyException error;

        public UserLoadError(MyException error) {
            this.error = error;
        }
    }

    public static final class LoginError {
        public MyException error;

        public LoginError(MyException error) {
            this.error = error;
        }
    }

    public static final class AccountVerifyError {
        public MyException error;

        public AccountVerifyError(MyException error) {
            this.error = error;
        }
    }

    public static final class RegistrationDone {
    }

    public static final class ProfileUpdated {
    }

    public static final class ProfileUpdateError {
        public MyException error;

        public ProfileUpdateError(MyException error) {
            this.error = error;
        }
    }

    public static final class RegistrationError {
        public MyException error;

        public RegistrationError(MyException error) {
            this.error = error;
        }
    }

    public static final class LogoutDone {
    }

    public static final class AccountVerified {
    }
}
