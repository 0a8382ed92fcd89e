/*
 * Reads from JobParameters the content authorities and content URIs reported as having triggered
 * the job, returning the arrays as given.
 */
package app.work;

import android.app.job.JobParameters;
import android.net.Uri;

public abstract class JobTriggerUtils {

  public static String[] getTriggeredAuthorities(JobParameters jobParameters) {
    return jobParameters.getTriggeredContentAuthorities();
  }

  public static Uri[] getTriggeredUris(JobParameters jobParameters) {
    return jobParameters.getTriggeredContentUris();
  }
}
