package com.ixledor.interior.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Holds the user's current point total for the video screens, which observe it to redraw the point
 * badge when watching a video earns points.
 */
public class PointViewModel extends ViewModel {
    private final MutableLiveData<Integer> pointLiveData = new MutableLiveData<>();

    public MutableLiveData<Integer> getPointLiveData() {
        return pointLiveData;
    }

    /**
     * The same point total under the name MainVideoFragment uses.
     */
    public MutableLiveData<Integer> getCurrentPoint() {
        return pointLiveData;
    }
}
