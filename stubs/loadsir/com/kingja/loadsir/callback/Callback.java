// Stand-in for LoadSir's Callback: one state page (loading, empty, error...) of a LoadService, built from onCreateView()'s layout.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class Callback {
    public interface OnReloadListener {
        void onReload(View v);
    }

    private View rootView;

    protected abstract int onCreateView();

    public View getRootView(Context context, View.OnClickListener onClick) {
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(onCreateView(), null);
            rootView.setOnClickListener(onClick);
        }
        return rootView;
    }
}
