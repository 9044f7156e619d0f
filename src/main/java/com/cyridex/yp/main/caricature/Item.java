/*
 * A plain holder for one caricature's five strings. Caricature fills it from the JSON rows,
 * Adapter reads the thumbnail URL, and the click handler copies every field except the description
 * into the detail Intent.
 */
package com.cyridex.yp.main.caricature;

public class Item {

    String Title;
    String Description;
    String Date;
    /**
     * Image URL string, loaded by Picasso in Adapter and passed on as the "image" extra.
     */
    String Thumb;
    String WebsiteLink;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getThumb() {
        return Thumb;
    }

    public void setThumb(String thumb) {
        Thumb = thumb;
    }

    public String getWebsiteLink() {
        return WebsiteLink;
    }

    public void setWebsiteLink(String websiteLink) {
        WebsiteLink = websiteLink;
    }
}
