package com.evvizo.photoeditor.model;

/**
 * One image file of the app's folder.
 */
public class ImageShow {
    private String pathImage;
    private String nameImage;

    /**
     * pathImage is the full file path the pager loads from.
     */
    public ImageShow(String pathImage, String nameImage) {
        this.pathImage = pathImage;
        this.nameImage = nameImage;
    }

    public String getPathImage() {
        return pathImage;
    }
}
