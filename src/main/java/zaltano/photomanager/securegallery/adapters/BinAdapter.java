/*
 * Lists bin categories as cards and opens TrashMediaActivity when one is tapped. Each row shows a
 * BinModel's image resource and text, and binding attaches a PositionClickListener carrying the
 * row position, which comes back through onItemClick. Row 0 opens images and row 1 opens videos.
 * The extras sent depend on whether the hosting BinActivity was itself started with activity type
 * "Trash".
 */
package zaltano.photomanager.securegallery.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.Objects;

import zaltano.photomanager.securegallery.R;
import zaltano.photomanager.securegallery.activities.BinActivity;
import zaltano.photomanager.securegallery.activities.TrashMediaActivity;
import zaltano.photomanager.securegallery.data.BinModel;
import zaltano.photomanager.securegallery.util.PlaceholderAdapter;

public class BinAdapter extends PlaceholderAdapter {
    /**
     * Intent extra key that is read from the host's intent and written to the launched one; the
     * values used here are "Trash" and "Private".
     */
    public static final String ACTIVITY_TYPE = "activity_type";
    /**
     * Intent extra key carrying the module value chosen in handleItemClick.
     */
    public static final String MODULE_TYPE = "module_type";
    /**
     * Must be a BinActivity, because handleItemClick casts it to read the intent and to start the
     * next screen.
     */
    final Context context;
    final ArrayList<BinModel> arrayList;

    public BinAdapter(Context context2, ArrayList<BinModel> arrayList2) {
        this.context = context2;
        this.arrayList = arrayList2;
    }

    // Entry point for PositionClickListener
    public static void onItemClick(BinAdapter adapter, int i, View view) {
        adapter.handleItemClick(i, view);
    }

    @NonNull
    public BinViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_card_bin, viewGroup, false);
        return new BinViewHolder(view);
    }

    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates BinViewHolder instances.
        onBindViewHolder((BinViewHolder) holder, position);
    }

    public void onBindViewHolder(@NonNull BinViewHolder holder, int position) {
        BinModel item = this.arrayList.get(position);
        holder.item_image.setImageResource(item.getImage());
        holder.item_text.setText(item.getNameText());
        // The position is captured now, so the listener reports the index the row had at this
        // bind.
        holder.item_card.setOnClickListener(new PositionClickListener(position, 0, this));
    }

    /**
     * Positions other than 0 and 1 do nothing. A missing activity_type extra compares unequal to
     * "Trash" under Objects.equals, so it takes the "Private" path. Example: with a host opened
     * with "Trash", a tap on row 1 launches TrashMediaActivity with module "noMediaV" and activity
     * type "Trash".
     */
    private void handleItemClick(int i, View view) {
        if (i != 0) {
            if (i != 1) {
                return;
            }
            if (Objects.equals(((BinActivity) this.context).getIntent().getStringExtra(ACTIVITY_TYPE), "Trash")) {
                ((BinActivity) this.context).startActivityForResult(new Intent(this.context, TrashMediaActivity.class).putExtra(MODULE_TYPE, "noMediaV").setFlags(65536).putExtra(ACTIVITY_TYPE, "Trash"), 333);
            } else {
                ((BinActivity) this.context).startActivityForResult(new Intent(this.context, TrashMediaActivity.class).putExtra(MODULE_TYPE, "Video").setFlags(65536).putExtra(ACTIVITY_TYPE, "Private"), 333);
            }
        } else if (Objects.equals(((BinActivity) this.context).getIntent().getStringExtra(ACTIVITY_TYPE), "Trash")) {
            ((BinActivity) this.context).startActivityForResult(new Intent(this.context, TrashMediaActivity.class).putExtra(MODULE_TYPE, "noMediaI").setFlags(65536).putExtra(ACTIVITY_TYPE, "Trash"), 333);
        } else {
            ((BinActivity) this.context).startActivityForResult(new Intent(this.context, TrashMediaActivity.class).putExtra(MODULE_TYPE, "Image").setFlags(65536).putExtra(ACTIVITY_TYPE, "Private"), 333);
        }
    }

    public int getItemCount() {
        return this.arrayList.size();
    }

    public static class BinViewHolder extends RecyclerView.ViewHolder {

        final TextView item_text;
        final AppCompatImageView item_image;
        final MaterialCardView item_card;

        public BinViewHolder(@NonNull View view) {
            super(view);
            this.item_text = (TextView) view.findViewById(R.id.item_text);
            this.item_image = (AppCompatImageView) view.findViewById(R.id.item_image);
            this.item_card = (MaterialCardView) view.findViewById(R.id.item_card);
        }
    }
}
