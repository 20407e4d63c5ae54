/*
 * Defines the PDPA event types as static nested classes: PdpaLoaded carries a PDPA object and
 * PdpaError a MyException, each in a public field set once by its constructor.
 */
package com.sellano.hyundaicare.event;

import com.sellano.hyundaicare.model.MyException;
import com.sellano.hyundaicare.model.PDPA;

/**
 * PdpaDisagreed and PdpaAgreed carry no data and signal by their type alone.
 */
public final class PdpaEvents {
    public static final class PdpaDisagreed {
    }

    public static final class PdpaAgreed {
    }

    public static final class PdpaLoaded {
        public PDPA pdpa;

        public PdpaLoaded(PDPA pdpa) {
            this.pdpa = pdpa;
        }

    }

    public static final class PdpaError {
        public MyException error;

        public PdpaError(MyException error) {
            this.error = error;
        }
    }
}
