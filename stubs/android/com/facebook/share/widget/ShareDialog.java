// Stand-in for the Facebook SDK's share dialog (the real one needs an app id and signs in to its
// servers): offers the link to the device's share targets through an ACTION_SEND chooser, started
// for result from the fragment, whose result reaches the registered callback through
// CallbackManager.onActivityResult.
package com.facebook.share.widget;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {

    private static final int REQUEST_CODE = 0xface;

    private final Fragment fragment;

    public ShareDialog(Fragment fragment) {
        this.fragment = fragment;
    }

    public static boolean canShow(Class<? extends ShareLinkContent> contentType) {
        return true;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        callbackManager.register(REQUEST_CODE, callback);
    }

    public void show(ShareLinkContent content) {
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, content.getContentTitle())
                .putExtra(Intent.EXTRA_TEXT, content.getContentUrl().toString());
        fragment.startActivityForResult(Intent.createChooser(send, null), REQUEST_CODE);
    }
}
