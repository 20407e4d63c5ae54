package com.sellano.hyundaicare.event;

import com.sellano.hyundaicare.model.MyException;
import com.sellano.hyundaicare.model.User;

/**
 * Event classes for account flows. Each holds at most a User or the MyException that ended the
 * request.
 */
public final class AccountEvents {

    /**
     * PasswordChanged, SessionEnded, RegisterDone, LogoutDone and AccountVerified carry no data and
     * signal by their type alone.
     */
    public static final class PasswordChanged {
    }

    public static final class UserLoaded {
        public User user;

        public UserLoaded(User user) {
            this.user = user;
        }

    }

    public static final class UserUpdated {
        /**
         * Holds the reference as passed; the User is not copied.
         */
        public User user;

        public UserUpdated(User user) {
            this.user = user;
        }
    }

    public static final class UpdateError {
        public MyException error;

        public UpdateError(MyException error) {
            this.error = error;
        }
    }

    public static final class DeleteError {
        public MyException error;

        public DeleteError(MyException error) {
            this.error = error;
        }
    }

    public static final class ProfileError {
        public MyException error;

        public ProfileError(MyException error) {
            this.error = error;
        }
    }

    public static final class SessionEnded {
    }

    public static final class RegisterDone {
    }

    public static final class RegisterError {
        public MyException error;

        public RegisterError(MyException error) {
            this.error = error;
        }
    }

    public static final class SignInError {
        public MyException error;

        public SignInError(MyException error) {
            this.error = error;
        }
    }

    public static final class LogoutDone {
    }

    public static final class AccountVerified {
    }
}
