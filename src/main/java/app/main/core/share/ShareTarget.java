/*
 * Holds one share destination as plain settable fields: the name and drawable resource id that
 * ShareAdapter shows, and package and activity names of the kind that ShareHelper.share takes to
 * address the receiving app.
 */
package app.main.core.share;

/**
 * An app to share to: its name and icon in the list, and the package and activity that receive.
 */
public class ShareTarget {
    private String name;
    private String appName;
    /**
     * A drawable resource id, which ShareAdapter passes to setImageResource.
     */
    private int icon;
    private String packageName;
    private String activityName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }
}
