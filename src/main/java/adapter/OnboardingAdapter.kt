package adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import pelletix.config.FirstOpenInitializer

import com.elrino.firstopen.vsltemplate2.VslTemplate2Config

/**
 * Items are held untyped, so any element type can be added.
 */
class OnboardingAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items = ArrayList<Any>()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The cast throws when the config is not a VslTemplate2Config.
        FirstOpenInitializer.getConfig() as VslTemplate2Config
        // No holder type is supported, so creation always fails
        throw ClassCastException()
    }

    /**
     * Binding always throws, whatever holder or position is given.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // No holder type is supported, so binding always fails
        throw ClassCastException()
    }
}
