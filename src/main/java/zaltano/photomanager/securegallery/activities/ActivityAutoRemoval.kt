/*
 * Lets the user strip the background from the bitmap that ToolsFragment.aiRemovalBitmap holds,
 * then hand the result to EditImageActivity. The remove-background step shows an animation and
 * posts a delayed task, and the work runs through launchAutoBgRemove. That step feeds the shared
 * bitmap to an ML Kit selfie segmenter and turns the mask into an alpha layer. applyMaskResult
 * cuts that layer out of the source, saves a PNG in the cache directory, and enables saving. The
 * segmenter is created in onCreate and closed in onDestroy, which also recycles and clears the
 * shared bitmap.
 */
package zaltano.photomanager.securegallery.activities

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.segmentation.Segmentation
import com.google.mlkit.vision.segmentation.SegmentationMask
import com.google.mlkit.vision.segmentation.Segmenter
import com.google.mlkit.vision.segmentation.selfie.SelfieSegmenterOptions

import app.binding.AutoRemovalBinding

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer

import zaltano.DemoCollage.photoeditor.activities.EditImageActivity
import zaltano.photomanager.securegallery.R
import zaltano.photomanager.securegallery.fragments.ToolsFragment
import zaltano.photomanager.securegallery.util.AdInitializer

class ActivityAutoRemoval : AppCompatActivity() {

