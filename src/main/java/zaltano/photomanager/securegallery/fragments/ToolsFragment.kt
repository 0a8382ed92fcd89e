/*
 * Hosts a tools screen that plays six looping bundled videos, opens the system photo picker from
 * several tool entries, and links to a store page. An image picked for an editing tool is copied
 * into a temporary file in the cache directory, and its path and the value of selectedTools go to
 * EditImageActivity. An image picked for AI removal is decoded into a Bitmap, stored in the
 * companion field, and then ActivityAutoRemoval is started. Video, click, runnable and picker
 * callbacks are wired through router objects built with this fragment and an integer index. The
 * view binding is created in onCreateView, and every later use reaches it through safe calls, so
 * methods called before inflation do nothing.
 */
package zaltano.photomanager.securegallery.fragments

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope

import app.binding.EditPhotoBinding

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import zaltano.DemoCollage.photoeditor.activities.EditImageActivity
import zaltano.photomanager.securegallery.R
import zaltano.photomanager.securegallery.activities.ActivityAutoRemoval

class ToolsFragment : Fragment() {
    /**
     * Null until onCreateView inflates the layout, so each video and listener call uses safe calls
     * on it.
     */
    private var binding: EditPhotoBinding? = null


    /**
     * Registered as a property initializer, because AndroidX requires result launchers to be
     * registered before the fragment reaches the created state. Launching it later from a click is
     * then allowed.
     */
    private val pickMedia = registerForActivityResult(
        ActivityResultContracts.PickVisualMedia(),
        UriLoadRouter(this, 0)
    )
    /**
     * A second picker launcher with its own router index, so the result of an AI removal pick can
     * be handled apart from the editing-tool picks.
     */
    private var aIRemovalLauncher = registerForActivityResult(
        ActivityResultContracts.PickVisualMedia(),
        UriLoadRouter(this, 1)
    )
    /**
     * Tool name sent to EditImageActivity. It stays empty until a tool click sets it, and each
     * click overwrites it just before the picker opens.
     */
    var selectedTools = ""


    /**
     * Static, so the bitmap outlives this fragment instance and is shared by all instances; each
     * successful AI removal decode replaces the previous one.
     */
    companion object {
        // Bitmap handed over to ActivityAutoRemoval
        var aiRemovalBitmap: Bitmap? = null
    }

    /**
     * Builds an android.resource URI from the package name and the raw resource id. Playback waits
     * for the prepared callback, because starting before preparation has nothing loaded to play.
     */
    fun setUpVideoOne() {
        val videoUri = Uri.parse("android.resource://" + context?.getPackageName() + "/" + R.raw.video_one0)
        binding?.videoOne?.setVideoURI(videoUri)
        binding?.videoOne?.setOnPreparedListener(
            PreparedListenerRouter(
                this,
                0
            )
        )
    }

    /**
     * Looping is set on the MediaPlayer that the prepared callback passes in, so the clip restarts
     * on its own without another call to start.
     */
    fun onVideoOnePrepared(mediaPlayer: MediaPlayer) {
        mediaPlayer.isLooping = true
        binding?.videoOne?.start()
    }

    fun setUpVideoTwo() {
        val videoUri = Uri.parse("android.resource://" + context?.getPackageName() + "/" + R.raw.video_two)
        binding?.videoTwo?.setVideoURI(videoUri)

        binding?.videoTwo?.setOnPreparedListener(
            PreparedListenerRouter(
                this,
                1
            )
        )
    }

    fun onVideoTwoPrepared(mediaPlayer: MediaPlayer) {
        mediaPlayer.isLooping = true
        binding?.videoTwo?.start()
    }

    fun setUpVideoThree() {
        val videoUri = Uri.parse("android.resource://" + context?.getPackageName() + "/" + R.raw.video_three)
        binding?.videoThree?.setVideoURI(videoUri)

        binding?.videoThree?.setOnPreparedListener(
            PreparedListenerRouter(
                this,
                2
            )
        )
    }

    fun onVideoThreePrepared(mediaPlayer: MediaPlayer) {
        mediaPlayer.isLooping = true
        binding?.videoThree?.start()
    }

    fun setUpVideoFour() {
        val videoUri = Uri.parse("android.resource://" + context?.getPackageName() + "/" + R.raw.video_four)
        binding?.videoFour?.setVideoURI(videoUri)

        binding?.videoFour?.setOnPreparedListener(
            PreparedListenerRouter(
                this,
                3
            )
        )
    }

