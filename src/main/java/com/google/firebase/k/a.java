/*
 * Supplies g_2 for the provider type: a(context) keeps the Context, and each get() call passes it
 * to g_2.a.
 */
package com.google.firebase.k;

import android.content.Context;

/** A provider for {@link g_2}. */
final class a implements com.google.firebase.l.b<g_2> {

  private final Context a;

  private a(Context context) {
    this.a = context;
  }

  public static com.google.firebase.l.b<g_2> a(Context context) {
    return new a(context);
  }

  @Override
  public g_2 get() {
    return g_2.a(a);
  }
}