    private var binding: AutoRemovalBinding? = null
    /**
     * Created in onCreate and closed in onDestroy, so segmentation only works between those two
     * calls.
     */
    private var client: Segmenter? = null
    /**
     * Stays null until a mask has been applied, so onSaveClick does nothing before a successful
     * removal.
     */
    private var aiRemovalUri: Uri? = null
    var autoAiRemovalBitmap: Bitmap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        AdInitializer.setLanguage(this)
        super.onCreate(savedInstanceState)
        binding = AutoRemovalBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        val options = SelfieSegmenterOptions.Builder()
            .setDetectorMode(SelfieSegmenterOptions.SINGLE_IMAGE_MODE)
            .build()
        val segmenter = Segmentation.getClient(options)
        client = segmenter
        // The preview first shows the untouched shared bitmap; applyMaskResult later replaces it
        // with the cut-out result.
        binding?.let { binding ->
            binding.normalPreviewImage?.let {
                Glide.with(this).load(ToolsFragment.aiRemovalBitmap)
                    .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(it)
            }
        }
        initClick()
    }

    private val backPressedCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        }

    private fun initClick() {
        binding?.iconBack?.setOnClickListener(ActivityAutoRemovalClickListener(this, 0))
        binding?.btnSaveAiRemoval?.setOnClickListener(ActivityAutoRemovalClickListener(this, 1))
        binding?.btnRemoveBg?.setOnClickListener(ActivityAutoRemovalClickListener(this, 2))
    }

    fun onBackClick() {
        backPressedCallback.handleOnBackPressed()
    }

    fun onSaveClick() {
            val selectedImage = aiRemovalUri
            // The Uri comes from Uri.fromFile in getImageUri, so its path rebuilds the cached
            // PNG's file path.
            var fileSelectPhotoPath = selectedImage?.path?.let { File(it) }
            if (fileSelectPhotoPath != null && fileSelectPhotoPath.exists()) {
                val i = Intent(this, EditImageActivity::class.java)
                i.putExtra("SELECTED_PHOTOS", fileSelectPhotoPath.absolutePath)
                i.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                startActivity(i)
                finish()
            }
    }

    fun onRemoveBgClick() {
        autoBgRemove()
    }

    private fun autoBgRemove() {
        binding?.animationView?.visibility = View.VISIBLE
        // The animation becomes visible first, and task code 0 runs only after a 2000 ms delay.
        Handler(Looper.getMainLooper()).postDelayed(ActivityAutoRemovalTask(this, 0), 2000)
    }

    fun launchAutoBgRemove(activityAutoRemoval: ActivityAutoRemoval) {
        // The work starts on the IO dispatcher, but the Task listeners below are attached without
        // an executor, so Play services runs them on the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            val backgroundBitmap = ToolsFragment.aiRemovalBitmap
            if (backgroundBitmap != null) {
                val segmenter = activityAutoRemoval.client
                segmenter?.let {
                    val inputImage = InputImage.fromBitmap(backgroundBitmap, 0)
                    val task = segmenter.process(inputImage)
                    task?.addOnSuccessListener { mask ->
                        if (activityAutoRemoval.isDestroyed) return@addOnSuccessListener
                        applyMaskResult(
                            backgroundBitmap,
                            activityAutoRemoval,
                            mask!!
                        )
                    }?.addOnFailureListener { e ->
                        onDetectionFailed(activityAutoRemoval)
                    }
                }
            } else {
                // A missing source bitmap takes the same path as a failed detection: task code 1
                // is posted after 100 ms.
                Handler(Looper.getMainLooper()).postDelayed(ActivityAutoRemovalTask(activityAutoRemoval, 1), 100)
            }
        }
    }

    private fun onDetectionFailed(activityAutoRemoval: ActivityAutoRemoval) {
        Handler(Looper.getMainLooper()).postDelayed(ActivityAutoRemovalTask(activityAutoRemoval, 1), 100)
    }

    private fun applyMaskResult(backgroundBitmap: Bitmap, activityAutoRemoval: ActivityAutoRemoval, clothMaskFU: SegmentationMask) {
        val clothMask: ByteBuffer = clothMaskFU.buffer
        val height: Int = backgroundBitmap.height
        val width: Int = backgroundBitmap.width
        val config = backgroundBitmap.config
        // The output has the source's size and config, and the config is asserted non-null.
        val bitmap = Bitmap.createBitmap(width, height, config!!)
        var confidence: Int
        // The mask's alpha is the background confidence, so the foreground stays after merging
        for (i in 0 until clothMaskFU.height) {
            for (x in 0 until clothMaskFU.width) {
                val backgroundConfidence: Float = clothMask.float
                // Worked example: a mask value of 0.8 gives (255 * 0.2).toInt() = 51 as the
                // pixel's alpha.
                confidence = (255 * (1.0 - backgroundConfidence)).toInt()
                bitmap.setPixel(x, i, Color.argb(confidence, 0,0,0))
            }
        }
        // Reading floats advances the buffer position, and rewinding resets it so the mask could
        // be read again from the start.
        clothMask.rewind()
        activityAutoRemoval.autoAiRemovalBitmap = activityAutoRemoval.mergeToPinBitmap(backgroundBitmap,bitmap)
        // Writes the cached PNG and records its Uri, which is what enables onSaveClick to proceed.
        activityAutoRemoval.aiRemovalUri = activityAutoRemoval.getImageUri(activityAutoRemoval.autoAiRemovalBitmap)
        lifecycleScope.launch(Dispatchers.Main) {
            binding?.normalPreviewImage?.setImageBitmap(activityAutoRemoval.autoAiRemovalBitmap)
            binding?.btnSaveAiRemoval?.isEnabled = true
            binding?.btnSaveAiRemoval?.alpha = 1.0f
            binding?.btnRemoveBg?.isEnabled = false
            binding?.animationView?.visibility = View.GONE
        }
    }

    fun showRetryMessage() {
        Toast.makeText(this, getString(R.string.retry), Toast.LENGTH_SHORT).show()
        binding?.animationView?.visibility = View.GONE
    }

    private fun getImageUri(autoAiRemovalBitmap: Bitmap?): Uri {
        // The timestamp gives each run a new cache file instead of overwriting an earlier one.
        val f = File(cacheDir, "bitmapUri_" + System.currentTimeMillis() + ".png")
        val bos = ByteArrayOutputStream()
        // PNG is lossless, so the quality value of 80 has no effect. A null bitmap leaves the
        // stream empty, and an empty file is still written.
        autoAiRemovalBitmap?.compress(Bitmap.CompressFormat.PNG, 80, bos)
        val bitmapData = bos.toByteArray()
        val fos = FileOutputStream(f)
        fos.write(bitmapData)
        fos.flush()
        fos.close()
        return Uri.fromFile(f)
    }

    private fun mergeToPinBitmap(source: Bitmap, autoAiRemovalBitmap: Bitmap): Bitmap? {
        val width: Int = autoAiRemovalBitmap.width
        val height: Int = autoAiRemovalBitmap.height
        // The result is always ARGB_8888 so it can hold partial transparency, whatever the source
        // config is.
        val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        // DST_OUT keeps each destination pixel scaled by one minus the mask's alpha. For the
        // alpha-51 example, a fully opaque source pixel keeps about 204 of 255 opacity.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        canvas.drawBitmap(source, 0f, 0f, null)
        canvas.drawBitmap(autoAiRemovalBitmap, 0f, 0f, paint)
        paint.xfermode = null
        return result
    }

    override fun onDestroy() {
        super.onDestroy()
        client?.close()
        // The static bitmap is recycled and cleared so that no later screen picks up a recycled
        // bitmap. A bitmap that is already recycled is left referenced.
        ToolsFragment.aiRemovalBitmap?.let {
            if (!it.isRecycled) {
                it.recycle()
                ToolsFragment.aiRemovalBitmap = null
            }
        }
        binding = null
    }
}
