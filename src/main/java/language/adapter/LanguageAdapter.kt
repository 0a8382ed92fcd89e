/*
 * Shows languages in a RecyclerView as selectable rows, with variant choosing one of four pairings
 * of holder and item model. onCreateViewHolder inflates the same item_language layout for every
 * variant. onBindViewHolder casts the holder and the item back to the variant's types, calls
 * bindSelection to mark the row matching selectedLanguage and attach its click listener, then
 * fills in the title and flag. languages and selectedLanguage are read only at bind time, so after
 * changing either one the caller has to make RecyclerView rebind the affected rows.
 */
package language.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import viewholder.BaseViewHolder
import app.language.list.LanguageItemViewHolder
import app.resources2.IconResources
import app.resources2.ViewResources
import ad.views.Dispatcher
import com.elrino.firstopen.core.data.model.FOLanguage
import com.elrino.firstopen.vsltemplate1.model.VslFOLanguageModel
import com.elrino.firstopen.vsltemplate2.model.VslTemplate2LanguageModel
import com.elrino.firstopen.vsltemplate3.model.VslTemplate3LanguageModel
import com.elrino.firstopen.pelletix.model.VslTemplate4LanguageModel
import app.language.list.LanguageItemViewHolder as Template2LanguageViewHolder
import zaltano.photomanager.securegallery.R
import zaltano.photomanager.securegallery.adapters.PositionClickListener
import pelletix.config.FirstOpenInitializer
import pelletix.config.VslTemplate4Config
import app.language.list.LanguageItemViewHolder as Template3LanguageViewHolder

/**
 * variant is a val, so the holder class built in onCreateViewHolder always matches the casts in
 * bindSelection and onBindViewHolder. Variant 0 uses LanguageViewHolder. Variants 1, 2 and all
 * others use LanguageItemViewHolder, because Template2LanguageViewHolder and
 * Template3LanguageViewHolder are import aliases of it.
 */
