// Stand-in for the Facebook SDK's link content: the title and the link to share.
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent {

    private String contentTitle;
    private Uri contentUrl;

    public String getContentTitle() {
        return contentTitle;
    }

    public Uri getContentUrl() {
        return contentUrl;
    }

    public static class Builder {

        private final ShareLinkContent content = new ShareLinkContent();

        public Builder setContentTitle(String title) {
            content.contentTitle = title;
            return this;
        }

        // The description and the picture are not used by the share chooser.
        public Builder setContentDescription(String description) {
            return this;
        }

        public Builder setImageUrl(Uri imageUrl) {
            return this;
        }

        public Builder setContentUrl(Uri contentUrl) {
            content.contentUrl = contentUrl;
            return this;
        }

        public ShareLinkContent build() {
            return content;
        }
    }
}
