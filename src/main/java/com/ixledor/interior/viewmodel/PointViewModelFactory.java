/*
 * Creates a new PointViewModel for a ViewModelProvider on each call, and refuses with
 * IllegalArgumentException any class that cannot hold one.
 */
package com.ixledor.interior.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Creates PointViewModel for ViewModelProvider; any other class is refused.
 */
public class PointViewModelFactory implements ViewModelProvider.Factory {
    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // A request for ViewModel itself passes this check too.
        if (modelClass.isAssignableFrom(PointViewModel.class)) {
            return (T) new PointViewModel();
        }
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }
}
