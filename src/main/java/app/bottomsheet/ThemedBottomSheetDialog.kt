package app.bottomsheet

import androidx.appcompat.app.AppCompatActivity
import zaltano.photomanager.securegallery.R
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * A bottom sheet dialog that always uses the bottom sheet theme.
 */
class ThemedBottomSheetDialog(context: AppCompatActivity) : BottomSheetDialog(context, R.style.BottomSheetDialogTheme)
