/*
 * Runs one of many small deferred jobs through a single callable object: the integer kind selects
 * a branch, and payload is cast to the type that branch expects, so a kind paired with the wrong
 * payload fails with ClassCastException. Branches read onboarding content from fragment arguments,
 * choose an ad loader from its config, run callbacks, route between first-open screens, and build
 * an image memory cache sized from device RAM. The fallback branch decodes an image in two passes.
 * A bounds-only pass learns the size and mime type. A full decode then uses a sample size, density
 * scaling and bitmap config chosen from the request options and EXIF orientation, and any flip or
 * rotation is drawn onto a new bitmap afterwards.
 */
package app.onboarding.ad

import ad.views.SourceReader
import ads.banner.BannerAdController
import ads.nativeflow.NativeAdController
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import app.ads.config.HighFloorAdConfig
import app.ads3.FallbackNativeAdLoader
import app.ads3.PreloadRequest
import app.compose.ImageStateDefaults
import app.compose.MemoryCacheStates
import app.core2.SizeLimitedCache
import app.holder.TaggedHolder
import app.onboarding.ContentOnboardingFragment
import app.onboarding.fragments.BaseOnboardingFragment
import app.onboarding2.OnboardingPageFragment
import app.onboarding4.BaseNativeAdFragment
import app.onboarding4.NativeAdFullScreenFragment
import app.pipeline.ObjectHolder
import app.request.cache.CacheHolder
import app.request.cache.MemoryCache
import app.view.util.BitmapConfigs
import appconfig.ConfigManager
import bundles.BundleUtils
import callbacks.ActionCallback
import com.elrino.billing.ui.VslBillingActivity
import com.elrino.billing.ui.tools.VslToolsActivity
import com.elrino.firstopen.core.onboarding.FOCoreOnboardingActivity
import com.elrino.firstopen.pelletix.language.VslTemplate4LanguageActivity
import com.elrino.firstopen.pelletix.onboarding.VslTemplate4OnboardingActivity
import com.elrino.firstopen.pelletix.onboarding.reuse.VslNativeFullScrReuseActivity
import com.elrino.firstopen.vsltemplatecore.config.OnboardingConfig
import decode.DecodeRequest
import decode.DecodeResult
import decode.ExceptionCapturingSource
import decode.ExifOrientation
import decode.PaintHolder
import exif.ExifReader
import imaging.OptionUtils
import imaging.ViewModelHolder
import legal.LegalUrlConfig
import mathutil.DensityUtils
import navigation.BackClickCallback
import onboarding.NativeOnboardingFragment
import onboardingpager.OnboardingItem
import zaltano.photomanager.securegallery.activities.SplashActivityNew
import settings.SettingClickEvent
import splash.SplashFragment
import streams.ReadableSource
import streams.SourceBuffers
import ui.size.Precision
import pelletix.config.FirstOpenInitializer

/**
 * Pairs a payload with a branch selector so the two can go wherever a no-argument function
 * returning Any? is expected; nothing is cached, so each invoke re-runs its branch and repeats any
 * side effect.
 */
