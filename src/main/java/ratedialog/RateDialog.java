/*
 * Shows a five-star rating dialog over an AppCompatActivity. Tapping a star stores the count in
 * rating, and updateStars repaints the stars, relabels the submit button and plays a matching
 * Lottie clip; the submit button then branches on that same rating. Stars four and five pulse to
 * draw the eye until the rating reaches them. Submitting with zero stars does nothing, so the
 * dialog stays open until a star or the later button is tapped.
 */
package ratedialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.swiperefreshlayout.widget.c_2;

import com.airbnb.lottie.LottieAnimationView;

import zaltano.photomanager.securegallery.R;
import zaltano.photomanager.securegallery.activities.FeedbackActivity;

public final class RateDialog extends Dialog implements View.OnClickListener {
  public final AppCompatActivity activity;
  public final LottieAnimationView lottieLayer;
  public final TextView submitButton;
  /**
   * Index i holds star i+1, so a rating of n lights indices 0 to n-1.
   */
  public final AppCompatImageView[] stars = new AppCompatImageView[5];
  /**
   * Stays 0 until a star is tapped; only the five star cases set it, so it stays within 0 to 5.
   */
  public int rating;
  public final SharedPreferences preferences;

  public RateDialog(AppCompatActivity context) {
    super(context, android.R.style.Theme_Material_Dialog);
    activity = context;

    // Must run before setContentView, since Android rejects window feature requests once content
    // is set.
    requestWindowFeature(Window.FEATURE_NO_TITLE);

    setContentView(R.layout.rate_dailog_new);

    // Starts from the current window attributes so only size and gravity change: full screen
    // width, height fitted to the content.
    WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    params.copyFrom(getWindow().getAttributes());
    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
    params.width = WindowManager.LayoutParams.MATCH_PARENT;
    params.gravity = Gravity.CENTER;

    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    getWindow().setAttributes(params);

    submitButton = findViewById(R.id.tv_submit);
    TextView laterButton = findViewById(R.id.tv_later);
    submitButton.setOnClickListener(this);
    laterButton.setOnClickListener(this);

    AppCompatImageView star1 = findViewById(R.id.star_1);
    AppCompatImageView star2 = findViewById(R.id.star_2);
    AppCompatImageView star3 = findViewById(R.id.star_3);
    AppCompatImageView star4 = findViewById(R.id.star_4);
    AppCompatImageView star5 = findViewById(R.id.star_5);
    lottieLayer = findViewById(R.id.lottie_layer_name);
    star1.setOnClickListener(this);
    star2.setOnClickListener(this);
    star3.setOnClickListener(this);
    star4.setOnClickListener(this);
    star5.setOnClickListener(this);

    // Stars go into the array in on-screen order, which updateStars and the pulse handling rely
    // on.
    stars[0] = star1;
    stars[1] = star2;
    stars[2] = star3;
    stars[3] = star4;
    stars[4] = star5;
    // Only stars four and five pulse at first.
    stars[3].startAnimation(createPulseAnimation());
    stars[4].startAnimation(createPulseAnimation());
    rating = 0;
    // The layout's rating bar is hidden; the five image views act as the rating control instead.
    final View _ratingBar = findViewById(R.id.scaleRatingBar);
    _ratingBar.setVisibility(View.GONE);

    preferences = context.getSharedPreferences("mypref3", Context.MODE_PRIVATE);

    final LottieAnimationView lottieAnimationView = findViewById(R.id.lottie);

    // The listener is given both this dialog and the animation view it is attached to.
    lottieAnimationView.addAnimatorListener(new c_2(2, this, lottieAnimationView));
  }

