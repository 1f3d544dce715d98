/*
 * A plain data holder that Gson fills from the more-apps JSON, with read-only getters; toString
 * prints only the package, title and rating, for logging.
 */
package core.ads.objects;

/**
 * One app of the more-apps list; Gson reads it by these field names.
 */
public class MoreApp {
    String app;
    String title;
    String des_short;
    String txt_btn;
    String icon;
    String banner;
    /**
     * When the JSON has no rate, the rating stays 0.0.
     */
    double rate;

    public String getApp() {
        return app;
    }

    public String getTitle() {
        return title;
    }

    public String getDes_short() {
        return des_short;
    }

    public String getTxt_btn() {
        return txt_btn;
    }

    public String getIcon() {
        return icon;
    }

    public String getBanner() {
        return banner;
    }

    public double getRate() {
        return rate;
    }

    @Override
    public String toString() {
        return "MoreApp{" +
                "app='" + app + '\'' +
                ", title='" + title + '\'' +
                ", rate=" + rate +
                '}';
    }
}
