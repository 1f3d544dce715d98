/*
 * A background thread, started at construction, parses the asset's JSON array into the static
 * CROSS_LOAD list. It then sends message 0 to the given handler whether parsing worked or not.
 * Readers must wait for that message; on an exception, CROSS_LOAD keeps its previous value.
 */
package core.ads.objects;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import core.utils.Debug;
import core.utils.MyFile;

import java.util.ArrayList;

/**
 * Reads the cross-promotion list (asset cross.json) off the main thread into CROSS_LOAD, then
 * messages the handler, loaded or not.
 */
public class CrossAdxManager {
    public static final String CROSS_ASSET = "cross.json";
    public static ArrayList<Cross> CROSS_LOAD;

    public CrossAdxManager(Context context, Handler handler) {
        Context appContext = context.getApplicationContext();
        new Thread() {
            @Override
            public void run() {
                try {
                    CROSS_LOAD = new Gson().fromJson(MyFile.getJSONFromAsset(appContext, CROSS_ASSET), new TypeToken<ArrayList<Cross>>() {
                    }.getType());
                } catch (Exception e) {
                    Debug.elog("CrossAdxManager", e.getMessage());
                }
                // Sent on both paths so that the waiting screen always moves on.
                handler.sendEmptyMessage(0);
            }
        }.start();
    }
}
