/*
 * Holds three permission name strings, each scoped under the app's package name, grouped in a
 * nested permission class.
 */
package com.fenvobex.iptdriver;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.fenvobex.iptdriver.permission.C2D_MESSAGE";
    public static final String MESSAGE = "com.fenvobex.iptdriver.push.permission.MESSAGE";
    public static final String MIPUSH_RECEIVE = "com.fenvobex.iptdriver.permission.MIPUSH_RECEIVE";
  }
}
