package drasalix.fourk.pages;

public class MenuItem {
    public final int icon;
    public final int selectedIcon;
    public final String name;
    public final String tag;

    public MenuItem(int icon, int selectedIcon, String name, String tag) {
        this.icon = icon;
        this.selectedIcon = selectedIcon;
        this.name = name;
        this.tag = tag;
    }
}
