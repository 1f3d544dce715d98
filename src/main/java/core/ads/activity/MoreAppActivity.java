/*
 * Shows a two-column grid of other apps to promote and opens each one's store page when its button
 * is tapped. initUI shows the loading view and starts MyGetData, which reads a cached JSON list
 * from the app's files directory, or the default JSON from the subclass config when no cache
 * exists. MyGetData then passes the result to an OnMoreAppLoader callback that switches to either
 * the grid or the error view. After a successful load, a background thread runs getFromDoc, which
 * fetches the list from a remote page and rewrites the cache for the next visit. Subclasses supply
 * the purchase icon and intent, the default JSON and the event tracker through
 * getMoreAppActivityConfig, which must already return a usable config when onCreate runs.
 */
package core.ads.activity;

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

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import core.ads.callback.EventInApp;
import core.ads.callback.OnMoreAppLoader;
import core.ads.objects.MarginDecoration;
import core.ads.objects.MoreApp;
import core.utils.Debug;
import core.utils.MyCache;
import core.utils.MyConnection;
import core.utils.MyFile;
import core.utils.MySecurity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import my.core.R;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public abstract class MoreAppActivity extends AppCompatActivity {

    public static final String POLICY_HTML = "Asset_Policy_HTML";
    RecyclerView recyclerView;
    LinearLayout layoutLoading;
    LinearLayout layoutError;

    private ImageView ic_iap;

    /**
     * List delivered by the latest successful load; showListApp hands this field to the adapter,
     * so it must be set first.
     */
    ArrayList<MoreApp> moreApps;

    @Override
    protected void onDestroy() {
        // Pairs with the "moreapp_open" event sent in onCreate, so each screen visit logs one open
        // and one close.
        getMoreAppActivityConfig().getEventInApp().TrackingFirebase(this, "moreapp_close");
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initUI must run first because it calls setContentView and binds the view fields that the
        // loading and error states use.
        initUI();
        getMoreAppActivityConfig().getEventInApp().TrackingFirebase(this, "moreapp_open");
    }

    /**
     * Runs once per successful load; the grid has two columns per row, so four apps fill two rows.
     */
    private void showListApp() {
        recyclerView.addItemDecoration(new MarginDecoration(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(new MoreAppAdapter(moreApps));

    }

    /**
     * Also re-run from the error view's click handler, so setContentView replaces the whole
     * hierarchy, every view field is fetched again, and a fresh load starts.
     */
    private void initUI() {
        setContentView(R.layout.more_app_activity);
        recyclerView = findViewById(R.id.rcv_more_app);
        layoutLoading = findViewById(R.id.ll_loading);
        ic_iap = findViewById(R.id.ic_iap);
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
        // Shown before the task starts so the spinner is visible while the loading work runs off
        // the main thread.
        showLoad();
        // The callbacks are invoked from onPostExecute on the main thread, which is why they can
        // touch views directly.
        initDataFromDoc(getMoreAppActivityConfig().getJsonDefaul(), this, new OnMoreAppLoader() {
            @Override
            public void onAdxLoaded(ArrayList<MoreApp> moreApps) {
                Debug.elog("MoreAppActivity", "onAdxLoaded");
                MoreAppActivity.this.moreApps = moreApps;
                showList();
                showListApp();
            }

            @Override
            public void onAdxLoadFailed() {
                Debug.elog("MoreAppActivity", "onAdxLoadFailed");
                showEmpty();
            }
        });
    }

    private void showEmpty() {
        layoutError.setVisibility(View.VISIBLE);
        // Tapping the error view retries the whole load by rebuilding the screen.
        layoutError.setOnClickListener((view) -> {
            initUI();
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
     * On API 11 and later the task goes to the thread pool executor, so it runs alongside other
     * AsyncTasks instead of waiting on the default serial queue.
     */
    public void initDataFromDoc(final String jsonDefaul, final Context context, final OnMoreAppLoader onMoreAppLoader) {
        MyGetData myGetData = new MyGetData(jsonDefaul, context, onMoreAppLoader);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            myGetData.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            myGetData.execute();
    }


    /**
     * Background loader: doInBackground produces the list, and onPostExecute filters it and
     * reports it to the callback on the main thread.
     */
    class MyGetData extends AsyncTask<Void, Void, ArrayList<MoreApp>> {
        ArrayList<MoreApp> moreApps = null;
        private Context context;
        private OnMoreAppLoader onMoreAppLoader;
        private String jsonDefaul;
        File fileTmp;

        public MyGetData(String jsonDefaul, Context context, OnMoreAppLoader onMoreAppLoader) {
            this.jsonDefaul = jsonDefaul;
            this.context = context;
            this.onMoreAppLoader = onMoreAppLoader;
            Debug.elog("jsonDefaul", jsonDefaul);

            // Same cache path that getFromDoc writes, so a list fetched in the background becomes
            // the one read on the next load.
            fileTmp = new File(context.getFilesDir() + "/tmp/more_app.json");

        }

        @Override
        protected ArrayList<MoreApp> doInBackground(Void... voids) {
            Debug.elog("doInBackground", "doInBackground");
            // When offline, the task returns null and the callback reports failure, even if a
            // cached file exists.
            if (!MyConnection.isOnline(context)) {
                return null;
            } else {
                Debug.elog("doInBackground", "check");
                try {

                    // Prefer the cached list, fall back to the bundled default JSON
                    if (fileTmp.exists()) {
                        // If parsing throws, the catch below deletes the cache file and fetches
                        // the list from the network synchronously on this background thread.
                        moreApps = new Gson().fromJson(MyFile.getStringFromFile(fileTmp), new TypeToken<List<MoreApp>>() {
                        }.getType());
                    } else {
                        moreApps = new Gson().fromJson(jsonDefaul, new TypeToken<List<MoreApp>>() {
                        }.getType());
                    }

                    Debug.elog("initDataFromDoc", moreApps);
                    return moreApps;
                } catch (Exception e) {
                    Debug.elog("initDataFromDoc", e.getMessage());
                    // Removing the file keeps a bad cache from failing every later load.
                    fileTmp.delete();
                    return getFromDoc(context);
                }
            }
        }

        @Override
        protected void onPostExecute(ArrayList<MoreApp> moreApps1) {

            // A null list means offline or a failed fetch, and it leads to onAdxLoadFailed.
            if (moreApps1 != null) {

                for (MoreApp moreApp1 : moreApps1)
                    Debug.elog("onPostExecute", moreApp1.toString());
                Iterator<MoreApp> iterator = moreApps1.iterator();
                while (iterator.hasNext()) {
                    // Drops any entry for the running app itself, so a list of five that includes
                    // it shows four.
                    if (iterator.next().getApp().equals(context.getPackageName())) {
                        iterator.remove();
                    }
                }

                // The refresh below only rewrites the cache file; its result is not shown now and
                // takes effect on the next load.
                onMoreAppLoader.onAdxLoaded(moreApps1);
                // Refresh the cached list in the background
                new Thread() {
                    @Override
                    public void run() {
                        getFromDoc(context);
                    }
                }.start();
            } else {
                onMoreAppLoader.onAdxLoadFailed();
            }
        }
    }


    /**
     * Blocks on network I/O, so it must run off the main thread, as both callers do. It decrypts a
     * URL from manifest metadata, loads the page with Jsoup and parses the text of the element
     * with id "contents" as a MoreApp list. Any failure, such as no network or a missing element,
     * is caught and returns null, which leaves the existing cache file untouched.
     */
    public ArrayList<MoreApp> getFromDoc(final Context context) {
        File fileTmp = new File(context.getFilesDir() + "/tmp/more_app.json");

        try {

            String docId = MySecurity.decrypt(MyCache.getStringMetadata(context, "com.module.MORE_APP_KEY"), context);

            Document doc = Jsoup.connect(docId).get();

            Element e = doc.getElementById("contents");


            String str = e.text();
            Debug.elog("initAdsFromDoc", str);
            ArrayList<MoreApp> moreApps = new Gson().fromJson(str, new TypeToken<List<MoreApp>>() {
            }.getType());
            Iterator<MoreApp> iterator = moreApps.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getApp().equals(context.getPackageName())) {
                    iterator.remove();
                }
            }
            // The raw page text is saved, including this app's own entry, because onPostExecute
            // filters again each time the list is read.
            if (moreApps != null)
                MyFile.writeToFile(str, fileTmp);

            return moreApps;

        } catch (Exception e) {
            Debug.elog("initDataFromDoc", "Exception", e.getMessage());
            return null;
        }

    }

    /**
     * Binds each MoreApp to one grid cell; it reads the list it was given and never changes it.
     */
    private class MoreAppAdapter extends RecyclerView.Adapter<MoreAppHolder> {
        private ArrayList<MoreApp> moreApps;

        public MoreAppAdapter(ArrayList<MoreApp> moreApps) {
            this.moreApps = moreApps;
        }

        @Override
        public MoreAppHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with no parent, so the cell takes its size from the RecyclerView's layout
            // params rather than the root attributes of the item layout.
            View view = View.inflate(MoreAppActivity.this, R.layout.item_more_app, null);
            return new MoreAppHolder(view);
        }

        @Override
        public void onBindViewHolder(MoreAppHolder holder, int position) {
            final MoreApp moreApp = moreApps.get(position);

            holder.tv_des.setText(moreApp.getDes_short());
            holder.tv_title.setText(moreApp.getTitle());
            holder.tv_btn_cta.setText(moreApp.getTxt_btn());
            Glide.with(MoreAppActivity.this).load(moreApp.getIcon()).into(holder.imv_icon);
            Glide.with(MoreAppActivity.this).load(moreApp.getBanner()).into(holder.imv_banner);

            holder.ratingRate.setMax(5);
            // A step of 0.1 lets a rate such as 4.3 show as given instead of snapping to the
            // default half-star steps.
            holder.ratingRate.setStepSize(0.1f);
            holder.ratingRate.setRating((float) moreApp.getRate());
            holder.tv_btn_cta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The event name ends with the package, for example "moreapp_click_" plus the
                    // app id, so clicks can be counted per promoted app.
                    getMoreAppActivityConfig().getEventInApp().TrackingFirebase(MoreAppActivity.this, "moreapp_click_" + moreApp.getApp());
                    // ACTION_VIEW on a store URL lets the Play Store app or a browser handle the
                    // tap.
                    Intent i = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + moreApp.getApp()));
                    startActivity(i);
                }


            });
        }


        @Override
        public int getItemCount() {
            return moreApps.size();
        }
    }

    /**
     * Holds each cell's views so they are looked up once per cell rather than on every bind.
     */
    public class MoreAppHolder extends RecyclerView.ViewHolder {

        public TextView tv_title;
        public TextView tv_des;
        public TextView tv_btn_cta;
        public ImageView imv_icon;
        public ImageView imv_banner;
        public RatingBar ratingRate;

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

    /**
     * Called from onCreate, onDestroy and click handlers, so it should return the same config each
     * time.
     */
    public abstract MoreAppActivityConfig getMoreAppActivityConfig();


    /**
     * Inner, non-static class, so it can only be created from an instance of the activity, such as
     * inside the subclass's getMoreAppActivityConfig.
     */
    public class MoreAppActivityConfig {

        /**
         * Fallback list JSON, parsed only when no cache file exists.
         */
        String jsonDefaul;
        int icIap;
        Intent intentIAPActivity;
        EventInApp eventInApp;

        public Intent getIntentIAPActivity() {
            return intentIAPActivity;
        }

        public EventInApp getEventInApp() {
            return eventInApp;
        }

        public int getIcIap() {
            return icIap;
        }

        public MoreAppActivityConfig(String jsonDefaul, int icIap, Intent intentIAPActivity, EventInApp eventInApp) {
            this.jsonDefaul = jsonDefaul;
            this.icIap = icIap;
            this.intentIAPActivity = intentIAPActivity;
            this.eventInApp = eventInApp;
        }

        public String getJsonDefaul() {
            return jsonDefaul;
        }

    }
}
