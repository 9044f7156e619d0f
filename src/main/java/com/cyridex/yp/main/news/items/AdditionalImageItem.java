/*
 * Holds one image string behind a getter and setter, with no checks.
 */
package com.cyridex.yp.main.news.items;

public class AdditionalImageItem {
    String Image;

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }
}
