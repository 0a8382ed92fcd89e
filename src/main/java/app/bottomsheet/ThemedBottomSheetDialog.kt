package app.bottomsheet

import androidx.appcompat.app.AppCompatActivity
import dialog.DismissibleDialog

/**
 * A DismissibleDialog that always uses the bottom sheet theme.
 */
class ThemedBottomSheetDialog(context: AppCompatActivity) : DismissibleDialog(context, R.style.BottomSheetDialogTheme)
