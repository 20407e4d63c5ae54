package com.sellano.hyundaicare.model;

import com.norrolor.android.a.f;

public class PDPA {

    /**
     * Primitive boolean, so isResult() returns false until setResult is called.
     */
    private boolean Result;

    public boolean isResult() {
        return Result;
    }

    public void setResult(boolean result) {
        Result = result;
    }

    public static PDPA fromJson(String json) {
        return f.a().a(json, PDPA.class);
    }

    @Override
    public String toString() {
        return f.a().a(this);
    }
}
