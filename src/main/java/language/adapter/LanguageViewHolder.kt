/*
 * Holds one inflated language row and checks at construction that it contains the checkbox, title
 * and flag ids, throwing IllegalArgumentException otherwise.
 */
package language.adapter

import android.view.View
import viewholder.BaseViewHolder
import app.resources2.ViewResources

class LanguageViewHolder(view: View) : BaseViewHolder(view) {

    val contentView: View = view

    /**
     * Only presence is checked here. The title and flag must also be a TextView and an ImageView,
     * which binding enforces by casting.
     */
    init {
        if (contentView.findViewById<View>(ViewResources.checkboxLanguageItem) == null) {
            throw IllegalArgumentException("Require id checkboxLanguageItem as CheckBox || ImageView for item_language.xml")
        }

        if (contentView.findViewById<View>(ViewResources.titleLanguageItem) == null) {
            throw IllegalArgumentException("Require id titleLanguageItem as TextView for item_language.xml")
        }

        if (contentView.findViewById<View>(ViewResources.flagLanguageItem) == null) {
            throw IllegalArgumentException("Require id flagLanguageItem as ImageView for item_language.xml")
        }
    }

}
