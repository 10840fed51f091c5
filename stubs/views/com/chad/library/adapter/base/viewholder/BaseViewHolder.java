// Stand-in for BRVAH 3 BaseViewHolder: cached view lookup and chainable setters on the row's views.
package com.chad.library.adapter.base.viewholder;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View view) { super(view); }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View v = views.get(id);
        if (v == null) {
            v = itemView.findViewById(id);
            if (v == null) throw new IllegalStateException("No view found with id " + id);
            views.put(id, v);
        }
        return (T) v;
    }

    public BaseViewHolder setText(int id, CharSequence value) { ((TextView) getView(id)).setText(value); return this; }

    public BaseViewHolder setTextColor(int id, int color) { ((TextView) getView(id)).setTextColor(color); return this; }

    public BaseViewHolder setImageResource(int id, int res) { ((ImageView) getView(id)).setImageResource(res); return this; }

    public BaseViewHolder setBackgroundResource(int id, int res) { getView(id).setBackgroundResource(res); return this; }

    public BaseViewHolder setVisible(int id, boolean visible) { getView(id).setVisibility(visible ? View.VISIBLE : View.INVISIBLE); return this; }

    public BaseViewHolder setGone(int id, boolean gone) { getView(id).setVisibility(gone ? View.GONE : View.VISIBLE); return this; }
}
