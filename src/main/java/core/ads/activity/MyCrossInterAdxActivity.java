/*
 * Full-screen cross-promotion interstitial that shows one randomly chosen entry from
 * CrossAdxManager.CROSS_LOAD and opens its URL when the image is tapped. show starts it with the
 * ad name as an extra. If the list is not loaded yet, onCreate creates a CrossAdxManager and waits
 * for a Handler message before calling loadCross. The close and image handlers build an Ad with
 * the Dismiss or AdClick state from that extra name.
 */
package core.ads.activity;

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
import core.ads.objects.Ad;
import core.ads.objects.Cross;
import core.ads.objects.CrossAdxManager;
import core.utils.MyConnection;

import java.util.Random;

import my.core.R;

public class MyCrossInterAdxActivity extends Activity {
    /**
     * Used as the Intent extra key that carries the ad name from show to the click handlers.
     */
    private static String NAME_ADX = "MyCrossInterAdxActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getActionBar().hide();
        } catch (Exception e) {
        }
        setContentView(R.layout.layout_cross_full);
        // finish only schedules the close, so the rest of onCreate still runs when offline.
        if (!MyConnection.isOnline(this))
            finish();
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Ad ad = new Ad(getIntent().getStringExtra(NAME_ADX));
                ad.setEvent(null, AdState.Dismiss, ad.isNextAd());
                finish();
                overridePendingTransition(0, 0);
                return;
            }
        });
        // Load the cross list first if it has not been fetched yet
        if (CrossAdxManager.CROSS_LOAD == null) {
            // The Handler is created on the main thread, so loadCross runs there when any message
            // arrives.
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
        try {
            Random rd = new Random();

            // Picks an index in [0, size); an empty list makes nextInt throw, and a null list
            // throws too, and the catch below then closes the screen.
            final Cross cross = CrossAdxManager.CROSS_LOAD.get(rd.nextInt(CrossAdxManager.CROSS_LOAD.size()));
            Glide.with(MyCrossInterAdxActivity.this).load(cross.getFullAd()).into((AppCompatImageView) findViewById(R.id.img_adx));
            findViewById(R.id.img_adx).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Ad ad = new Ad(getIntent().getStringExtra(NAME_ADX));
                    ad.setEvent(null, AdState.AdClick, ad.isNextAd());
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                    browserIntent.setData(Uri.parse(cross.getUrl()));
                    startActivity(browserIntent);
                }
            });
            findViewById(R.id.prs_load_cross).setVisibility(View.GONE);
        } catch (Exception e) {
            // Any failure to pick or show an entry closes the interstitial without an exit
            // animation.
            finish();
            overridePendingTransition(0, 0);
        }
    }

    public static void show(Context context, String nameAd) {
        Intent intent = new Intent(context, MyCrossInterAdxActivity.class);
        intent.putExtra(NAME_ADX, nameAd);
        // No animation is used, to match the zero transition used when the screen closes.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

}
