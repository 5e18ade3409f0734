// Stand-in for the data-consent library's stored state.
package com.b.a;

public final class c {
    private final b consent;

    c(b consent) {
        this.consent = consent;
    }

    public b a() {
        return consent;
    }
}
