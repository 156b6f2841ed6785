/*
 * A MainFragment subclass whose cValue2 forwards its argument to cValue.
 */
package com.branotec.gurumannsir;

public class Tab2 extends MainFragment {

    public String cValue2(String value) {
        return cValue(value);
    }
}
