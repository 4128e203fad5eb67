package com.ixledor.interior.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * State of the reply list screen: the input hint the layout shows in tvPlaceholder, and the
 * formatted reply count the screen updates after loads, writes and deletes.
 */
public class ReplyViewModel extends ViewModel {
    private final MutableLiveData<String> hint = new MutableLiveData<>();
    private final MutableLiveData<String> replyCount = new MutableLiveData<>();

    public MutableLiveData<String> getHint() {
        return hint;
    }

    public MutableLiveData<String> getReplyCount() {
        return replyCount;
    }
}
