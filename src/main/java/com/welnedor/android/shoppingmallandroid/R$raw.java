/*
 * Holds one int constant, 2131034112, which lies outside the string and menu ranges.
 */
package com.welnedor.android.shoppingmallandroid;

public final class R$raw {
  public R$raw() {}
  
  public static final int gtm_analytics = 2131034112;
}
