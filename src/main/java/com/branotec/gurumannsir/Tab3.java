/*
 * A MainFragment subclass whose cValue3 forwards its argument to cValue.
 */
package com.branotec.gurumannsir;

public class Tab3 extends MainFragment {

    public String cValue3(String value) {
        return cValue(value);
    }
}
