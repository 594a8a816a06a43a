package indicator.tab.model;

/**
 * One tab of a DictTabAdapter: an icon (-1 for none) and a title, given as text or, when the text is
 * null, as a string resource.
 */
public class TabItem {
    private final int icon;
    private final int titleRes;
    private final String title;

    public TabItem(int icon, int titleRes, String title) {
        this.icon = icon;
        this.titleRes = titleRes;
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public String getTitle() {
        return title;
    }
}