  /**
   * Shrinks a view to 80% about its centre over 300 ms, then plays back, repeating forever; each
   * call builds a new instance so the two stars never share one.
   */
  public static ScaleAnimation createPulseAnimation() {
    ScaleAnimation animation = new ScaleAnimation(
            1f, 0.8f,
            1f, 0.8f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f);
    animation.setRepeatCount(Animation.INFINITE);
    animation.setRepeatMode(Animation.REVERSE);
    animation.setDuration(300);
    animation.setInterpolator(new AccelerateInterpolator());
    return animation;
  }

  /**
   * For example, rating 3 lights indices 0 to 2 and dims indices 3 and 4.
   */
  public final void updateStars() {
    for (int i = 0; i < stars.length; i++) {
      if (i < rating) {
        stars[i].setImageResource(R.drawable.img_ratepress);
      } else {
        stars[i].setImageResource(R.drawable.img_rateunpress);
      }
    }

    // At four or five the button reads submit and the "orientation" flag in mypref3 is written
    // true on every such repaint, before any submit.
    if (rating < 4) {
      submitButton.setText(R.string.feed_back);

    } else {
      final SharedPreferences.Editor editor = preferences.edit();
      editor.putBoolean("orientation", true);
      editor.apply();
      submitButton.setText(R.string.submit);

    }
    // Each rating from 1 to 5 loads its own asset clip and plays it; rating 0 matches no branch.
    if (rating == 1) {
      lottieLayer.setAnimation("01.json");
      lottieLayer.playAnimation();
    } else if (rating == 2) {
      lottieLayer.setAnimation("02.json");
      lottieLayer.playAnimation();
    } else if (rating == 3) {
      lottieLayer.setAnimation("03.json");
      lottieLayer.playAnimation();
    } else if (rating == 4) {
      lottieLayer.setAnimation("04.json");
      lottieLayer.playAnimation();
    } else if (rating == 5) {
      lottieLayer.setAnimation("05.json");
      lottieLayer.playAnimation();
    }

  }

  @SuppressLint("NonConstantResourceId")
  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.tv_submit:
        // Four or five stars opens an ACTION_VIEW intent on a store page and marks is_rated_2 true
        // in a separate preferences file before closing.
        if (rating >= 4) {//giving 4 and 5 star
          activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=zaltano.photomanager.securegallery")));
          SharedPreferences.Editor editor = activity.getSharedPreferences("PHOTO_EDITOR_PRO_2019", Context.MODE_PRIVATE).edit();
          editor.putBoolean("is_rated_2", true);
          editor.apply();
          dismiss();
        } else if (rating > 0) {//giving 1 to 3 stars
          activity.startActivity(new Intent(activity, FeedbackActivity.class));
          dismiss();
        }
        break;
      case R.id.tv_later:
        dismiss();
        break;

      case R.id.star_1:
        rating = 1;
        updateStars();
        // Stars one to three restart the pulse on stars four and five, replacing any animation
        // already running on them.
        stars[3].startAnimation(createPulseAnimation());
        stars[4].startAnimation(createPulseAnimation());
        break;
      case R.id.star_2:
        rating = 2;
        updateStars();
        stars[3].startAnimation(createPulseAnimation());
        stars[4].startAnimation(createPulseAnimation());
        break;
      case R.id.star_3:
        rating = 3;
        updateStars();
        stars[3].startAnimation(createPulseAnimation());
        stars[4].startAnimation(createPulseAnimation());
        break;
      case R.id.star_4:
        rating = 4;
        updateStars();
        // Four stops the pulse on star four but keeps star five pulsing; the null check guards a
        // view with no animation set.
        if (stars[3].getAnimation() != null)
          stars[3].getAnimation().cancel();
        stars[4].startAnimation(createPulseAnimation());
        break;
      case R.id.star_5:
        rating = 5;
        updateStars();
        // Five stops both pulses, since no higher star remains to point at.
        if (stars[3].getAnimation() != null) {
          stars[3].getAnimation().cancel();
        }
        if (stars[4].getAnimation() != null) {
          stars[4].getAnimation().cancel();
        }
        break;
    }
  }
}
