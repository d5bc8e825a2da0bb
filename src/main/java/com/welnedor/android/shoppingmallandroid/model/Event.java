package com.welnedor.android.shoppingmallandroid.model;

/**
 * The reply of users/event carries nothing the app reads.
 */
public class Event {
}
