/*
 * Pairs a dotted file extension with the drawable resource that file rows of that type show as
 * their icon.
 */
package app.file.filter;

public class FilterItem {

    private final String extension;

    private final int iconRes;

    public FilterItem(String extension, int iconRes) {
        this.extension = extension;
        this.iconRes = iconRes;
    }

    public String getExtension() {
        return extension;
    }

    public int getIconRes() {
        return iconRes;
    }
}
