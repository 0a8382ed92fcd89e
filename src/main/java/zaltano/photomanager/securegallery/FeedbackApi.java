package zaltano.photomanager.securegallery;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The feedback server: a form post of the user's feedback with the app and device it came from.
 */
public interface FeedbackApi {
    /**
     * A form-encoded post to the sendfeedback path under the client's base URL. The field names
     * are the keys the server reads.
     */
    @FormUrlEncoded
    @POST("sendfeedback")
    Call<ApiResponse> sendfeedback(@Field("app_name") String appName, @Field("package_name") String packageName,
                                   @Field("subject") String subject, @Field("feedback") String feedback,
                                   @Field("device_name") String deviceName, @Field("os_version") String osVersion,
                                   @Field("app_version") String appVersion);
}
