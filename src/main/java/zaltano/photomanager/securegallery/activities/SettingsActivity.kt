/*
 * Serves the settings screen: it routes button taps to theme, collage, location, vault, rating,
 * sharing, privacy policy, feedback and premium actions. The static companion handlers take the
 * activity explicitly, which lets them reach its private helpers and permission arrays. Navigation
 * that needs runtime permissions goes through checkPermissions. If everything is already granted,
 * the handler opens the target screen at once. Otherwise the request code (101, 102 or 103)
 * carries the same navigation into onRequestPermissionsResult. The theme dialog stores the chosen
 * night mode in GalleryApp, applies it through AppCompatDelegate and recreates the activity.
 */
package zaltano.photomanager.securegallery.activities

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.ActivityCompat
import app.binding.SettingsBinding
import app.binding.ThemeDialogBinding
import com.elrino.billing.ui.VslBillingActivity
import zaltano.DemoCollage.photoeditor.features.picker.CollageAlbumActivity
import zaltano.photomanager.securegallery.GalleryApp
import zaltano.photomanager.securegallery.R
import zaltano.photomanager.securegallery.location.activity.LocationActivity
import zaltano.photomanager.securegallery.util.AdInitializer
import ratedialog.RateDialog

class SettingsActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before any listener is attached; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: SettingsBinding

    /**
     * Used only below API 33, by the collage and vault paths with request codes 101 and 103.
     */
    private val mPermissionForStorage = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    // From API 33 on only the location permissions are requested
    private val mPermissionForLocationAndStorage = if (Build.VERSION.SDK_INT >= 33) {
        arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
    } else {
        // Below API 33 all four permissions go out in one request, and code 102 then needs every
        // one of them granted.
        arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AdInitializer.setLanguage(this)
        super.onCreate(savedInstanceState)
        SplashActivityNew.setStatusBarColor(this)
        binding = SettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Runs after setContentView so that every binding view exists when its listener is
        // attached.
        initClicks()
    }

    private fun initClicks() {
        // Each button gets a listener built with this activity and a distinct integer; feedback
        // takes 0 while the others run 1 to 7.
        binding.btnTheme.setOnClickListener(SettingsClickListener(this, 1))
        binding.btnCollage.setOnClickListener(SettingsClickListener(this, 2))
        binding.btnLocation.setOnClickListener(SettingsClickListener(this, 3))
        binding.btnVault.setOnClickListener(SettingsClickListener(this, 4))
        binding.btnRateApp.setOnClickListener(SettingsClickListener(this, 5))
        binding.btnShareApp.setOnClickListener(SettingsClickListener(this, 6))
        binding.btnPrivacyPolicy.setOnClickListener(SettingsClickListener(this, 7))
        binding.btnFeedback.setOnClickListener(SettingsClickListener(this, 0))
        // the premium panel opens the paywall, from its settings placement
        binding.RVPremium.setOnClickListener {
            startActivity(Intent(this, VslBillingActivity::class.java).putExtra("source", "setting"))
        }
    }

    // Requests the missing permissions; returns true only when all are already granted
    private fun checkPermissions(permissions: Array<String>, requestCode: Int): Boolean {
        // Collects only the permissions not yet granted. For example, if read storage is granted
        // and write is not, only write is requested and false is returned. An empty input array
        // requests nothing and returns true.
        val permissionsToRequest = mutableListOf<String>()
        for (permission in permissions) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(permission)
            }
        }
        if(permissionsToRequest.isNotEmpty()) {
            // The result arrives asynchronously in onRequestPermissionsResult, tagged with
            // requestCode, so the caller must not navigate when this returns false.
            ActivityCompat.requestPermissions(this, permissionsToRequest.toTypedArray(), requestCode)
            return false
        }
        return true
    }

    private fun openThemeDialog() {
        // A new dialog and binding are built on every call; nothing keeps a reference after this
        // method returns.
        val dialog = Dialog(this)
        val themeBinding = ThemeDialogBinding.inflate(layoutInflater)
        dialog.setContentView(themeBinding.root)
        // The !! throws NullPointerException if the dialog has no window; the transparent
        // background leaves only the inflated layout visible.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Checks the option that matches the stored mode. Any value other than the three listed,
        // for example MODE_NIGHT_AUTO_BATTERY, falls to else and shows system default as selected.
        when (GalleryApp.getThemeMode()) {
            AppCompatDelegate.MODE_NIGHT_YES -> {
                themeBinding.imgSystemDefault.isChecked = false
                themeBinding.imgLightMode.isChecked = false
                themeBinding.imgDarkMode.isChecked = true
            }
            AppCompatDelegate.MODE_NIGHT_NO -> {
                themeBinding.imgSystemDefault.isChecked = false
                themeBinding.imgLightMode.isChecked = true
                themeBinding.imgDarkMode.isChecked = false
            }
            AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM -> {
                themeBinding.imgSystemDefault.isChecked = true
                themeBinding.imgLightMode.isChecked = false
                themeBinding.imgDarkMode.isChecked = false
            }
            else -> {
                themeBinding.imgSystemDefault.isChecked = true
                themeBinding.imgLightMode.isChecked = false
                themeBinding.imgDarkMode.isChecked = false
            }
        }

        // The integers 0, 1 and 2 passed here are the only thing telling the three option
        // listeners apart.
        themeBinding.btnSystemDefaultMode.setOnClickListener(
            SettingsDialogClickListener(themeBinding, dialog, this, 0)
        )
        themeBinding.btnLightMode.setOnClickListener(SettingsDialogClickListener(themeBinding, dialog, this, 1))

        themeBinding.btnDarkMode.setOnClickListener(SettingsDialogClickListener(themeBinding, dialog, this, 2))

        // Skipping show while the activity is finishing avoids attaching a dialog to a window that
        // is being torn down.
        if(!isFinishing && !dialog.isShowing) {
            dialog.show()
        }
    }

    private fun privacyPolicy() {
        val uri = Uri.parse("https://privacy-policy.example/home")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        // Checking for a handler first means startActivity cannot throw ActivityNotFoundException
        // here; the toast is the fallback.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        } else {
            Toast.makeText(this, "No app can handle this request.", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The codes come from onCollageClick (101), onLocationClick (102) and onVaultClick (103).
        // A denial or an empty result, as when the request is interrupted, does nothing and leaves
        // the user on this screen.
        when (requestCode) {
            // For 101 and 103 only grantResults[0] is checked, which is the first permission actually
            // requested; for 102 every requested permission must be granted.
            101 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Same arguments as the direct path in onCollageClick, so the picker opens the
                // same way whether or not a permission prompt was needed.
                CollageAlbumActivity.start(this, 9, "collage")
                finish()
            }
            102 -> if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                val intent = Intent(this, LocationActivity::class.java)
                startActivity(intent)
                finish()
            }
            103 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                val intent = Intent(this, VaultActivity::class.java)
                startActivity(intent)
                finish()
            }
        }
    }

    /**
     * No handler here uses its view parameter; each one acts only on the passed activity or
     * dialog.
     */
    companion object {

        @JvmStatic
        fun onThemeClick(activity: SettingsActivity, view: View) {
            activity.openThemeDialog()
        }

        @JvmStatic
        fun onCollageClick(activity: SettingsActivity, view: View) {
            // Incremented before any permission check, so the counter grows on every tap, even
            // when the request is later denied.
            GalleryApp.Ads_Counter++

            if (Build.VERSION.SDK_INT < 33) {
                if (activity.checkPermissions(activity.mPermissionForStorage, 101)) {
                    CollageAlbumActivity.start(activity, 9, "collage")
                    activity.finish()
                }
            } else {
                CollageAlbumActivity.start(activity, 9, "collage")
                activity.finish()
            }
        }

        @JvmStatic
        fun onLocationClick(activity: SettingsActivity, view: View) {
            // Incremented on every tap, like the collage and vault handlers.
            GalleryApp.Ads_Counter++
            if (activity.checkPermissions(activity.mPermissionForLocationAndStorage, 102)) {
                val intent = Intent(activity, LocationActivity::class.java)
                activity.startActivity(intent)
                activity.finish()
            }
        }

        @JvmStatic
        fun onVaultClick(activity: SettingsActivity, view: View) {
            // Incremented on every tap, whatever the permission outcome.
            GalleryApp.Ads_Counter++
            if (Build.VERSION.SDK_INT < 33) {
                if (activity.checkPermissions(activity.mPermissionForStorage, 103)) {
                    activity.startActivity(Intent(activity, VaultActivity::class.java))
                    activity.finish()
                }
            } else {
                activity.startActivity(Intent(activity, VaultActivity::class.java))
                activity.finish()
            }
        }

        @JvmStatic
        fun onRateClick(activity: SettingsActivity, view: View) {
            // Without a network only a toast is shown and the preferences are never read.
            if (GalleryApp.isNetworkAvailable(activity)) {
                val preferences =
                    activity.getSharedPreferences("PHOTO_EDITOR_PRO_2019", Context.MODE_PRIVATE)
                // A missing flag counts as not rated, so the dialog keeps appearing until
                // something stores true; this method only reads the flag.
                if (!preferences.getBoolean("is_rated_2", false)) {
                    val rateDialog = RateDialog(activity)
                    rateDialog.show()
                } else {
                    Toast.makeText(activity, "You have already rated this application! ", Toast.LENGTH_SHORT).show()
                }
            } else Toast.makeText(activity, "Please check your internet", Toast.LENGTH_SHORT).show()
        }

        @JvmStatic
        fun onShareClick(activity: SettingsActivity, view: View) {
            val shareIntent: Intent = Intent(Intent.ACTION_SEND)
            // The share text is the formatted string resource with this app's package name as its
            // argument.
            val appLink = activity.resources.getString(R.string.share_app_desc, activity.packageName)
            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_TEXT, appLink)
            // The chooser makes the user pick a target each time instead of reusing a default app.
            activity.startActivity(Intent.createChooser(shareIntent, "Share App"))
        }

        @JvmStatic
        fun onPrivacyPolicyClick(activity: SettingsActivity, view: View) {
            if (GalleryApp.isNetworkAvailable(activity)) activity.privacyPolicy()
            else Toast.makeText(activity, "Connect to internet to view privacy policy", Toast.LENGTH_SHORT).show()
        }

        @JvmStatic
        fun onFeedbackClick(activity: SettingsActivity, view: View) {
            // Like the navigation paths above, opening feedback also finishes the settings screen.
            activity.startActivity(Intent(activity, FeedbackActivity::class.java))
            activity.finish()
        }

        @JvmStatic
        fun onSystemDefaultThemeSelected(themeBinding: ThemeDialogBinding, dialog: Dialog, activity: SettingsActivity, view: View) {
            // Order matters: check the option, persist the mode, apply it process-wide, dismiss
            // the dialog, then recreate. Dismissing first keeps the dialog from outliving the
            // window that recreate destroys.
            themeBinding.imgSystemDefault.isChecked = true
            themeBinding.imgLightMode.isChecked = false
            themeBinding.imgDarkMode.isChecked = false
            GalleryApp.setThemeMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            dialog.dismiss()
            activity.recreate()
        }

        @JvmStatic
        fun onDarkModeSelected(themeBinding: ThemeDialogBinding, dialog: Dialog, activity: SettingsActivity, view: View) {
            // Same sequence as the system default handler, storing and applying MODE_NIGHT_YES.
            themeBinding.imgSystemDefault.isChecked = false
            themeBinding.imgLightMode.isChecked = false
            themeBinding.imgDarkMode.isChecked = true
            GalleryApp.setThemeMode(AppCompatDelegate.MODE_NIGHT_YES)
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            dialog.dismiss()
            activity.recreate()
        }

        @JvmStatic
        fun onLightModeSelected(themeBinding: ThemeDialogBinding, dialog: Dialog, activity: SettingsActivity, view: View) {
            // Same sequence again with MODE_NIGHT_NO. After recreate, openThemeDialog reads this
            // stored value to pick the checked option.
            themeBinding.imgSystemDefault.isChecked = false
            themeBinding.imgLightMode.isChecked = true
            themeBinding.imgDarkMode.isChecked = false
            GalleryApp.setThemeMode(AppCompatDelegate.MODE_NIGHT_NO)
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            dialog.dismiss()
            activity.recreate()
        }
    }
}
