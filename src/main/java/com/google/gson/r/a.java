package com.google.gson.r;

import com.google.gson.internal.$Gson$Preconditions;
import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Holds a canonical Type, its raw class and a hash computed once. Both constructors set all three,
 * and none of them changes afterwards.
 */
public class a<T> {
  final Type b;
  final Class<? super T> a;
  final int c;

  public static <T> a<T> a(Class<T> clazz) {
    return new a<T>(clazz);
  }

  public static a<?> b(Type type) {
    return new a<>(type);
  }
  /**
   * Constructs a new type literal. Derives represented class from type parameter.
   *
   * <p>Clients create an empty anonymous subclass. Doing so embeds the type parameter in the
   * anonymous class's type hierarchy so we can reconstitute it at runtime despite erasure.
   */
  @SuppressWarnings("unchecked")
  protected a() {
    this.b = d(getClass());
    this.a = (Class<? super T>) $Gson$Types.getRawType(b);
    // The hash is cached because the final type never changes after construction.
    this.c = b.hashCode();
  }

  a(Type type) {
    // A null type is rejected before canonicalizing. Canonical form lets equal types built in
    // different ways compare equal.
    this.b = $Gson$Types.canonicalize($Gson$Preconditions.checkNotNull(type));
    this.a = (Class<? super T>) $Gson$Types.getRawType(this.b);
    this.c = this.b.hashCode();
  }
  /** Returns the type from super class's type parameter in {@link $Gson$Types#canonicalize form}. */
  static Type d(Class<?> subclass) {
    Type superclass = subclass.getGenericSuperclass();
    // A plain Class superclass means the subclass gave no type argument, so there is nothing to
    // read.
    if (superclass instanceof Class) {
      throw new RuntimeException("Missing type parameter.");
    }
    ParameterizedType parameterized = (ParameterizedType) superclass;
    // Only the direct superclass is read, and its first type argument is taken.
    return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
  }
  /** Returns the raw (non-generic) type for this type. */
  public final Class<? super T> c() {
    return a;
  }
  /** Gets underlying {@code Type} instance. */
  public final Type e() {
    return b;
  }

  @Override
  public final boolean equals(Object o) {
    // Compares full canonical types, not raw classes, so two parameterizations of the same class
    // differ.
    return o instanceof a<?> && $Gson$Types.equals(b, ((a<?>) o).b);
  }

  @Override
  public final int hashCode() {
    return this.c;
  }

  @Override
  public final String toString() {
    return $Gson$Types.typeToString(b);
  }
}
