/*
 * Looks up one view of the question activity on each invoke. Kind 0 gives the answer RecyclerView
 * and kind 1 the next button. Any other kind is handed to activity.throwNotSupported().
 */
package app.vsl.question

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.resources2.ViewResources
import com.elrino.firstopen.vsltemplate2.question.VslTemplate2QuestionActivity

class QuestionViewProvider(
    private val activity: VslTemplate2QuestionActivity,
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> activity.findViewById<RecyclerView>(ViewResources.recyclerViewAnswerList, "recyclerViewAnswerList")
        1 -> activity.findViewById<View>(ViewResources.buttonQuestionNext, "buttonQuestionNext")
        else -> activity.throwNotSupported()
    }
}
