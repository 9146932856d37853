/*
 * One shared instance, returned by a(), names every thread it creates
 * heartbeat-information-executor and sets nothing else on it.
 */
package com.google.firebase.k;

import java.util.concurrent.ThreadFactory;

/** A thread factory for heartbeat operations. */
final class c_2 implements ThreadFactory {

  private static final c_2 b = new c_2();

  private c_2() {}

  public static ThreadFactory a() {
    return b;
  }

  @Override
  public Thread newThread(Runnable r) {
    return new Thread(r, "heartbeat-information-executor");
  }
}
