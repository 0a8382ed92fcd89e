/*
 * Implements HomeCallback while holding the MainHomeActivity passed in; it declares no methods of
 * its own.
 */
package zaltano.photomanager.securegallery.activities;

import homecallback.HomeCallback;

public final class MainHomeCallback implements HomeCallback {

  public final MainHomeActivity activity;

  public MainHomeCallback(MainHomeActivity activity) {
    this.activity = activity;
  }
}
