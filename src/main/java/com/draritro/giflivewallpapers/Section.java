/*
 * Holds one section's gravity, title and items, which SectionAdapter reads directly.
 */
package com.draritro.giflivewallpapers;

import java.util.List;

/**
 * A titled list of wallpapers. The gravity sets both the list's direction and where
 * GravitySnapHelper snaps it.
 */
public class Section {
    final int gravity;
    final String title;
    /**
     * The list is stored as given, not copied.
     */
    final List<WallpaperItem> items;

    public Section(int gravity, String title, List<WallpaperItem> items) {
        this.gravity = gravity;
        this.title = title;
        this.items = items;
    }
}
