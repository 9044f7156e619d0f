/*
 * Mutable holder for three strings (title, thumb and link), stored and returned unchanged through
 * getters and setters, each null until set.
 */
package com.cyridex.yp.main.news.items;

public class ItemCategories {

    String Title;
    String Thumb;
    String Link;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getThumb() {
        return Thumb;
    }

    public void setThumb(String thumb) {
        Thumb = thumb;
    }

    public String getLink() {
        return Link;
    }

    public void setLink(String link) {
        Link = link;
    }
}
