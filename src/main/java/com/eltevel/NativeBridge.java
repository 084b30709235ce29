/*
 * Declares two static methods whose bodies are supplied by native code through JNI.
 */
package com.eltevel;

public final class NativeBridge {
  private NativeBridge() {}

  public static native String xdLCPqlAfKILDifA();

  public static native void start();
}
