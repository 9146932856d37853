package com.google.firebase.n;

/**
 * Provides a factory which is responsible for creating instances of {@code c_2}.
 */
final class b implements com.google.firebase.components.h_2 {

  private static final b a = new b();

  private b() {}

  public static com.google.firebase.components.h_2 a() {
    return a;
  }

  @Override
  public Object create(com.google.firebase.components.e_2 container) {
    // Builds c_2 from every f_2 registered in the container, plus the d_2 returned by d_2.a().
    return new c_2(container.d(f_2.class), d_2.a());
  }
}
