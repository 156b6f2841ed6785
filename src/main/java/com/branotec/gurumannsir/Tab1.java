/*
 * A MainFragment subclass whose cValue1 forwards its argument to cValue.
 */
package com.branotec.gurumannsir;

public class Tab1 extends MainFragment {

    public String cValue1(String value) {
        return cValue(value);
    }
}
