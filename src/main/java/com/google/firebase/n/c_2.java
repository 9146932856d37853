/*
 * Produces a space-separated string of b()/c() pairs. The injected f_2 set is joined once in the
 * constructor, and a() adds the registry's current b() entries on each call when that set is
 * non-empty. b() registers the factory returned by b.a().
 */
package com.google.firebase.n;

import com.google.firebase.components.q;

import java.util.Iterator;
import java.util.Set;

/**
 * Default {@linkplain i_2} implementation which combines data from {@linkplain f_2}s and
 * {@linkplain d_2}.
 */
public class c_2 implements i_2 {

  private final String a;
  private final d_2 b_3;

  c_2(Set<f_2> libraryVersions, d_2 registry) {
    this.a = d(libraryVersions);
    this.b_3 = registry;
  }

  public static com.google.firebase.components.d_2<i_2> b() {
    com.google.firebase.components.d_2.b builder = com.google.firebase.components.d_2.a(i_2.class);
    builder.b(q.j(f_2.class));
    builder.e(b.a());
    return builder.c();
  }

  /**
   * Joins each entry as b(), '/', c(), with one space between entries and none after the last. An
   * empty set gives an empty string, and two entries give "x/1 y/2".
   */
  private static String d(Set<f_2> libs) {
    StringBuilder result = new StringBuilder();
    for (Iterator<f_2> iterator = libs.iterator(); iterator.hasNext(); ) {
      f_2 lib = iterator.next();
      result.append(lib.b());
      result.append('/');
      result.append(lib.c());
      if (iterator.hasNext()) {
        result.append(' ');
      }
    }
    return result.toString();
  }

  @Override
  public String a() {
    if (b_3.b().isEmpty()) {
      return this.a;
    }
    return a + ' ' + d(b_3.b());
  }
}
