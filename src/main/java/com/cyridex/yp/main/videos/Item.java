/*
 * Mutable holder for one video entry. Every field is a String and stays null until its setter is
 * called; Videos fills all of them but Id from the API's JSON fields.
 */
package com.cyridex.yp.main.videos;

public class Item
{
    /**
     * Date holds the timestamp text as received; no date parsing is done here.
     */
    String Id,Title,Description,YoutubeID,Date,Thumb,WebsiteLink;

    public Item() {
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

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

    public String getYoutubeID() {
        return YoutubeID;
    }

    public void setYoutubeID(String youtubeID) {
        YoutubeID = youtubeID;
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
