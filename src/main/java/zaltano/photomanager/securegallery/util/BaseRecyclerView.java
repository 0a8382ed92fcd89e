/*
 * A RecyclerView that trades places with an empty-state view. An adapter observer hides the list
 * and shows the empty view when the adapter has zero items, and does the reverse otherwise.
 * setEmptyView should come before setAdapter, because the observer does nothing while no empty
 * view is set.
 */
package zaltano.photomanager.securegallery.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import zaltano.photomanager.securegallery.R;

public class BaseRecyclerView extends RecyclerView {
  /**
   * Only onChanged is overridden, so range notifications such as item insertions do not re-check
   * emptiness; it returns early while there is no adapter or no empty view.
   */
  private final AdapterDataObserver emptyObserver = new AdapterDataObserver() {
    @Override
    public void onChanged() {
      Adapter adapter = getAdapter();
      if (adapter == null || emptyView == null) {
        return;
      }

      if (adapter.getItemCount() == 0) {
        emptyView.setVisibility(View.VISIBLE);
        setVisibility(View.GONE);
      } else {
        emptyView.setVisibility(View.GONE);
        setVisibility(View.VISIBLE);
      }
    }
  };
  private View emptyView;

  public BaseRecyclerView(Context context) {
    super(context);
  }

  public BaseRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public BaseRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Adds the spacing to start, end and bottom padding but not to top; for example 8 on zero
   * padding gives start 8, top 0, end 8, bottom 8.
   */
  public void addOuterGridSpacing(int spacing) {
    setPadding(
      getPaddingStart() + spacing,
      getPaddingTop(),
      getPaddingEnd() + spacing,
      getPaddingBottom() + spacing);
  }

  @Override
  public void setAdapter(Adapter adapter) {
    // Moves the observer from the old adapter to the new one so it never listens to two adapters
    // at once; the closing onChanged call sets the visibility right away.
    Adapter oldAdapter = getAdapter();
    if (oldAdapter != null)
      oldAdapter.unregisterAdapterDataObserver(emptyObserver);
    super.setAdapter(adapter);
    if (adapter != null)
      adapter.registerAdapterDataObserver(emptyObserver);
    emptyObserver.onChanged();
  }

  public void setEmptyView(Context context, View emptyView, Drawable icon, String text) {
    // The given view must contain children with the ids icon and text, which receive the drawable
    // and the label.
    this.emptyView = emptyView;
    AppCompatImageView imageView = emptyView.findViewById(R.id.icon);
    TextView textView = emptyView.findViewById(R.id.text);
    imageView.setImageDrawable(icon);
    textView.setText(text);
  }
}
