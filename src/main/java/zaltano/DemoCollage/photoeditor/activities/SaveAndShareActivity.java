package zaltano.DemoCollage.photoeditor.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import java.io.File;

import app.editor.async.SaveAndShareClickListener;
import zaltano.photomanager.securegallery.R;
import zaltano.photomanager.securegallery.util.LegacyCompatFileProvider;

/**
 * Shown after a photo or collage is saved (extra "path"): the saved image, sharing to Instagram,
 * WhatsApp, Facebook or any app, a full-screen view, back and home.
 */
public class SaveAndShareActivity extends AppCompatActivity {
    public String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_and_share);
        // Without the extra the preview stays empty and every share shows the failure toast.
        imagePath = getIntent().getStringExtra("path");
        ImageView preview = findViewById(R.id.imgPreview);
        if (imagePath != null) Glide.with(this).load(new File(imagePath)).into(preview);
        int[] buttons = {R.id.imgBack, R.id.imgHome, R.id.btnInstagram, R.id.btnWhatsapp, R.id.btnFacebook, R.id.btnShare};
        // The listener mode is the button's index: 0 back, 1 home, 2 to 4 the three app buttons, 5
        // share; 6 is the preview. Reordering the array changes what each button does.
        for (int i = 0; i < buttons.length; i++) findViewById(buttons[i]).setOnClickListener(new SaveAndShareClickListener(this, i));
        preview.setOnClickListener(new SaveAndShareClickListener(this, 6));
    }

    /** A content uri for the saved image that other apps may read; null when there is none. */
    public Uri getImageUri() {
        // A file deleted since saving also gives null.
        if (imagePath == null || !new File(imagePath).exists()) return null;
        // A content uri, since file uris cannot be passed to other apps from Android 7 on.
        return LegacyCompatFileProvider.getUri(this, new File(imagePath));
    }

    /** Shares the image to one app; without that app installed a toast says so. */
    public void shareToApp(String packageName) {
        Uri uri = getImageUri();
        if (uri == null) {
            Toast.makeText(this, "Fail to sharing", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        // Limits the share to that one app; when it is missing startActivity throws
        // ActivityNotFoundException.
        intent.setPackage(packageName);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read the uri without holding storage permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "The app is not installed", Toast.LENGTH_SHORT).show();
        }
    }
}
