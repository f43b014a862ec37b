package com.norsaro.cpytrade;

public final class Manifest {
  public static final class permission {
    /**
     * Permission name string, scoped by the app package com.norsaro.cpytrade.
     */
    public static final java.lang.String JPUSH_MESSAGE = "com.norsaro.cpytrade.permission.JPUSH_MESSAGE";
  }
}
