package com.umeng.socialize.media;

/**
 * Stand-in for Umeng share's web-page media (the Umeng SDK is not in the registry): holds the link,
 * title, thumbnail and description that a share would send.
 */
public class UMWeb {
    private final String url;
    private String title;
    private UMImage thumb;
    private String description;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