class LanguageAdapter(
    // 0 = template 1, 1 = template 4, 2 = template 2, otherwise template 3
    val variant: Int,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Every element must be the model class for variant: VslFOLanguageModel for 0,
     * VslTemplate4LanguageModel for 1, VslTemplate2LanguageModel for 2 and
     * VslTemplate3LanguageModel otherwise, or binding throws ClassCastException. Assigning a new
     * list refreshes nothing by itself, because this class calls no notify method.
     */
    var languages: List<FOLanguage> = listOf()

    var callback: Dispatcher? = null
    /**
     * Rows are matched against this by code, so a different FOLanguage instance with the same code
     * selects the same row. While this is null, a row counts as selected only if its own code is
     * null.
     */
    var selectedLanguage: FOLanguage? = null

    override fun getItemCount(): Int = languages.size

    /**
     * Marks the row at position as selected or not, then attaches its click listener. The branches
     * differ only in the holder cast and the root view searched. Each adapts to whatever widget
     * has checkboxLanguageItem: a CheckBox gets isChecked, an ImageView gets the selected or
     * unselected icon as its image, and any other view gets that icon as its background. Example:
     * with selectedLanguage code "fr", the row coded "fr" is marked selected and every other row
     * unselected.
     */
    fun bindSelection(holder: BaseViewHolder, position: Int) {
        val isSelected = languages[position].code == selectedLanguage?.code
        when (variant) {
            0 -> {
                // LanguageViewHolder's init checks that contentView contains checkboxLanguageItem,
                // so view is non-null in this branch.
                val itemHolder = holder as LanguageViewHolder
                val view =
                    itemHolder.contentView.findViewById<View>(ViewResources.checkboxLanguageItem)

                if (view is CheckBox) {
                    view.isChecked = isSelected
                } else if (view is ImageView) {
                    view.setImageDrawable(
                        itemHolder.itemView.context.getDrawable(
                            if (isSelected) IconResources.fo_ic_language_selected
                            else IconResources.fo_ic_language_unselect
                        )
                    )
                } else {
                    // Fallback for any other widget type, such as a plain View or a layout, so the
                    // selection still shows.
                    view.background = itemHolder.itemView.context.getDrawable(
                        if (isSelected) IconResources.fo_ic_language_selected
                        else IconResources.fo_ic_language_unselect
                    )
                }
            }

            1 -> {
                // Branches 1, 2 and else repeat the variant 0 logic but search
                // LanguageItemViewHolder.view instead of contentView.
                val itemHolder = holder as LanguageItemViewHolder
                val view =
                    itemHolder.view.findViewById<View>(ViewResources.checkboxLanguageItem)

                if (view is CheckBox) {
                    view.isChecked = isSelected
                } else if (view is ImageView) {
                    view.setImageDrawable(
                        itemHolder.itemView.context.getDrawable(
                            if (isSelected) IconResources.fo_ic_language_selected
                            else IconResources.fo_ic_language_unselect
                        )
                    )
                } else {
                    view.background = itemHolder.itemView.context.getDrawable(
                        if (isSelected) IconResources.fo_ic_language_selected
                        else IconResources.fo_ic_language_unselect
                    )
                }
            }

            2 -> {
                val itemHolder = holder as Template2LanguageViewHolder
                val view = itemHolder.view.findViewById<View>(ViewResources.checkboxLanguageItem)

                if (view is CheckBox) {
                    view.isChecked = isSelected
                } else if (view is ImageView) {
                    view.setImageDrawable(
                        itemHolder.itemView.context.getDrawable(
                            if (isSelected) IconResources.fo_ic_language_selected
                            else IconResources.fo_ic_language_unselect
                        )
                    )
                } else {
                    view.background = itemHolder.itemView.context.getDrawable(
                        if (isSelected) IconResources.fo_ic_language_selected
                        else IconResources.fo_ic_language_unselect
                    )
                }
            }

            else -> {
                val itemHolder = holder as Template3LanguageViewHolder
                val view = itemHolder.view.findViewById<View>(ViewResources.checkboxLanguageItem)

                if (view is CheckBox) {
                    view.isChecked = isSelected
                } else if (view is ImageView) {
                    view.setImageDrawable(
                        itemHolder.itemView.context.getDrawable(
                            if (isSelected) IconResources.fo_ic_language_selected
                            else IconResources.fo_ic_language_unselect
                        )
                    )
                } else {
                    view.background = itemHolder.itemView.context.getDrawable(
                        if (isSelected) IconResources.fo_ic_language_selected
                        else IconResources.fo_ic_language_unselect
                    )
                }
            }
        }

        // The listener is set on every bind, so a recycled row replaces its previous item's
        // listener with one holding the position it now shows. That index reflects languages as of
        // this bind, so clicks report current positions only after changed rows have been rebound.
        holder.itemView.setOnClickListener(PositionClickListener(position, 4, this))
    }

    /**
     * viewType is ignored: variant alone picks the holder class. Every branch inflates
     * R.layout.item_language with attachToRoot false, since RecyclerView attaches the view itself.
     * Each branch also calls FirstOpenInitializer.getConfig(), which builds the lazy default
     * config on first use if applyConfig has not run.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (variant) {
            0 -> {
                val type = FirstOpenInitializer.getConfig() as VslTemplate4Config
                val languageConfig = type.languageConfig
                // LanguageViewHolder validates the inflated layout, so a layout missing one of its
                // three ids fails here at creation rather than at bind.
                LanguageViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_language,
                        parent,
                        false
                    )
                )
            }

            1 -> {
                val type = FirstOpenInitializer.getConfig() as VslTemplate4Config
                val languageConfig = type.languageConfig

                LanguageItemViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_language,
                        parent,
                        false
                    )
                )
            }

            2 -> {
                val type = FirstOpenInitializer.getConfig() as VslTemplate4Config
                val languageConfig = type.languageConfig

                Template2LanguageViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_language,
                        parent,
                        false
                    )
                )
            }

            else -> {
                val type = FirstOpenInitializer.getConfig() as VslTemplate4Config
                val languageConfig = type.languageConfig

                Template3LanguageViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_language,
                        parent,
                        false
                    )
                )
            }
        }
    }

    /**
     * Selection is bound first, then the title and flag. Each branch casts the found views to
     * TextView and ImageView, so a layout whose title or flag id is some other widget throws
     * ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (variant) {
            0 -> {
                val itemHolder = holder as LanguageViewHolder
                bindSelection(itemHolder, position)

                val titleLanguageItem = ViewResources.titleLanguageItem
                val root = itemHolder.contentView
                val textView = root.findViewById<View>(titleLanguageItem)
                (textView as TextView).text = (languages[position] as VslFOLanguageModel).languageName

                val flagLanguageItem = ViewResources.flagLanguageItem
                val flagRoot = itemHolder.contentView
                val flagView = flagRoot.findViewById<View>(flagLanguageItem)
                // flag may be null. In that case let yields null and setImageDrawable(null) clears
                // the image, so a recycled row never keeps the previous language's flag.
                val res = (languages[position] as VslFOLanguageModel).flag
                (flagView as ImageView).setImageDrawable(res?.let { itemHolder.itemView.context.getDrawable(it) })
            }

            1 -> {
                // Same steps as variant 0, but the views come from LanguageItemViewHolder.view and
                // the item is read as VslTemplate4LanguageModel.
                val itemHolder = holder as LanguageItemViewHolder
                bindSelection(itemHolder, position)

                val titleLanguageItem = ViewResources.titleLanguageItem
                val root = itemHolder.view
                val textView = root.findViewById<View>(titleLanguageItem)
                (textView as TextView).text = (languages[position] as VslTemplate4LanguageModel).languageName

                val flagLanguageItem = ViewResources.flagLanguageItem
                val flagRoot = itemHolder.view
                val flagView = flagRoot.findViewById<View>(flagLanguageItem)
                val res = (languages[position] as VslTemplate4LanguageModel).flag
                (flagView as ImageView).setImageDrawable(res?.let { itemHolder.itemView.context.getDrawable(it) })
            }

            2 -> {
                val itemHolder = holder as Template2LanguageViewHolder
                bindSelection(itemHolder, position)

                val titleLanguageItem = ViewResources.titleLanguageItem
                val root = itemHolder.view
                val textView = root.findViewById<View>(titleLanguageItem)
                (textView as TextView).text = (languages[position] as VslTemplate2LanguageModel).languageName

                val flagLanguageItem = ViewResources.flagLanguageItem
                val flagRoot = itemHolder.view
                val flagView = flagRoot.findViewById<View>(flagLanguageItem)
                val res = (languages[position] as VslTemplate2LanguageModel).flag
                (flagView as ImageView).setImageDrawable(res?.let { itemHolder.itemView.context.getDrawable(it) })
            }

            else -> {
                // Any variant other than 0, 1 or 2, including negative values, lands here and
                // reads items as VslTemplate3LanguageModel.
                val itemHolder = holder as Template3LanguageViewHolder
                bindSelection(itemHolder, position)

                val titleLanguageItem = ViewResources.titleLanguageItem
                val root = itemHolder.view
                val textView = root.findViewById<View>(titleLanguageItem)
                (textView as TextView).text = (languages[position] as VslTemplate3LanguageModel).languageName

                val flagLanguageItem = ViewResources.flagLanguageItem
                val flagRoot = itemHolder.view
                val flagView = flagRoot.findViewById<View>(flagLanguageItem)
                val res = (languages[position] as VslTemplate3LanguageModel).flag
                (flagView as ImageView).setImageDrawable(res?.let { itemHolder.itemView.context.getDrawable(it) })
            }
        }
    }
}
