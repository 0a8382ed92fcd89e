/*
 * Gives sheet fragments a base where the reported theme and the dialog built for them share one
 * bottom sheet style, so subclasses only need to extend this open class.
 */
package app.bottomsheet

import android.app.Dialog
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Sheet fragment whose dialog uses the theme [R.style.BottomSheetDialogTheme].
 */
open class ThemedBottomSheetFragment : BottomSheetDialogFragment() {

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    /**
     * Passes the value from getTheme into the dialog, so the sheet is built with that style rather
     * than the default.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
