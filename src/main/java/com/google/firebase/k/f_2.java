package com.google.firebase.k;

/** Tells which heartbeats are due for a given SDK tag. */
public interface f_2 {

  /**
   * Codes are 0, 1, 2 and 3, and f() returns them. COMBINED's 3 equals SDK's 1 plus GLOBAL's 2.
   */
  enum a {
    NONE(0),
    SDK(1),
    GLOBAL(2),
    COMBINED(3);

    private final int b;

    a(int code) {
      this.b = code;
    }

    public int f() {
      return b;
    }
  }

  a a(String heartBeatTag);
}
