/*
 * Finds the binding for an inflated layout by naming convention and reflection. The layout's
 * resource entry name is split on underscores, each part is capitalised and joined, and
 * BindingImpl is appended under the databinding package, so activity_guide becomes
 * ActivityGuideBindingImpl. That class is then built through its (DataBindingComponent, View)
 * constructor.
 */
package com.selsarex.xiaochou;

import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import java.lang.reflect.InvocationTargetException;

/**
 * Turns an inflated layout into its binding: layout {@code fragment_home} is bound by
 * {@code databinding.FragmentHomeBindingImpl}. Layouts without a binding class get null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        StringBuilder name = new StringBuilder("com.selsarex.xiaochou.databinding.");
        for (String part : view.getResources().getResourceEntryName(layoutId).split("_")) {
            name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        Class<?> impl;
        try {
            impl = Class.forName(name.append("BindingImpl").toString());
        } catch (ClassNotFoundException e) {
            // No class of that name means the layout has no binding, so the caller gets null
            // rather than an exception.
            return null;
        }
        try {
            return (ViewDataBinding) impl.getConstructor(DataBindingComponent.class, View.class).newInstance(component, view);
        } catch (InvocationTargetException e) {
            // Unwraps the constructor's own exception so the reported cause is the real binding
            // failure.
            throw new IllegalStateException("Cannot bind " + name, e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot bind " + name, e);
        }
    }
}
