/*
 * Asks for the permissions the app needs before it opens MainHomeActivity, and chooses them by
 * Android version. On Android 13 and later it asks for notifications, below that for read and
 * write storage, and on Android 11 and later it also needs all-files access. The Allow button
 * checks what is already granted and either moves on or calls requestPermission. Once the dialog
 * grants everything, onRequestPermissionsResult opens the all-files access screen if needed, and
 * both storageLauncher and the checkSettingOn poller then watch for that access before opening
 * home.
 */
package zaltano.photomanager.securegallery.activities

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.binding.PermissionBinding
import zaltano.photomanager.securegallery.util.AdInitializer

class PermissionActivity : AppCompatActivity() {

    private lateinit var binding: PermissionBinding
    private val PERMISSION_REQUEST_CODE = 101

    /**
     * Set once at construction; on API 33 and later POST_NOTIFICATIONS is the only entry, so
     * checkPermissions there tests the same permission as checkNotificationPermission.
     */
    private var mPermission: Array<String> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        arrayOf(
            Manifest.permission.POST_NOTIFICATIONS
        )
    } else {
        arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AdInitializer.setLanguage(this)
        super.onCreate(savedInstanceState)
        SplashActivityNew.setStatusBarColor(this)
        binding = PermissionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initClicks()
    }

    private fun initClicks() {
        binding.btnAllow.setOnClickListener {
            // Any failing check leads to the same requestPermission call. If the runtime
            // permissions are granted but all-files access is missing, the request returns as
            // granted and onRequestPermissionsResult sends the user to the all-files access
            // screen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (checkNotificationPermission()) {
                        if (checkPermissions()) {
                            if (Environment.isExternalStorageManager()) {
                                startNextActivity()
                            } else {
                                requestPermission(mPermission)
                            }
                        } else {
                            requestPermission(mPermission)
                        }
                    } else {
                        requestPermission(mPermission)
                    }
                } else {
                    if (checkPermissions()) {
                        if (Environment.isExternalStorageManager()) {
                            startNextActivity()
                        } else {
                            requestPermission(mPermission)
                        }
                    } else {
                        requestPermission(mPermission)
                    }
                }
            } else {
                if (checkPermissions()) {
                    startNextActivity()
                } else {
                    requestPermission(mPermission)
                }
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    private fun checkNotificationPermission(): Boolean {
        val result = ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
        return result == PackageManager.PERMISSION_GRANTED
    }

    private fun checkPermissions(): Boolean {
        var isPermitted = true
        for (eachPermission in mPermission) {
            val result = ContextCompat.checkSelfPermission(this, eachPermission)
            isPermitted = isPermitted && result == PackageManager.PERMISSION_GRANTED
        }

        return isPermitted
    }

    /**
     * The parameter only feeds the rationale check; the request itself always uses mPermission,
     * which is also the only array passed in.
     */
    private fun requestPermission(permission: Array<String>) {
        // Once a rationale is due for any entry, the user is sent to this app's details page in
        // system settings instead of seeing the dialog again.
        if (shouldShowRationale(permission)) {
            Toast.makeText(
                this,
                "Write External Storage permission allows us to do store images. Please allow this permission in App Settings.",
                Toast.LENGTH_LONG
            ).show()
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            val uri = Uri.fromParts("package", this.packageName, null)
            intent.data = uri
            startActivity(intent)
        } else {
            ActivityCompat.requestPermissions(this, mPermission, PERMISSION_REQUEST_CODE)
        }
    }

    /**
     * True as soon as any one permission reports that a rationale should be shown.
     */
    private fun shouldShowRationale(permission: Array<String>): Boolean {
        var showRationale = false
        for (eachPermission in permission) {
            val isShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, eachPermission)
            showRationale = showRationale || isShowRationale
        }
        return showRationale
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            PERMISSION_REQUEST_CODE -> {
                val allOk: Boolean
                if (grantResults.isNotEmpty()) {
                    // allOk is true when at least one result is not granted, so the block below
                    // runs only if every permission was granted; an empty result array does
                    // nothing.
                    allOk = grantResults.any { it != PackageManager.PERMISSION_GRANTED }
                    if (!allOk) {
                        // On API 30 and later the runtime grants are not enough without all-files
                        // access.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            if (Environment.isExternalStorageManager()) {
                                startNextActivity()
                            } else {
                                try {
                                    // The screen for this package is tried first, through a
                                    // package: URI; if launching it throws, the catch opens the
                                    // general all-files access list.
                                    val intent =
                                        Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                                    intent.data = Uri.parse(
                                        java.lang.String.format(
                                            "package:%s",
                                            applicationContext.packageName
                                        )
                                    )
                                    storageLauncher.launch(intent)
                                    // The poller and the launcher result both check for access, so
                                    // whichever sees it first opens home.
                                    handler.postDelayed(checkSettingOn, 200)
                                } catch (e: Exception) {
                                    val intent = Intent()
                                    intent.action = Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION
                                    storageLauncher.launch(intent)
                                    handler.postDelayed(checkSettingOn, 200)
                                }
                            }
                        } else {
                            startNextActivity()
                        }

                    }
                }

            }
        }
    }

    /**
     * Registered as a property initializer, so it exists before the activity starts, as
     * registerForActivityResult requires. On return it opens home only if access is now on, and
     * clears the rest of the task.
     */
    private val storageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                startActivity(
                    Intent(this, MainHomeActivity::class.java).addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK
                    ).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                )
                finish()
            }
        }
    }
    private var handler = Handler(Looper.getMainLooper())
    /**
     * Re-posts itself every 200 ms while all-files access is off. Once access is on, it opens home
     * with the task cleared and stops posting.
     */
    private var checkSettingOn: Runnable = object : Runnable {
        override fun run() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (!Environment.isExternalStorageManager()) {
                    handler.postDelayed(this, 200)
                } else {
                    startActivity(
                        Intent(this@PermissionActivity, MainHomeActivity::class.java).addFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK
                        ).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    )
                    finish()
                }
            }
        }
    }


    /**
     * Unlike the all-files paths, this keeps the rest of the task and only finishes this screen.
     */
    private fun startNextActivity() {
        startActivity(Intent(this, MainHomeActivity::class.java))
        finish()
    }

    override fun onDestroy() {
        // The all-files access poller stops with the screen, so it cannot open home a second time.
        handler.removeCallbacks(checkSettingOn)
        super.onDestroy()
    }

}
