/*
 * Holds the single field id this module's data binding uses, named _all.
 */
package com.mirinix.mirinix;

public class BR {
  public static final int _all = 0;
}
