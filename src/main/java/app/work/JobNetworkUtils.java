/*
 * Returns the Network that the given JobParameters reports for the running job.
 */
package app.work;

import android.app.job.JobParameters;
import android.net.Network;

public abstract class JobNetworkUtils {

  public static Network getNetwork(JobParameters jobParameters) {
    return jobParameters.getNetwork();
  }
}
