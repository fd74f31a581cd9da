// Stand-in for the Facebook SDK's callback manager (the real SDK needs an app id and its servers):
// hands an activity result to the callback registered for its request code.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;

import com.facebook.share.Sharer;

public class CallbackManager {

    private final SparseArray<FacebookCallback<Sharer.Result>> callbacks = new SparseArray<>();

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    public void register(int requestCode, FacebookCallback<Sharer.Result> callback) {
        callbacks.put(requestCode, callback);
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        FacebookCallback<Sharer.Result> callback = callbacks.get(requestCode);
        if (callback == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK) {
            callback.onSuccess(new Sharer.Result());
        } else {
            callback.onCancel();
        }
        return true;
    }
}