    fun onVideoFourPrepared(mediaPlayer: MediaPlayer) {
        mediaPlayer.isLooping = true
        binding?.videoFour?.start()
    }

    fun setUpVideoFive() {
        val videoUri = Uri.parse("android.resource://" + context?.getPackageName() + "/" + R.raw.video_five)
        binding?.videoFive?.setVideoURI(videoUri)

        binding?.videoFive?.setOnPreparedListener(
            PreparedListenerRouter(
                this,
                4
            )
        )
    }

    fun onVideoFivePrepared(mediaPlayer: MediaPlayer) {
        mediaPlayer.isLooping = true
        binding?.videoFive?.start()
    }

    fun setUpVideoSix() {
        val videoUri = Uri.parse("android.resource://" + context?.getPackageName() + "/" + R.raw.video_six)
        binding?.videoSix?.setVideoURI(videoUri)

        binding?.videoSix?.setOnPreparedListener(
            PreparedListenerRouter(
                this,
                5
            )
        )
    }

    fun onVideoSixPrepared(mediaPlayer: MediaPlayer) {
        mediaPlayer.isLooping = true
        binding?.videoSix?.start()
    }

    fun onOverlayToolClick() {
        selectedTools = "Overlay"
        pickImageFromGallery()
    }

    fun onStickerToolClick() {
        selectedTools = "Sticker"
        pickImageFromGallery()
    }

    fun onFilterClick() {
        selectedTools = "Filter"
        pickImageFromGallery()
    }

    fun onSplashToolClick() {
        selectedTools = "Splash"
        pickImageFromGallery()
    }

    /**
     * Unlike the other tool clicks, this leaves selectedTools unchanged, since its result goes
     * through the bitmap path and not to EditImageActivity.
     */
    fun onAiRemovalClick() {
        aIRemovalLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }


    fun onAdjustClick() {
        selectedTools = "Adjust"
        pickImageFromGallery()
    }

    fun onBeautyClick() {
        selectedTools = "Beauty"
        pickImageFromGallery()
    }

    fun onOverlayCardClick() {
        selectedTools = "Overlay"
        pickImageFromGallery()
    }

    fun onSplashCardClick() {
        selectedTools = "Splash"
        pickImageFromGallery()
    }

    fun onBlurClick() {
        selectedTools = "Blur"
        pickImageFromGallery()
    }

    fun onPlayStoreClick() {
        launchPlayStoreForYourApp(requireContext())
    }


    /**
     * Restricts the picker to images; the same launcher serves every editing tool, and
     * selectedTools tells them apart.
     */
    private fun pickImageFromGallery() {
        pickMedia.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }

