/*
 * Plain holder for one card: its id, name, likes count, content address and picture, filled
 * through setters and read by the deck adapter and the favourites table.
 */
package com.evsatix.model;

/**
 * One card: hugot is the picture (an image address, or a resource's file name), imageDrawable its
 * drawable resource when it has one.
 */
public class FavoritesModel {

    private int id;
    private String hugot;
    private String name;
    /**
     * Shown as text in HomeAdapter's row; a count of 7 shows as "7".
     */
    private int likesCount;
    private String contentUrl;
    /**
     * Stays 0 unless set; the offline deck fills it together with hugot, which then names the same
     * resource's file.
     */
    private int imageDrawable;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHugot() {
        return hugot;
    }

    public void setHugot(String hugot) {
        this.hugot = hugot;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLikesCount() {
        return likesCount;
    }

    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public int getImageDrawable() {
        return imageDrawable;
    }

    public void setImageDrawable(int imageDrawable) {
        this.imageDrawable = imageDrawable;
    }
}
