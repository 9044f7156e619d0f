/*
 * Plain mutable record of ten string fields, each read and written through a matching getter and
 * setter pair that stores or returns the value unchanged. Nothing is validated or converted: a
 * field stays null until its setter runs, and the date is kept as text rather than parsed. The
 * fields have package access, so code in the same package can also read or assign them without the
 * accessors.
 */
package com.cyridex.yp.main.news.items;

public class Item {


    String Id;
    String Type;
    String Title;
    String SubTitle;
    String Source;
    String Description;
    String Thumb;
    String Date;
    String YoutubeID;
    String WebLink;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getSubTitle() {
        return SubTitle;
    }

    public void setSubTitle(String subTitle) {
        SubTitle = subTitle;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getThumb() {
        return Thumb;
    }

    public void setThumb(String thumb) {
        Thumb = thumb;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getYoutubeID() {
        return YoutubeID;
    }

    public void setYoutubeID(String youtubeID) {
        YoutubeID = youtubeID;
    }

    public String getWebLink() {
        return WebLink;
    }

    public void setWebLink(String webLink) {
        WebLink = webLink;
    }
}
