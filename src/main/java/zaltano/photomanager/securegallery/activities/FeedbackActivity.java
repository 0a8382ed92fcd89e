/*
 * Collects a feedback title and description, checks that both are non-empty, and posts them along
 * with app version, app name, SDK level, device model and package name through a Retrofit service
 * that is built once and cached statically. A progress dialog stays up while the request runs and
 * is dismissed in every callback path. A 200 reply whose body has a true status shows the server's
 * message and clears both fields, while any other code or a transport failure shows a fallback
 * toast. Each request goes through an interceptor that adds fixed headers, and both the back and
 * send taps increment GalleryApp.Ads_Counter before acting.
 */
package zaltano.photomanager.securegallery.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import zaltano.photomanager.securegallery.ApiResponse;
import zaltano.photomanager.securegallery.FeedbackApi;
import zaltano.photomanager.securegallery.GalleryApp;
import zaltano.photomanager.securegallery.R;
import zaltano.photomanager.securegallery.util.AdInitializer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FeedbackActivity extends AppCompatActivity {
    EditText et_feedback, title;
    private static Retrofit retrofit;
    public static final String BASE_URL = "https://feedback-service.example/api/";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AdInitializer.INSTANCE.setLanguage(FeedbackActivity.this);
        super.onCreate(savedInstanceState);
        SplashActivityNew.Companion.setStatusBarColor(this);
        setContentView(R.layout.activity_feedback);
        et_feedback = findViewById(R.id.et_feedback);
        title = findViewById(R.id.TextTitle);
        // Called right after the layout is set, when no view may have focus yet; in that case
        // getCurrentFocus returns null and nothing is hidden.
        closeKeyboard();
        clickListener();
    }

    private void clickListener() {
        findViewById(R.id.back).setOnClickListener(new FeedbackClickListener(this, 0));
        findViewById(R.id.lib_feedback_button).setOnClickListener(new FeedbackClickListener(this, 1));
    }

    private void closeKeyboard() {
        // Any exception here is printed and swallowed so that screen setup continues.
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            View view = this.getCurrentFocus();
            if (view != null) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void onclick() {
        // Only a truly empty string matches, so a title of "  " passes. The title is checked
        // first, so when both fields are empty only the title toast appears.
        if (title.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(FeedbackActivity.this, "Please enter title", Toast.LENGTH_SHORT).show();
        } else if (et_feedback.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(FeedbackActivity.this, "Please enter description", Toast.LENGTH_SHORT).show();
        } else {
            PackageInfo pInfo = null;
            try {
                pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // If the package lookup failed, pInfo is still null and this throws a
            // NullPointerException before any request is sent.
            Objects.requireNonNull(pInfo);
            String version = pInfo.versionName;
            String appname = getResources().getString(R.string.app_name);
            // The SDK level is sent as text, for example 34 becomes "34".
            int sdkVersion = Build.VERSION.SDK_INT;
            String devicename = Build.MODEL;
            String packagename = getPackageName();
            PostFeedback(version, appname, String.valueOf(sdkVersion), devicename, packagename, title.getText().toString(), et_feedback.getText().toString());
        }
    }


    private void PostFeedback(final String version, final String appname, final String osversion, final String devicename, final String packagename, final String subject, final String etFeedback) {
        final ProgressDialog progressDoalog = new ProgressDialog(FeedbackActivity.this);
        progressDoalog.setMessage("Send Suggestion...");
        progressDoalog.show();

        FeedbackApi api = FeedbackActivity.getClient().create(FeedbackApi.class);
        // Retrofit binds arguments by position, so this order (appname, packagename, subject,
        // text, device, osversion, version) must match the FeedbackApi method, which differs from
        // PostFeedback's own parameter order.
        api.sendfeedback(appname, packagename, subject, etFeedback, devicename, osversion, version).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(@NonNull Call<ApiResponse> call, @NonNull retrofit2.Response<ApiResponse> response) {
                // Only exactly 200 counts as success; a 201 or 204 takes the else branch and shows
                // the fallback toast.
                if (response.code() == 200) {
                    if (progressDoalog.isShowing()) {
                        progressDoalog.dismiss();
                    }
                    // When the body is null or its status is false, no toast is shown.
                    if (response.body() != null && response.body().getStatus()) {
                        Toast.makeText(FeedbackActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        et_feedback.setText("");
                        title.setText("");
                    }
                } else {
                    if (progressDoalog.isShowing()) {
                        progressDoalog.dismiss();
                    }
                    Toast.makeText(FeedbackActivity.this, "Please send feedback in playstore", Toast.LENGTH_SHORT).show();

                }
            }

            // Reached on transport problems such as no connection or the 100-second timeouts, not
            // on HTTP error codes.
            @Override
            public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable t) {
                if (progressDoalog.isShowing()) {
                    progressDoalog.dismiss();
                }
                Toast.makeText(FeedbackActivity.this, "Please send feedback in playstore", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Built on the first call and reused afterwards, so the base URL property and client settings
     * are read only once per process.
     */
    public static Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    // The "feedback.base.url" system property points the app at another feedback
                    // server (a local one in tests); without it the app's own server is used.
                    .baseUrl(System.getProperty("feedback.base.url", BASE_URL))
                    .client(new OkHttpClient.Builder().addInterceptor(FeedbackActivity::addAuthHeaders).connectTimeout(100, TimeUnit.SECONDS).readTimeout(100, TimeUnit.SECONDS).build())
                    .addConverterFactory(GsonConverterFactory.create())
                    // The answer touches the screen, so it is handed back on the main thread.
                    .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
        // Finishes directly without calling super and without setting any result.
        finish();
    }

    /**
     * Static entry point that forwards to the private handler, which counts the tap and then runs
     * the validation and send in onclick.
     */
    public static void onFeedbackButtonClick(FeedbackActivity activity, View view) {
        activity.handleFeedbackClick(view);
    }

    /**
     * Static entry point that forwards to the private back handler.
     */
    public static void onBackClick(FeedbackActivity activity, View view) {
        activity.handleBackClick(view);
    }

    private void handleBackClick(View view) {
        GalleryApp.Ads_Counter++;
        onBackPressed();
    }

    private void handleFeedbackClick(View view) {
        GalleryApp.Ads_Counter++;
        onclick();
    }

    /**
     * Builds a copy of the outgoing request with two added headers. addHeader appends rather than
     * replaces, so a header with the same name already on the request is kept alongside the new
     * one.
     */
    public static okhttp3.Response addAuthHeaders(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request.Builder builder = originalRequest.newBuilder()
                .addHeader("Authorization", "zaltano.photomanager.securegallery")
                .addHeader("content-type", "application/json");
        Request newRequest = builder.build();
        return chain.proceed(newRequest);
    }

}
