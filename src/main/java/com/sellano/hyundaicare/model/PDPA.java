/*
 * Carries a single boolean result that is read from JSON by fromJson. toString hands the object
 * back to the same JsonHelper, so printing an instance gives its JSON form.
 */
package com.sellano.hyundaicare.model;

import com.norrolor.android.util.JsonHelper;

public class PDPA {

    /**
     * Stays false whenever it is not set, for example before any parsing.
     */
    private boolean Result;

    public boolean isResult() {
        return Result;
    }

    public void setResult(boolean result) {
        Result = result;
    }

    public static PDPA fromJson(String json) {
        return JsonHelper.getInstance().fromJson(json, PDPA.class);
    }

    @Override
    public String toString() {
        return JsonHelper.getInstance().toJson(this);
    }
}
