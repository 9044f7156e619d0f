/*
 * Mutable record of five strings for one grid entry; PhotoAndAction's Task fills it from the JSON
 * keys title, full, timestamp, image and link, and the item click copies the values back into
 * Detail extras under those same keys.
 */
package com.cyridex.yp.main.photoandaction;

public class Item {

    String Title;
    String Description;
    String Date;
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