    /**
     * Launches on lifecycleScope with IO, so the copy and the start of EditImageActivity are
     * cancelled once the fragment's lifecycle is destroyed. selectedTools is read only when the
     * copy finishes, so a later click changes which tool is sent.
     */
    fun onMediaPicked(uri: Uri?) {
        // A null URI is what the picker returns when the user closes it without choosing an image;
        // in that case nothing happens.
        if (uri != null) {
            lifecycleScope.launch(Dispatchers.IO) {
                val fullPath = copyUriToFile(uri)
                // Starting an activity must happen on the main thread, so the work switches back
                // after the blocking copy finishes on IO.
                withContext(Dispatchers.Main) {
                    val intent = Intent(requireActivity(), EditImageActivity::class.java)
                    intent.putExtra("SELECTED_PHOTOS", fullPath)
                    intent.putExtra("SELECTED_TOOLS", selectedTools)
                    intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * A null URI means the picker was dismissed, and no decode or activity start follows.
     */
    fun onAiRemovalResult(uri: Uri?) {
        if (uri != null) {
            convertUriToBitmap(uri)
        }
    }

    /**
     * Uses lifecycleScope, so like onMediaPicked the decode and the start are cancelled once the
     * fragment's lifecycle is destroyed.
     */
    private fun convertUriToBitmap(uri: Uri) {
        lifecycleScope.launch(Dispatchers.IO) {
            val bitmap = getBitmapFromUri(uri)

            withContext(Dispatchers.Main) {
                if (bitmap != null) {
                    aiRemovalBitmap = bitmap
                    startActivity(Intent(requireActivity(), ActivityAutoRemoval::class.java))
                } else {
                    Toast.makeText(requireActivity(), "Failed to load image.", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Returns null in three cases: the resolver gives no stream, BitmapFactory cannot decode the
     * data, or any exception is thrown. The caller then shows the failure toast.
     */
    private suspend fun getBitmapFromUri(uri: Uri): Bitmap? {
        return withContext(Dispatchers.IO) {
            try {
                val contentResolver = requireActivity().contentResolver
                val inputStream: InputStream? = contentResolver.openInputStream(uri)
                // use closes the stream even if decoding throws, and the decoded bitmap, or null,
                // becomes the result of the whole block.
                inputStream?.use { BitmapFactory.decodeStream(it) }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    /**
     * Blocking I/O, so it is called from the IO dispatcher. It returns the absolute path of the
     * copy, or null if no stream could be opened or any step threw.
     */
    fun copyUriToFile(uri: Uri): String? {
        return try {
            val inputStream: InputStream = requireContext().contentResolver.openInputStream(uri) ?: return null
            // createTempFile adds its own unique characters to the timestamp prefix, so two picks
            // in the same millisecond still get distinct files in the app cache.
            val outputFile = File.createTempFile(
                "temp_image_${System.currentTimeMillis()}",
                ".jpg",
                requireContext().cacheDir
            )
            // copyTo streams the whole input into the file, and use closes the output stream after
            // the copy, whether or not it fails.
            FileOutputStream(outputFile).use { outputStream ->
                inputStream.copyTo(outputStream)
            }
            outputFile.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }



    /**
     * Tries a web URL first. If no activity can handle it, it retries with the market scheme, and
     * any other exception from the first attempt ends in a toast.
     */
    fun launchPlayStoreForYourApp(context: Context) {
        try {
            val uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.promoapp")
            val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                // NEW_TASK is needed because the given Context may not be an Activity, and
                // starting an activity from a non-Activity context requires it.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Reached only when ActivityNotFoundException is thrown, that is, when nothing on the
            // device handles the web link.
            val fallbackUri = Uri.parse("market://details?id=com.example.promoapp")
            val intent = Intent(Intent.ACTION_VIEW, fallbackUri).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(context, "Could not open Play Store.", Toast.LENGTH_SHORT).show()
            e.printStackTrace()
        }
    }


    /**
     * attachToRoot is false because the fragment manager attaches the returned root view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = EditPhotoBinding.inflate(inflater, container, false)
        return binding?.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // onViewCreated already runs on the main thread, and runOnUiThread runs its action at once
        // when called from that thread. So the six runnables run in this order, with index 5
        // first, before the click listeners below are set.
        activity?.runOnUiThread(RunnableRouter(
            this,
            5
        ))
        activity?.runOnUiThread(RunnableRouter(
            this,
            0
        ))
        activity?.runOnUiThread(RunnableRouter(
            this,
            1
        ))
        activity?.runOnUiThread(RunnableRouter(
            this,
            2
        ))
        activity?.runOnUiThread(RunnableRouter(
            this,
            3
        ))
        activity?.runOnUiThread(RunnableRouter(
            this,
            4
        ))

        // Each view gets a router with its own index. Several views share a tool, such as the
        // Overlay list entry and an Overlay card, so the indices pick among the click handlers
        // above.
        binding?.llOverlay?.setOnClickListener(
            ClickRouter(
                this,
                4
            )
        )
        binding?.llSticker?.setOnClickListener(
            ClickRouter(
                this,
                3
            )
        )
        binding?.llFilter?.setOnClickListener(
            ClickRouter(
                this,
                2
            )
        )
        binding?.llSplash?.setOnClickListener(
            ClickRouter(
                this,
                5
            )
        )
        binding?.llBeauty?.setOnClickListener(
            ClickRouter(
                this,
                9
            )
        )
        binding?.cardOne?.setOnClickListener(
            ClickRouter(
                this,
                6
            )
        )
        binding?.cardTwo?.setOnClickListener(
            ClickRouter(
                this,
                1
            )
        )
        binding?.cardThree?.setOnClickListener(
            ClickRouter(
                this,
                10
            )
        )
        binding?.cardFour?.setOnClickListener(
            ClickRouter(
                this,
                8
            )
        )
        binding?.cardFive?.setOnClickListener(
            ClickRouter(
                this,
                0
            )
        )
        binding?.cardSix?.setOnClickListener(
            ClickRouter(
                this,
                7
            )
        )
    }
}
