/*
 * Shows a two-column grid of promoted apps, swapping between loading, error and list panels while
 * the data loads. A background task reads the list from a cached JSON file in app storage if one
 * exists, or else from the default JSON supplied by the subclass config. If parsing fails, it
 * fetches the list from a remote page instead. After every load, a separate thread fetches the
 * remote page again to refresh the cache for the next visit. The running app's own package is
 * dropped from the list before display. Subclasses supply the config through
 * getMoreAppActivityConfig.
 */
package core.team_activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import core.ads.callback.OnMoreAppLoader;
import core.ads.objects.MarginDecoration;
import core.ads.objects.MoreApp;
import core.app.AdApplication;
import core.utils.Debug;
import core.utils.MyCache;
import core.utils.MyConnection;
import core.utils.MyFile;
import core.utils.MySecurity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import my.core.R;

import org.jsoup.Jsoup;

public abstract class MoreAppActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    /**
     * Set only by the load callback, and then handed to the adapter; it stays null until a load
     * succeeds.
     */
    ArrayList<MoreApp> moreApps;
    LinearLayout layoutLoading, layoutError;
    private ImageView ic_iap;
    private AdApplication adApplication;
    public static final String POLICY_HTML = "Asset_Policy_HTML";

    @Override
    protected void onDestroy() {
        // Paired with the "moreapp_open" event sent from onCreate, so each visit is tracked from
        // open to close.
        adApplication.TrackingFirebase("moreapp_close");
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initUI runs before adApplication is assigned; that works because only listeners that
        // fire later read adApplication.
        initUI();
        adApplication = (AdApplication) getApplication();
        adApplication.TrackingFirebase("moreapp_open");
    }

    private void showListApp() {
        recyclerView.addItemDecoration(new MarginDecoration(this));
        recyclerView.setHasFixedSize(true);
        // The span count of 2 gives the two-column grid; MarginDecoration adds the spacing between
        // cells.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(new MoreAppAdapter(moreApps));
    }

    /**
     * Inflates the layout, wires the buttons, shows the loading panel and starts a load. It is
     * also the retry path from the error panel, so each retry inflates the layout again and looks
     * up fresh views.
     */
    private void initUI() {
        setContentView(R.layout.team_layout_more_app_activity);
        recyclerView = findViewById(R.id.rcv_more_app);
        layoutLoading = findViewById(R.id.ll_loading);
        ic_iap = findViewById(R.id.ic_iap);
        // The subclass config is read here during onCreate, so getMoreAppActivityConfig must
        // already work at that point.
        ic_iap.setImageResource(getMoreAppActivityConfig().getIcIap());
        findViewById(R.id.ic_iap).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(getMoreAppActivityConfig().getIntentIAPActivity());
            }
        });

        findViewById(R.id.btn_more_app_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        layoutError = findViewById(R.id.ll_empty);
        showLoad();
        // Both callbacks come from onPostExecute on the main thread, so they can change views
        // directly.
        initDataFromDoc(getMoreAppActivityConfig().getJsonDefaul(), this, new OnMoreAppLoader() {
            @Override
            public void onAdxLoaded(ArrayList<MoreApp> moreApps) {
                Debug.elog("MoreAppActivity", "onAdxLoaded");
                MoreAppActivity.this.moreApps = moreApps;
                // showList makes the RecyclerView visible first; showListApp then attaches the
                // layout manager and adapter.
                MoreAppActivity.this.showList();
                MoreAppActivity.this.showListApp();
            }

            @Override
            public void onAdxLoadFailed() {
                Debug.elog("MoreAppActivity", "onAdxLoadFailed");
                MoreAppActivity.this.showEmpty();
            }
        });
    }

    private void showEmpty() {
        layoutError.setVisibility(View.VISIBLE);
        // Tapping the error panel reruns initUI, which starts a full reload.
        layoutError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // check connect
                initUI();
            }
        });
        layoutLoading.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    private void showLoad() {
        layoutLoading.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        layoutError.setVisibility(View.GONE);
    }

    private void showList() {
        layoutLoading.setVisibility(View.GONE);
        layoutError.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * On API 11 and above, the task runs on the shared thread pool rather than the default serial
     * executor, so other queued AsyncTasks do not delay it.
     */
    public void initDataFromDoc(String jsonDefaul, Context context, OnMoreAppLoader onMoreAppLoader) {
        MyGetData myGetData = new MyGetData(jsonDefaul, context, onMoreAppLoader);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            myGetData.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            myGetData.execute();
        }
    }

    /**
     * Loads the list off the main thread and reports success or failure through the
     * OnMoreAppLoader on the main thread.
     */
    class MyGetData extends AsyncTask<Void, Void, ArrayList<MoreApp>> {

        ArrayList<MoreApp> moreApps = null;
        private String jsonDefaul;
        private Context context;
        private OnMoreAppLoader onMoreAppLoader;
        File fileTmp;

        public MyGetData(String jsonDefaul, Context context, OnMoreAppLoader onMoreAppLoader) {
            this.jsonDefaul = jsonDefaul;
            this.context = context;
            this.onMoreAppLoader = onMoreAppLoader;
            // The same path getFromDoc writes to, which is how a remote refresh becomes the cache
            // for the next load.
            fileTmp = new File(context.getFilesDir() + "/tmp/more_app.json");

        }

        @Override
        protected ArrayList<MoreApp> doInBackground(Void... params) {
            // When offline the task returns null at once, so the error panel shows even if a
            // cached file exists.
            if (!MyConnection.isOnline(context)) return null;
            try {
                // A cached file takes priority over the default JSON. A parse that yields null
                // also ends in onAdxLoadFailed.
                if (fileTmp.exists()) {
                    moreApps = new Gson().fromJson(MyFile.getStringFromFile(fileTmp), new TypeToken<List<MoreApp>>() {
                    }.getType());
                } else {
                    moreApps = new Gson().fromJson(jsonDefaul, new TypeToken<List<MoreApp>>() {
                    }.getType());
                }
                return moreApps;
            } catch (Exception e) {
                // Deletes the unreadable cache so it is not tried again, then fetches the remote
                // page synchronously on this worker thread.
                fileTmp.delete();
                return getFromDoc(context);
            }
        }

        @Override
        protected void onPostExecute(ArrayList<MoreApp> moreApps) {
            // Runs on every completion, even after failure or while offline. Its result is
            // discarded, so it only rewrites the cache file for later loads.
            new Thread() {
                @Override
                public void run() {
                    getFromDoc(context);
                }
            }.start();
            if (moreApps != null) {
                for (MoreApp moreApp : moreApps)
                    Debug.elog("onPostExecute", moreApp.toString());
                MoreApp appDel = null;
                // The loop keeps the last entry that matches this app's package, and
                // remove(Object) takes out at most one entry.
                for (MoreApp moreApp : moreApps) if (moreApp.getApp().equals(context.getPackageName())) appDel = moreApp;
                if (appDel != null) moreApps.remove(appDel);
                onMoreAppLoader.onAdxLoaded(moreApps);

            } else {
                onMoreAppLoader.onAdxLoadFailed();
            }
        }
    }

    /**
     * Decrypts a URL from manifest metadata, fetches that page with Jsoup, and parses the text of
     * its "contents" element as the JSON list. Any failure returns null: no network, a missing
     * element, bad JSON, or null JSON (which throws in the loop below).
     */
    public ArrayList<MoreApp> getFromDoc(Context context) {

        ArrayList<MoreApp> moreApps;
        File fileTmp = new File(context.getFilesDir() + "/tmp/more_app.json");
        try {
            String key = MySecurity.decrypt(MyCache.getStringMetadata(context, "com.module.MORE_APP_KEY"), context);
            // text() returns the element's text content, so the JSON must appear as plain text
            // inside that element.
            String json = Jsoup.connect(key).get().getElementById("contents").text();
            moreApps = new Gson().fromJson(json, new TypeToken<ArrayList<MoreApp>>() {
            }.getType());
            MoreApp appDel = null;
            for (MoreApp moreApp : moreApps) if (moreApp.getApp().equals(context.getPackageName())) appDel = moreApp;
            if (appDel != null) moreApps.remove(appDel);
            // Writes the raw JSON, own package still included, which is why onPostExecute filters
            // again after reading the cache.
            if (moreApps != null) MyFile.writeToFile(json, fileTmp);
            return moreApps;
        } catch (Exception e) {
            e.printStackTrace();
            Debug.elog("initDataFromDoc", "Exception", e.fillInStackTrace());
            return null;
        }
    }

    /**
     * An inner, non-static class, so instances can only be created with an enclosing
     * MoreAppActivity, normally from inside the subclass.
     */
    public class MoreAppActivityConfig {
        String jsonDefaul;
        int icIap;
        Intent intentIAPActivity;

        public Intent getIntentIAPActivity() {
            return intentIAPActivity;
        }

        public int getIcIap() {
            return icIap;
        }

        public MoreAppActivityConfig(String jsonDefaul, int icIap, Intent intentIAPActivity) {
            this.jsonDefaul = jsonDefaul;
            this.icIap = icIap;
            this.intentIAPActivity = intentIAPActivity;
        }

        public String getJsonDefaul() {
            return jsonDefaul;
        }
    }

    /**
     * Called during setup and again on each tap of the purchase icon, so it may return a fresh
     * config each time; it must be usable from onCreate onward.
     */
    public abstract MoreAppActivityConfig getMoreAppActivityConfig();

    /**
     * Adapter
     */
    private class MoreAppAdapter extends RecyclerView.Adapter<MoreAppHolder> {
        private ArrayList<MoreApp> moreApps;

        public MoreAppAdapter(ArrayList<MoreApp> moreApps) {
            // Keeps the list reference that was passed in. The adapter is built only on a
            // successful load, so the list is never null here.
            this.moreApps = moreApps;
        }

        @NonNull
        @Override
        public MoreAppHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = View.inflate(MoreAppActivity.this, R.layout.item_more_app, null);
            return new MoreAppHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final MoreAppHolder holder, final int position) {
            final MoreApp moreApp = moreApps.get(position);

            holder.tv_des.setText(moreApp.getDes_short());
            holder.tv_title.setText(moreApp.getTitle());
            holder.tv_btn_cta.setText(moreApp.getTxt_btn());
            Glide.with(MoreAppActivity.this).load(moreApp.getIcon()).into(holder.imv_icon);
            Glide.with(MoreAppActivity.this).load(moreApp.getBanner()).into(holder.imv_banner);
            // With a maximum of 5 and steps of 0.1, a rate of 4.36 shows as 4.3 or 4.4 stars,
            // depending on how RatingBar rounds.
            holder.ratingRate.setMax(5);
            holder.ratingRate.setStepSize(0.1f);
            holder.ratingRate.setRating((float) moreApp.getRate());
            holder.tv_btn_cta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The event name carries the package, e.g. "com.example.app" gives
                    // "moreapp_click_com.example.app".
                    adApplication.TrackingFirebase("moreapp_click_" + moreApp.getApp());
                    // Opens the store details page for that package with ACTION_VIEW, leaving the
                    // choice of handler to the system.
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW)
                            .setData(Uri.parse("https://play.google.com/store/apps/details?id=" + moreApp.getApp()));
                    startActivity(goToMarket);
                }
            });

        }

        @Override
        public int getItemCount() {
            return moreApps.size();
        }
    }

    public class MoreAppHolder extends RecyclerView.ViewHolder {

        public TextView tv_title, tv_des, tv_btn_cta;
        public ImageView imv_icon, imv_banner;
        public RatingBar ratingRate;

        /**
         * Looks up each child view once, so onBindViewHolder can fill rows without searching the
         * view tree again.
         */
        public MoreAppHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_more_app_title);
            tv_des = itemView.findViewById(R.id.tv_more_app_des);
            tv_btn_cta = itemView.findViewById(R.id.btn_more_app_cta);
            imv_icon = itemView.findViewById(R.id.imv_more_app_icon);
            imv_banner = itemView.findViewById(R.id.imv_more_app_banner);
            ratingRate = itemView.findViewById(R.id.rtb_rate);
        }
    }

}
