/*
 * Holds one adjustment row's icon and name views, looked up once at construction: icon from the
 * library's R ids and tool_name from the app's. A ClickActionListener built with this holder and
 * the code 10 handles taps on the whole row.
 */
package app.editor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.onboarding.ad.ClickActionListener;

import sg.bigo.ads.R;

public final class ToolViewHolder extends RecyclerView.ViewHolder {

    public final ImageView icon;
    public final TextView toolName;
    public final ToolAdapter adapter;

    public ToolViewHolder(ToolAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.icon = view.findViewById(R.id.icon);
        this.toolName =
                view.findViewById(zaltano.photomanager.securegallery.R.id.tool_name);

        view.setOnClickListener(new ClickActionListener(this, 10));
    }
}
