/*
 * Holds a ComponentName for SystemJobService, built from the application context of whatever
 * Context is passed in, plus a TAG string set once at class load.
 */
package app.work;

import android.content.ComponentName;
import android.content.Context;

import androidx.work.impl.background.systemjob.SystemJobService;
import androidx.work.s_2;

public final class SystemJobInfoConverter {
  public static final String TAG;
  public final ComponentName componentName;

  static {
    TAG = s_2.f("SystemJobInfoConverter");
  }

  public SystemJobInfoConverter(Context context) {
    context = context.getApplicationContext();
    componentName = new ComponentName(context, SystemJobService.class);
  }

}
