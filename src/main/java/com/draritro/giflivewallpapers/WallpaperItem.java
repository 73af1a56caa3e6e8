/*
 * Holds one wallpaper's key, URLs, name and id. All of them are set in the constructor and there
 * are no setters, so an item never changes.
 */
package com.draritro.giflivewallpapers;

/**
 * One wallpaper of a pack: the first URL is the thumbnail, the second the full GIF. In the
 * personal category both hold the local file's path.
 */
public class WallpaperItem {
    private String key;
    private String smallUrl;
    private String bigUrl;
    private String name;
    /**
     * getFavoriteId also returns this field, so the two getters always agree.
     */
    private int id;

    /**
     * The size label is shown nowhere, so it is not kept.
     */
    public WallpaperItem(String key, String smallUrl, String bigUrl, String name, String size, int id) {
        this.key = key;
        this.smallUrl = smallUrl;
        this.bigUrl = bigUrl;
        this.name = name;
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public String getSmallUrl() {
        return smallUrl;
    }

    public String getBigUrl() {
        return bigUrl;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    /**
     * Favorites are stored as "key_id" and found again by getId, so this is the same id.
     */
    public int getFavoriteId() {
        return id;
    }
}
