/*
 * Pairs a SplashItem with its position; ItemViewHolder reads photo from these.
 */
package app.gallery;

import shapes.SplashItem;

public final class IndexedItem {
	public final SplashItem photo;
	public final int position;

	public IndexedItem(SplashItem splashItem, int position) {
		this.photo = splashItem;
		this.position = position;
	}
}
