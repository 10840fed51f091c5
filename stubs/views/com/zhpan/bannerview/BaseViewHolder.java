// Stand-in for com.zhpan.bannerview.BaseViewHolder: a banner page's view lookups.
package com.zhpan.bannerview;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) { super(itemView); }

    @SuppressWarnings("unchecked")
    public <V extends View> V findViewById(int id) { return (V) itemView.findViewById(id); }

    public void setText(int id, String text) { ((TextView) findViewById(id)).setText(text); }
}
