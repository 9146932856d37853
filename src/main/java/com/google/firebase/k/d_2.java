/*
 * Decides which heartbeat kinds are due for an SDK tag by asking the g_2 from its provider two
 * yes/no questions at one timestamp and folding the answers into f_2.a. The provider is built from
 * a.a and wrapped in t. b() registers the Context-based constructor as the factory for f_2.
 */
package com.google.firebase.k;

import android.content.Context;

import com.google.firebase.components.q;
import com.google.firebase.components.t;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Default {@link f_2} implementation. */
public class d_2 implements f_2 {

  private static final ThreadFactory c = c_2.a();
  private com.google.firebase.l.b<g_2> a_4;
  private final Executor b_3;

  /**
   * Core size 0, maximum 1 and an unbounded queue give at most one worker thread, and that thread
   * ends after 30 idle seconds.
   */
  d_2(Context context, Set<e_2> heartBeatSources) {
    this(
        new t(com.google.firebase.k.a.a(context)),
        heartBeatSources,
        new ThreadPoolExecutor(
            /* corePoolSize= */ 0,
            /* maximumPoolSize= */ 1,
            /* keepAliveTime= */ 30,
            TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(),
            c));
  }

  public static com.google.firebase.components.d_2<f_2> b() {
    com.google.firebase.components.d_2.b builder = com.google.firebase.components.d_2.a(f_2.class);
    builder.b(q.i(Context.class));
    builder.b(q.j(e_2.class));
    builder.e(container -> new d_2(container.a(Context.class), container.d(e_2.class)));
    return builder.c();
  }

  @Override
  public f_2.a a(String key) {
    long now = System.currentTimeMillis();

    // Both lookups run on every call, the per-key one first, with the same now value. For example,
    // true and true maps to COMBINED, whose code 3 equals SDK's 1 plus GLOBAL's 2.
    boolean sdkHeartBeat = this.a_4.get().d(key, now);
    boolean globalHeartBeat = this.a_4.get().c(now);

    if (sdkHeartBeat && globalHeartBeat) {
      return f_2.a.COMBINED;
    } else if (globalHeartBeat) {
      return f_2.a.GLOBAL;
    } else if (sdkHeartBeat) {
      return f_2.a.SDK;
    } else {
      return f_2.a.NONE;
    }
  }

  d_2(
      com.google.firebase.l.b<g_2> storage,
      Set<e_2> heartBeatSources,
      Executor executor) {
    this.a_4 = storage;
    this.b_3 = executor;
  }
}
