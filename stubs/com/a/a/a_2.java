// Stand-in for the crash-reporting analytics kit; it reports nothing here.
package com.a.a;

public class a_2 {
}
