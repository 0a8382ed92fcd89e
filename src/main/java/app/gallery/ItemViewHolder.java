/*
 * Holds one splash thumbnail in the adapter's list. A tap stores the tapped position as the
 * adapter's selectedPosition and clamps it into the list's range. It then shows that entry's
 * SplashItem in the dialog's splashView and rebinds the whole list to show the new selection.
 */
package app.gallery;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.github.siyamed.shapeimageview.RoundedImageView;

import java.util.ArrayList;

import adapters.SplashAdapter;

import zaltano.photomanager.securegallery.R;

import shapes.SplashItem;

public final class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
	public final SplashAdapter adapter;
	public final RoundedImageView imageView;

	public ItemViewHolder(SplashAdapter splashAdapter, View view) {
		super(view);
		this.adapter = splashAdapter;
		this.imageView = (RoundedImageView) view.findViewById(R.id.splash);
		view.setOnClickListener(this);
	}

	@Override // android.view.View.OnClickListener
	public void onClick(View view) {
		int adapterPosition = getAdapterPosition();
		SplashAdapter splashAdapter = this.adapter;
		splashAdapter.selectedPosition = adapterPosition;
		// getAdapterPosition returns -1 when the holder is not bound, so the selection falls back
		// to the first item.
		if (adapterPosition < 0) {
			splashAdapter.selectedPosition = 0;
		}
		int selected = splashAdapter.selectedPosition;
		ArrayList arrayList = splashAdapter.items;
		// For example, position 7 in a five-item list is clamped to index 4.
		if (selected >= arrayList.size()) {
			splashAdapter.selectedPosition = arrayList.size() - 1;
		}
		SplashItem item = ((IndexedItem) arrayList.get(splashAdapter.selectedPosition)).photo;
		ResultDialog resultDialog = (ResultDialog) splashAdapter.resultDialog;
		resultDialog.splashView.setPhoto(item);
		// A full rebind redraws both the previous and the new selected rows.
		splashAdapter.notifyDataSetChanged();
	}
}
