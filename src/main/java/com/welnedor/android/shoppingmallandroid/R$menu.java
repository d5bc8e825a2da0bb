/*
 * Holds thirty named int constants with no other logic, numbered consecutively from 2131623936 to
 * 2131623965 in declaration order. Nothing is computed or stored at run time.
 */
package com.welnedor.android.shoppingmallandroid;

public final class R$menu {
  public R$menu() {}
  
  /**
   * These are compile-time constants, so Java copies each number into any class that reads it. A
   * changed value reaches those callers only when they are recompiled.
   */
  public static final int check_in = 2131623936;
  public static final int check_in_history = 2131623937;
  public static final int edit_name = 2131623938;
  public static final int loyalty = 2131623939;
  public static final int lucky_draw = 2131623940;
  public static final int main = 2131623941;
  public static final int mall_page = 2131623942;
  public static final int map = 2131623943;
  /**
   * The eight names starting with menu_ sit in the middle of the list, at 2131623944 through
   * 2131623951, rather than forming a range of their own.
   */
  public static final int menu_faq = 2131623944;
  public static final int menu_feed_back = 2131623945;
  public static final int menu_login = 2131623946;
  public static final int menu_logs = 2131623947;
  public static final int menu_shops_coupons = 2131623948;
  public static final int menu_signup = 2131623949;
  public static final int menu_web_view = 2131623950;
  public static final int menu_zoom_image = 2131623951;
  public static final int my_base = 2131623952;
  public static final int privacy = 2131623953;
  public static final int prize = 2131623954;
  public static final int recommend = 2131623955;
  public static final int redeem = 2131623956;
  public static final int register = 2131623957;
  public static final int setting = 2131623958;
  public static final int shop_page = 2131623959;
  public static final int tabs = 2131623960;
  public static final int tutorial = 2131623961;
  public static final int user = 2131623962;
  public static final int verify_sms = 2131623963;
  public static final int wallet = 2131623964;
  public static final int weibo = 2131623965;
}
