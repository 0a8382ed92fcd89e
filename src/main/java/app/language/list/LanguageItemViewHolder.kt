/*
 * A list item holder for language rows that fails as soon as it is created if the layout is
 * missing the checkbox, title or flag view.
 */
package app.language.list

import android.view.View
import viewholder.BaseViewHolder
import app.resources2.ViewResources

class LanguageItemViewHolder(val view: View) : BaseViewHolder(view) {

    /**
     * The ids are checked in order, so only the first missing one is reported, and the
     * IllegalArgumentException is thrown when the holder is constructed rather than when the row
     * is bound.
     */
    init {
        if(view.findViewById<View?>(ViewResources.checkboxLanguageItem) == null){
            throw IllegalArgumentException("Require id checkboxLanguageItem as CheckBox || ImageView for item_language.xml")
        }

        if(view.findViewById<View?>(ViewResources.titleLanguageItem) == null){
            throw IllegalArgumentException("Require id titleLanguageItem as TextView for item_language.xml")
        }

        if(view.findViewById<View?>(ViewResources.flagLanguageItem) == null){
            throw IllegalArgumentException("Require id flagLanguageItem as ImageView for item_language.xml")
        }
    }
}
