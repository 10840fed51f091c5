// Stand-in for com.zhpan.bannerview.BaseBannerAdapter: pages from getLayoutId, filled by bindData.
package com.zhpan.bannerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseBannerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {
    final List<T> data = new ArrayList<>();

    public abstract int getLayoutId(int viewType);

    protected abstract void bindData(BaseViewHolder<T> holder, T data, int position, int pageSize);

    @Override public BaseViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new BaseViewHolder<>(v);
    }

    @Override public void onBindViewHolder(BaseViewHolder<T> holder, int position) { bindData(holder, data.get(position), position, data.size()); }

    /**
     * The plain page count, unlike the library's loop mode, which reports a much larger count and
     * maps positions back.
     */
    @Override public int getItemCount() { return data.size(); }
}
