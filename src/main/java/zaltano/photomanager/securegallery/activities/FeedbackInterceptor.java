/*
 * OkHttp interceptor that hands each request chain to FeedbackActivity.addAuthHeaders and returns
 * whatever response that call produces.
 */
package zaltano.photomanager.securegallery.activities;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class FeedbackInterceptor implements Interceptor {

  @Override
  public final Response intercept(Interceptor.Chain chain) throws java.io.IOException {
    return FeedbackActivity.addAuthHeaders(chain);
  }
}
