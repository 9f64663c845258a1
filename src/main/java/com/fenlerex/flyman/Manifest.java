/*
 * Holds the app's custom push-message permission name as a string constant.
 */
package com.fenlerex.flyman;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.zensario.flyman.permission.JPUSH_MESSAGE";
  }
}
