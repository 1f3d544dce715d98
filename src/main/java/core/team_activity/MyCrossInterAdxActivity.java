/*
 * Shows a full-screen cross-promotion image picked at random from CrossAdxManager.CROSS_LOAD. If
 * that list is not loaded yet, a CrossAdxManager is created whose Handler message triggers the
 * pick. Closing reports a Dismiss event, and tapping the image reports AdClick and opens the
 * promotion's URL. Both events go through an Ad built from the name passed to show.
 */
package core.team_activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

import core.ads.enums.AdState;
import core.ads.objects.Cross;
import core.ads.objects.CrossAdxManager;
import core.ads.objects.Ad;
import core.utils.MyConnection;

import java.util.Random;

import my.core.R;

public class MyCrossInterAdxActivity extends Activity {

    /**
     * Used as the intent extra key. The value stored under it is the ad name handed to Ad.
     */
    private static String NAME_ADX = "MyCrossInterAdxActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // The empty catch lets setup continue when the window has no action bar and
            // getActionBar returns null.
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

            getActionBar().hide();
        } catch (Exception e) {
        }

        setContentView(R.layout.team_layout_cross_full);
        if (!MyConnection.isOnline(this)) finish();

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Ad is rebuilt from the intent extra on each tap, so the event is tagged with
                // the name given to show.
                Ad ads = new Ad(getIntent().getStringExtra(NAME_ADX));
                ads.setEvent(null, AdState.Dismiss, ads.isNextAd());
                finish();
                overridePendingTransition(0,0);

            }
        });

        // The Handler is created on the main thread, so loadCross runs there whenever the manager
        // posts any message.
        if (CrossAdxManager.CROSS_LOAD == null) {
            new CrossAdxManager(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    loadCross();
                }
            });
        } else {
            loadCross();
        }
    }

    private void loadCross() {
        try{
            // nextInt(size) gives an index from 0 to size minus 1, e.g. 0 to 2 for three entries.
            // An empty list throws and ends in the catch below.
            final Cross cross = CrossAdxManager.CROSS_LOAD.get(new Random().nextInt(CrossAdxManager.CROSS_LOAD.size()));
            Glide.with(this).load(cross.getFullAd()).into((AppCompatImageView) findViewById(R.id.img_adx));
            findViewById(R.id.img_adx).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Ad ads = new Ad(getIntent().getStringExtra(NAME_ADX));
                    ads.setEvent(null, AdState.AdClick, ads.isNextAd());
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(cross.getUrl()));
                    startActivity(i);
                }
            });
            findViewById(R.id.prs_load_cross).setVisibility(View.GONE);
        }catch (Exception e){
            // Any failure, including a null or empty list or a missing view, closes the screen at
            // once with no transition animation.
            finish();
            overridePendingTransition(0,0);
        }

    }

    /**
     * Stores name under the extra key and starts the screen with no opening animation; context
     * must be able to start activities.
     */
    public static void show(Context context, String name) {
        Intent i = new Intent(context, MyCrossInterAdxActivity.class);
        i.putExtra(NAME_ADX, name);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(i);
    }
}
