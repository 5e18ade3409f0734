// Stand-in for the data-consent library's answer.
package com.b.a;

public enum b {
    NON_PERSONAL, PERSONAL;

    /** True only when the user allowed personal data. */
    public boolean a() {
        return this == PERSONAL;
    }
}