class DelegateTask(val payload: Any?, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val fragment = payload as OnboardingNativeFragment
                // Returns the parcelled onboarding content stored under ARG_SCREEN_TYPE; a
                // fragment with no arguments, or without that key, throws IllegalArgumentException
                // instead of returning null. Kinds 3, 16, 18, 20 and 21 repeat this same lookup
                // for other fragment types.
                return fragment
                    .arguments?.getParcelable<OnboardingConfig.IOnboardingData.OnboardingContent>(
                        "ARG_SCREEN_TYPE"
                    )
                    ?: throw IllegalArgumentException("No arguments for ARG_SCREEN_TYPE")
            }

            1 -> {
                val controller = payload as NativeAdController
                // A HighFloorAdConfig gets a loader built from its high-floor unit, all-price unit
                // and floor level; any other config becomes a single-unit preload request that
                // carries its priority.
                return when (val adConfig = controller.adConfig) {
                    is HighFloorAdConfig -> {
                        FallbackNativeAdLoader(
                            adConfig.highFloorAdUnit, adConfig.allPriceAdUnit, adConfig.floorLevel
                        )
                    }

                    else -> {
                        PreloadRequest(adConfig.adUnit, adConfig.priority)
                    }
                }
            }

            2 -> {
                val holder = payload as ViewModelHolder
                // Reads the ad state's value at the moment of the call, so later changes are not
                // reflected in what this returns.
                return holder.viewModel.adState.value
            }

            3 -> {
                val fragment = payload as ContentOnboardingFragment
                return fragment
                    .arguments?.getParcelable<OnboardingConfig.IOnboardingData.OnboardingContent>(
                        "ARG_SCREEN_TYPE"
                    )
                    ?: throw IllegalArgumentException("No arguments for ARG_SCREEN_TYPE")
            }

            4 -> {
                val callback = payload as ActionCallback
                // Runs the callback and returns Unit; kinds 4 through 8 have identical bodies and
                // behave the same.
                callback.invoke()
                return Unit
            }

            5 -> {
                val callback = payload as ActionCallback
                callback.invoke()
                return Unit
            }

            6 -> {
                val callback = payload as ActionCallback
                callback.invoke()
                return Unit
            }

            7 -> {
                val callback = payload as ActionCallback
                callback.invoke()
                return Unit
            }

            8 -> {
                val callback = payload as ActionCallback
                callback.invoke()
                return Unit
            }

            9 -> {
                val holder = payload as BackClickCallback
                val regex = LegalUrlConfig.regex
                return Unit
            }

            10 -> {
                val task = payload as DelegateTask
                // The nested task's return value is dropped and Unit is returned, so wrapping a
                // value-producing task in this kind loses its value while keeping its side
                // effects.
                task.invoke()
                return Unit
            }

            11 -> {
                val event = payload as SettingClickEvent
                val regex = LegalUrlConfig.regex
                return Unit
            }

            12 -> {
                val controller = payload as BannerAdController
                return controller.buildRepository()
            }

            13 -> {
                val collection = payload as Iterable<*>
                // Each invoke asks the collection for a new iterator rather than reusing one.
                return collection.iterator()
            }

            14 -> {
                val DEFAULT_INDEX = VslTemplate4LanguageActivity.s
                val activity = payload as VslTemplate4LanguageActivity
                val holder = ConfigManager.config
                // When the config says onboarding should still be shown, the language screen opens
                // the onboarding activity; otherwise first-open setup runs directly with the
                // forwarded extras.
                val isFirstLanguageScreen = holder.get().shouldShowOnboarding()
                if (isFirstLanguageScreen) {
                    activity.startActivity(
                        Intent(
                            activity,
                            VslTemplate4OnboardingActivity::class.java
                        )
                    )
                } else {
                    // Reuses the launching intent's extras when present, so arguments already
                    // passed in travel on, and falls back to a new bundle when there are none.
                    val extras = activity.intent.extras ?: BundleUtils.newBundle()
                    // Forward the chosen language code to the next screen
                    extras.putString("ARG_KEY_SELECTED_LANGUAGE_CODE", holder.get().selectedLanguageCode())
                    FirstOpenInitializer.onInitialize(activity, extras)
                }
                // The language activity finishes in both branches, so back navigation does not
                // return to it.
                activity.finish()
                return Unit
            }

            15 -> {
                // Identity branch: the payload comes back unchanged, even when it is null.
                return payload
            }

            16 -> {
                val fragment = payload as OnboardingPageFragment
                return fragment
                    .arguments?.getParcelable<OnboardingConfig.IOnboardingData.OnboardingContent>(
                        "ARG_SCREEN_TYPE"
                    )
                    ?: throw IllegalArgumentException("No arguments for ARG_SCREEN_TYPE")
            }

            17 -> {
                val activity = payload as SplashActivityNew
                return SplashActivityNew.testerModeToastLambda(activity)
            }

            18 -> {
                val fragment = payload as BaseOnboardingFragment
                return fragment
                    .arguments?.getParcelable<OnboardingConfig.IOnboardingData.OnboardingContent>(
                        "ARG_SCREEN_TYPE"
                    )
                    ?: throw IllegalArgumentException("No arguments for ARG_SCREEN_TYPE")
            }

            19 -> {
                val activity = payload as VslToolsActivity
                val defaultIndex = VslBillingActivity.s
                val intent = Intent(
                    activity, VslBillingActivity::class.java
                )
                // The billing intent carries the extra source=home; the tools activity is not
                // finished here, so it stays beneath the billing screen.
                intent.putExtra("source", "home")
                activity.startActivity(intent)
                return Unit
            }

            20 -> {
                val fragment = payload as NativeOnboardingFragment
                return fragment
                    .arguments?.getParcelable<OnboardingConfig.IOnboardingData.OnboardingContent>(
                        "ARG_SCREEN_TYPE"
                    )
                    ?: throw IllegalArgumentException("No arguments for ARG_SCREEN_TYPE")
            }

            21 -> {
                val fragment = payload as SplashFragment
                return fragment
                    .arguments?.getParcelable<OnboardingConfig.IOnboardingData.OnboardingContent>(
                        "ARG_SCREEN_TYPE"
                    )
                    ?: throw IllegalArgumentException("No arguments for ARG_SCREEN_TYPE")
            }

            22 -> {
                val activity = payload as FOCoreOnboardingActivity
                // l() is called before finish(), while the activity has not yet begun finishing;
                // kind 25 follows the same order with k().
                activity.l()
                activity.finish()
                return Unit
            }

            23 -> {
                val fragment = payload as BaseNativeAdFragment
                val parent = fragment.parentOnboarding as FOCoreOnboardingActivity
                // Indexes parent.o().f with parent.n(fragment) and casts that element to
                // OnboardingItem. The item's ad controller is preferred, and the fragment's own
                // adHelper is used when it is null. A parent or element of another type throws
                // ClassCastException.
                val adController = (parent.o().f[parent.n(fragment)] as OnboardingItem).adController
                return adController ?: fragment.adHelper
            }

            24 -> {
                val fragment = payload as NativeAdFullScreenFragment
                val parent = fragment.parentOnboarding as FOCoreOnboardingActivity
                // Same lookup and fallback as kind 23, for the full-screen native ad fragment.
                val adController = (parent.o().f[parent.n(fragment)] as OnboardingItem).adController
                return adController ?: fragment.adHelper
            }

            25 -> {
                val activity = payload as VslNativeFullScrReuseActivity
                activity.k()
                activity.finish()
                return Unit
            }

            26 -> {
                val pair = payload as Pair<Any?, Any?>
                return listOf(pair)
            }

            27 -> {
                val context = (payload as ObjectHolder).first as Context
                // The strong cache starts at 20% of the app's memory class and drops to 15% on
                // low-RAM devices; if the service lookup throws, the 20% default stays.
                var p = 0.2
                try {
                    if (context.getSystemService(ActivityManager::class.java)!!.isLowRamDevice) {
                        p = 0.15
                    }
                } catch (e: Exception) {
                }
                // Both percent values chosen above fall inside the range, so this check only
                // guards later edits.
                require(0.0 <= p && p <= 1.0) { "percent must be in the range [0.0, 1.0]." }
                val weakCache = androidx.appcompat.app.i_2(0.toByte(), 15)
                // 256 MB is the memory class used when ActivityManager cannot be read.
                var memoryClass = 256
                try {
                    val manager = context.getSystemService(ActivityManager::class.java)!!
                    // Apps that request a large heap size the cache from largeMemoryClass instead
                    // of memoryClass.
                    memoryClass = if ((context.applicationInfo.flags and ApplicationInfo.FLAG_LARGE_HEAP) != 0) {
                        manager.largeMemoryClass
                    } else {
                        manager.memoryClass
                    }
                } catch (e: Exception) {
                }
                // The memory class is in megabytes, so it is multiplied by 1048576 to get bytes.
                // For example, a 256 MB class at 0.2 gives 0.2 * 268435456 = 53687091 bytes after
                // truncation.
                val maxSize = (p * (memoryClass * 1048576L)).toLong()
                val strongCache: MemoryCache =
                    if (maxSize > 0L) SizeLimitedCache(maxSize, weakCache) else TaggedHolder(weakCache, 20)
                return CacheHolder(strongCache, weakCache)
            }

            else -> {
                // One Options object is shared by both decode passes, and the out fields filled by
                // the first pass drive the settings for the second.
                val bitmapFactoryOptions = BitmapFactory.Options()
                val request = payload as DecodeRequest
                // Errors raised while reading are stored on this wrapper, and each pass is
                // followed by a rethrow, so an I/O failure surfaces as itself rather than as a
                // null bitmap.
                val source = ExceptionCapturingSource(request.imageSource.source())
                val bufferedSource = SourceBuffers.buffer(source)
                // First pass reads only the image bounds and mime type
                bitmapFactoryOptions.inJustDecodeBounds = true
                // peek() reads ahead without consuming the buffer, so the EXIF read and the full
                // decode that follow still start from the first byte.
                BitmapFactory.decodeStream(ReadableSource(bufferedSource.peek(), 1), null, bitmapFactoryOptions)
                source.exception?.let { throw it }
                bitmapFactoryOptions.inJustDecodeBounds = false
                
                val paint = PaintHolder.paint
                val mimeType = bitmapFactoryOptions.outMimeType
                // True for JPEG, WebP, HEIC and HEIF alike; it only decides whether EXIF is read
                // when the policy mode is 0.
                val isJpeg =
                    mimeType == "image/jpeg" || mimeType == "image/webp" || mimeType == "image/heic" || mimeType == "image/heif"
                
                // Mode 0 reads EXIF only for those formats; every other mode reads it for any
                // image.
                val shouldReadExif = when (request.exifPolicy.mode) {
                    0 -> isJpeg
                    else -> true
                }
                val exifOrientation = if (shouldReadExif) {
                    val debugFlag = ExifReader.debug
                    val exifReader = ExifReader(SourceReader(ReadableSource(bufferedSource.peek(), 1)))
                    val orientation = exifReader.getOrientation()
                    // EXIF orientations 2, 4, 5 and 7 are the mirrored ones, and the rotation
                    // comes from the same tag. For example, 7 maps to flipped with 90 degrees, 3
                    // to unflipped with 180, and 1 to no change.
                    val isFlipped = orientation == 2 || orientation == 7 || orientation == 4 || orientation == 5
                    val rotationDegrees = when (exifReader.getOrientation()) {
                        3, 4 -> 180
                        5, 8 -> 270
                        6, 7 -> 90
                        else -> 0
                    }
                    ExifOrientation(isFlipped, rotationDegrees)
                } else {
                    ExifOrientation.NONE
                }
                // Rethrows any error hit while peeking at EXIF data, before the real decode
                // starts.
                source.exception?.let { throw it }
                
                bitmapFactoryOptions.inMutable = false
                if (Build.VERSION.SDK_INT >= 26 && OptionUtils.get(request.options, ImageStateDefaults.colorSpace) != null) {
                    bitmapFactoryOptions.inPreferredColorSpace =
                        OptionUtils.get(request.options, ImageStateDefaults.colorSpace)
                }
                bitmapFactoryOptions.inPremultiplied = OptionUtils.get(request.options, ImageStateDefaults.premultipliedBitmap)
                var preferredConfig =
                    OptionUtils.get(request.options, ImageStateDefaults.bitmapConfig)
                val rotation = exifOrientation.rotationDegrees
                val orientData = exifOrientation.isFlipped
                
                // Flips and rotations are drawn onto a new software canvas, which cannot take a
                // hardware bitmap, so an unset or hardware config is replaced by ARGB_8888
                // whenever a transform is needed.
                if ((orientData || rotation > 0) && (preferredConfig == null || BitmapConfigs.isHardware(preferredConfig))) {
                    preferredConfig = Bitmap.Config.ARGB_8888
                }
                // RGB_565 is chosen only when it is allowed, the config is ARGB_8888, and the
                // source is plain JPEG, which has no alpha channel to lose.
                if (OptionUtils.get(request.options, ImageStateDefaults.allowRgb565) && preferredConfig == Bitmap.Config.ARGB_8888 && bitmapFactoryOptions.outMimeType == "image/jpeg") {
                    preferredConfig = Bitmap.Config.RGB_565
                }
                // On API 26 and later, a source whose bounds pass reported RGBA_F16 keeps that
                // wide format unless a hardware bitmap was requested.
                if (Build.VERSION.SDK_INT >= 26 && bitmapFactoryOptions.outConfig == Bitmap.Config.RGBA_F16 && preferredConfig != Bitmap.Config.HARDWARE) {
                    preferredConfig = Bitmap.Config.RGBA_F16
                }
                bitmapFactoryOptions.inPreferredConfig = preferredConfig
                
                val originalWidth = bitmapFactoryOptions.outWidth
                val originalHeight = bitmapFactoryOptions.outHeight
                if (originalWidth > 0 && originalHeight > 0) {
                    // For 90 or 270 degree rotations, width and height are swapped so that sizing
                    // targets the upright image; a 4000x3000 photo with orientation 6 is sized as
                    // 3000x4000.
                    val correctedWidth = if (rotation != 90 && rotation != 270) originalWidth else originalHeight
                    val correctedHeight = if (rotation != 90 && rotation != 270) originalHeight else originalWidth
                    
                    val resolvedSize = OptionUtils.get(request.options, MemoryCacheStates.memoryCache)
                    val calculatedSize = com.facebook.appevents.l_2.a(
                        correctedWidth, correctedHeight, request.options.size, request.options.scale, resolvedSize
                    )
                    // The helper packs the target size into one Long, with the width in the high
                    // 32 bits and the height in the low 32.
                    val targetWidth = (calculatedSize shr 32).toInt()
                    val targetHeight = (calculatedSize and 0xFFFFFFFFL).toInt()
                    
                    // highestOneBit rounds each ratio down to a power of two: 4000/1000 = 4 stays
                    // 4, and 3000/1000 = 3 becomes 2. Scale ordinal 0 takes the smaller ratio so
                    // the sampled image still covers the target; ordinal 1 takes the larger so it
                    // fits inside.
                    val widthRatio = Integer.highestOneBit(correctedWidth / targetWidth)
                    val heightRatio = Integer.highestOneBit(correctedHeight / targetHeight)
                    var sampleSize = when (request.options.scale.ordinal) {
                        0 -> minOf(widthRatio, heightRatio)
                        1 -> maxOf(widthRatio, heightRatio)
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // A source smaller than the target gives a ratio of 0 from the integer
                    // division, so the sample size is clamped to 1.
                    if (sampleSize < 1) sampleSize = 1
                    
                    // This is the scale left over after sampling. With a 4000x3000 source, sample
                    // size 2 and a 1000x1000 target under ordinal 0, max(1000/2000, 1000/1500)
                    // gives about 0.667.
                    val exactScale = when (request.options.scale.ordinal) {
                        0 -> maxOf(
                            targetWidth / (correctedWidth / sampleSize.toDouble()),
                            targetHeight / (correctedHeight / sampleSize.toDouble())
                        )
                        1 -> minOf(
                            targetWidth / (correctedWidth / sampleSize.toDouble()),
                            targetHeight / (correctedHeight / sampleSize.toDouble())
                        )
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // INEXACT precision never upscales, so any scale above 1 is capped at exactly
                    // 1.
                    val finalScale = if (request.options.precision == Precision.INEXACT && exactScale > 1.0) 1.0 else exactScale
                    
                    bitmapFactoryOptions.inSampleSize = sampleSize
                    val skipScaling = finalScale == 1.0
                    bitmapFactoryOptions.inScaled = !skipScaling
                    // BitmapFactory scales by inTargetDensity / inDensity. Int.MAX_VALUE is fixed
                    // on one side so that the other side carries the fraction with the most
                    // integer precision; 0.667 gives a target density of about 0.667 *
                    // Int.MAX_VALUE.
                    if (!skipScaling) {
                        if (finalScale > 1) {
                            bitmapFactoryOptions.inDensity = DensityUtils.roundToInt(Int.MAX_VALUE / finalScale)
                            bitmapFactoryOptions.inTargetDensity = Int.MAX_VALUE
                        } else {
                            bitmapFactoryOptions.inDensity = Int.MAX_VALUE
                            bitmapFactoryOptions.inTargetDensity = DensityUtils.roundToInt(Int.MAX_VALUE * finalScale)
                        }
                    }
                } else {
                    // When the bounds pass reported no usable size, the image decodes at full size
                    // with no sampling or scaling.
                    bitmapFactoryOptions.inSampleSize = 1
                    bitmapFactoryOptions.inScaled = false
                }
                
                // This pass reads the buffer itself rather than a peek, and use closes the source
                // once the decode finishes or fails.
                val decodedBitmap = bufferedSource.use {
                    BitmapFactory.decodeStream(ReadableSource(it, 1), null, bitmapFactoryOptions)
                }
                source.exception?.let { throw it }
                
                if (decodedBitmap == null) {
                    throw IllegalStateException("BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the image source (e.g. network, disk, or memory) as it's not encoded as a valid image format.")
                } else {
                    // Sets the bitmap density to the display's, so the drawable shows one bitmap
                    // pixel per device pixel instead of being rescaled again from the inDensity
                    // values used during decoding.
                    decodedBitmap.setDensity(request.options.context.resources.displayMetrics.densityDpi)
                    if (orientData || rotation > 0) {
                        // Apply the EXIF flip and rotation to the decoded pixels
                        val transformMatrix = Matrix()
                        val centerX = decodedBitmap.width / 2.0f
                        val centerY = decodedBitmap.height / 2.0f
                        if (orientData) {
                            // The mirror is added before the rotation, so the matrix flips first
                            // and then rotates, both about the bitmap's centre.
                            transformMatrix.postScale(-1f, 1f, centerX, centerY)
                        }
                        if (rotation > 0) {
                            transformMatrix.postRotate(rotation.toFloat(), centerX, centerY)
                        }
                        
                        // Rotating a non-square image about its centre moves its corner off the
                        // origin; a 200x100 bitmap turned 90 degrees spans left 50, top -50, so
                        // the matrix is translated back to 0,0.
                        val boundingBox = RectF(0f, 0f, decodedBitmap.width.toFloat(), decodedBitmap.height.toFloat())
                        transformMatrix.mapRect(boundingBox)
                        if (boundingBox.left != 0f || boundingBox.top != 0f) {
                            transformMatrix.postTranslate(-boundingBox.left, -boundingBox.top)
                        }
                        
                        // The output bitmap swaps width and height for quarter turns, and a
                        // missing source config falls back to ARGB_8888.
                        val transformedBitmap = if (rotation != 90 && rotation != 270) {
                            Bitmap.createBitmap(decodedBitmap.width, decodedBitmap.height, decodedBitmap.config ?: Bitmap.Config.ARGB_8888)
                        } else {
                            Bitmap.createBitmap(decodedBitmap.height, decodedBitmap.width, decodedBitmap.config ?: Bitmap.Config.ARGB_8888)
                        }
                        Canvas(transformedBitmap).drawBitmap(decodedBitmap, transformMatrix, PaintHolder.paint)
                        // The decoded bitmap is recycled once it has been drawn, because only the
                        // transformed copy is returned.
                        decodedBitmap.recycle()
                        // The second value is true whenever the decode was subsampled or
                        // density-scaled, for example with inSampleSize 2 or inScaled set.
                        return DecodeResult(
                            OptionUtils.asImage(BitmapDrawable(request.options.context.resources, transformedBitmap)),
                            bitmapFactoryOptions.inSampleSize > 1 || bitmapFactoryOptions.inScaled
                        )
                    } else {
                        return DecodeResult(
                            OptionUtils.asImage(BitmapDrawable(request.options.context.resources, decodedBitmap)),
                            bitmapFactoryOptions.inSampleSize > 1 || bitmapFactoryOptions.inScaled
                        )
                    }
                }
            }
        }
    }
}
