// Stand-in for the event analytics kit's custom event.
package com.a.a.a;

public class k {
    final String a;

    public k(String name) {
        a = name;
    }
}
