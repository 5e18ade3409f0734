/*
 * Declares seven int constants with consecutive values inside a nested static class, so other code
 * can refer to them by name.
 */
package com.google.android.gms.ads.c;

public final class a_2 {

  public static final class a_3 {
    public static final int s1 = 2131624122;

    public static final int s2 = 2131624123;

    public static final int s3 = 2131624124;

    public static final int s4 = 2131624125;

    public static final int s5 = 2131624126;

    public static final int s6 = 2131624127;

    public static final int s7 = 2131624128;
  }
}
