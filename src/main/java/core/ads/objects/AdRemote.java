/*
 * Holds an app string and a list of Ad entries, and converts the whole object to and from JSON
 * with Gson. Gson's default mapping uses the field names app and configs as the JSON keys.
 */
package core.ads.objects;

import com.google.gson.Gson;

import java.util.ArrayList;

public class AdRemote {
    String app;

    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }


    /**
     * A key missing from the JSON leaves its field null, since neither field has an initializer.
     */
    public static AdRemote fromJson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, AdRemote.class);
    }

    public ArrayList<Ad> getConfigs() {
        return configs;
    }

    @Override
    public String toString() {
        return "AdxConfig{" +
                "app='" + app + '\'' +
                ", configs=" + configs +
                '}';
    }

    public void setConfigs(ArrayList<Ad> configs) {
        this.configs = configs;
    }

    ArrayList<Ad> configs;
}
