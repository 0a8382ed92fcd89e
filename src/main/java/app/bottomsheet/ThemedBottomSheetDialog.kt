package app.bottomsheet

import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * A DismissibleDialog that always uses the bottom sheet theme.
 */
class ThemedBottomSheetDialog(context: AppCompatActivity) : BottomSheetDialog(context, R.style.BottomSheetDialogTheme)
