/*
 * The application class stores itself and a WlaDatabaseHelper in static fields, then initializes
 * RequestManager and PrefsHelper with itself.
 */
package com.zalbevo.timehotels;

import app.booking.network.PrefsHelper;
import app.booking.network.RequestManager;
import app.booking.network.WlaDatabaseHelper;

import android.app.Application;

public final class HotelApp extends Application {

  public static HotelApp instance;

  public static WlaDatabaseHelper helper;

  @Override
  public void onCreate() {
    // This is set before super.onCreate and before the helpers below receive it, so static reads
    // such as Filter's HotelApp.instance find it after start.
    instance = this;
    super.onCreate();
    helper = new WlaDatabaseHelper(instance);
    // Nothing is sent or stored until these two exist.
    RequestManager.init(instance);
    PrefsHelper.init(instance);
  }
}
