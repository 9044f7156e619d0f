/*
 * Holds the six text fields of one article as Articles.Task parses them from the API JSON: title,
 * full text, timestamp, writer image URL, writer name and link. Values are stored exactly as
 * given, with no checks, and each field stays null until its setter is called. Adapter reads the
 * title and image URL, and Articles copies all six into the Detail intent.
 */
package com.cyridex.yp.main.articles;

public class Item {
    String Title;
    String Description;
    String Date;
    String WriterThumb;
    String Writer;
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

    /**
     * Adapter passes this value to Picasso as the URL of the cell image.
     */
    public String getWriterThumb() {
        return WriterThumb;
    }

    public void setWriterThumb(String writerThumb) {
        WriterThumb = writerThumb;
    }

    public String getWriter() {
        return Writer;
    }

    public void setWriter(String writer) {
        Writer = writer;
    }

    public String getWebsiteLink() {
        return WebsiteLink;
    }

    public void setWebsiteLink(String websiteLink) {
        WebsiteLink = websiteLink;
    }
}
