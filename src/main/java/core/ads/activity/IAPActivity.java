/*
 * Shows a single remove-ads purchase screen, backed by TeamIAP, that closes itself on every
 * failure path. onCreate styles the screen, stops early when offline, and shows a progress dialog
 * while billing connects. A successful connect loads the product's title, description and price
 * and checks for an existing purchase, from the cached flag or the purchase history. The product
 * id is read from manifest metadata and doubles as the cache key for the purchased flag. A new
 * purchase sets that flag and restarts the main activity, while a restored one only sets it and
 * closes.
 */
package core.ads.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.bumptech.glide.Glide;

import core.ads.callback.EventInApp;
import core.iap.TeamIAP;
import core.utils.MyCache;
import core.utils.MyConnection;

import java.util.ArrayList;
import java.util.List;

import my.core.R;

public abstract class IAPActivity extends AppCompatActivity implements TeamIAP.OnCallPurchase {
    TeamIAP mTeamIAP;
    TextView purchaseButton;
    TextView id_iap_title;
    TextView id_iap_des;
    ImageView imv_logo_iap;
    ImageView imv_ic_close;

    protected abstract int getImageResIcClose();

    protected abstract int getImageLogoIAP();

    protected abstract int getDBackground();

    protected abstract int getButtonPayTextColor();

    protected abstract int getButtonPayBackgroud();

    protected abstract Class<?> getClassMain();

    public abstract EventInApp getEventInApp();

    @Override
    protected void onDestroy() {
        // The dialog is closed before the activity goes, and a close event is tracked on every
        // exit path.
        dismissProgressDialog();
        getEventInApp().TrackingFirebase(IAPActivity.this, "iap_close");
        super.onDestroy();
    }

    private ProgressDialog dialog;

    /**
     * The catch covers the offline path, where onCreate returns before dialog is created and it is
     * still null.
     */
    private void dismissProgressDialog() {
        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_iap);

        final ImageView view = findViewById(R.id.imv_bg);
        Glide.with(this).load(getDBackground()).into(view);

        getEventInApp().TrackingFirebase(IAPActivity.this, "iap_open");

        purchaseButton = findViewById(R.id.purchaseButton);
        purchaseButton.setTextColor(getButtonPayTextColor());
        purchaseButton.setBackgroundResource(getButtonPayBackgroud());

        // Checked before billing is set up, so an offline user never waits on the dialog.
        if (!MyConnection.isOnline(IAPActivity.this)) {
            Toast.makeText(this, "You're not connect to Internet!", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        dialog = new ProgressDialog(this);
        id_iap_title = findViewById(R.id.id_iap_title);
        id_iap_des = findViewById(R.id.id_iap_des);
        imv_logo_iap = findViewById(R.id.imv_logo_iap);
        imv_ic_close = findViewById(R.id.ic_close);

        imv_ic_close.setImageResource(getImageResIcClose());
        imv_logo_iap.setImageResource(getImageLogoIAP());

        findViewById(R.id.ic_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getEventInApp().TrackingFirebase(IAPActivity.this, "iap_click_back");
                finish();
            }
        });


        this.dialog.setMessage("Loading data, please wait.");
        // The connect callbacks below dismiss the dialog too, so this decides whether the screen
        // stays after connecting. It stays only when mTeamIAP reports it can pay; otherwise, or if
        // the check throws, the activity finishes.
        this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                try {
                    if (mTeamIAP.isCanPay()) {
                        return;
                    }
                } catch (Exception e) {
                }
                IAPActivity.this.finish();

            }
        });

        // The application context is used for billing, while this activity receives purchase
        // results through TeamIAP.OnCallPurchase.
        this.mTeamIAP = new TeamIAP(getApplicationContext(), new TeamIAP.CallbackConnectToBilling() {
            @Override
            public void onSussceConnectToBilling() {
                dismissProgressDialog();
                initView();
                checkPurchased();
            }

            @Override
            public void onFailConnectToBilling() {
                dismissProgressDialog();
                setFail();
            }
        }, this);
        // Shown after TeamIAP is built, so the dialog covers the time spent connecting.
        this.dialog.show();
    }

    private void checkPurchased() {
        // The cached flag avoids a history query; when it is set, purchased() runs after a
        // one-second timer and the screen closes.
        if (MyCache.getBooleanValueByName(this, MyCache.getStringMetadata(this, "com.module.REMOVE_AD"), false)) {
            new CountDownTimer(1000, 1000) {
                @Override
                public void onTick(long l) {
                }

                @Override
                public void onFinish() {
                    purchased();
                }
            }.start();
        } else {
            // Without the cached flag, the purchase history decides. A not-purchased result
            // changes nothing and the screen stays open for buying.
            this.mTeamIAP.getSkuPayHistory(MyCache.getStringMetadata(this, "com.module.REMOVE_AD"), new TeamIAP.OnPurchaseHistory() {
                @Override
                public void onPurchased() {
                    purchased();
                }

                @Override
                public void onNotPerchased() {
                }
            });
        }
    }

    /**
     * Used after a new purchase. The flags start the main activity with the activities above it
     * cleared, then this screen finishes.
     */
    private void purchasedToGoMain() {
        MyCache.putBooleanValueByName(IAPActivity.this, MyCache.getStringMetadata(this, "com.module.REMOVE_AD"), true);
        Toast.makeText(IAPActivity.this, "You have upgraded to the version without ads!", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(IAPActivity.this, getClassMain());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Used for an existing purchase: the same flag and message as a new one, but this screen only
     * closes and no new activity starts.
     */
    private void purchased() {
        MyCache.putBooleanValueByName(IAPActivity.this, MyCache.getStringMetadata(this, "com.module.REMOVE_AD"), true);
        Toast.makeText(IAPActivity.this, "You have upgraded to the version without ads!", Toast.LENGTH_SHORT).show();
        finish();
    }

    private void initView() {
        final List<String> moreSkus = new ArrayList<>();
        moreSkus.add(MyCache.getStringMetadata(this, "com.module.REMOVE_AD"));
        this.mTeamIAP.getSkuDetails(moreSkus, new TeamIAP.OnResponseSkuDetails() {
            @Override
            public void onSussceResponseSkuDetails(final List<SkuDetails> skuDetails) {
                // Only one id is requested; if more details come back, the last one's texts win,
                // and an empty list leaves the labels unchanged.
                for (SkuDetails skuDetail : skuDetails) {
                    id_iap_title.setText(skuDetail.getTitle());
                    id_iap_des.setText(skuDetail.getDescription());
                    purchaseButton.setText(skuDetail.getPrice());
                }
                findViewById(R.id.purchaseButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getEventInApp().TrackingFirebase(IAPActivity.this, "iap_click_btn_purchase");
                        // Buys the first returned product; the result arrives in
                        // onSussceCallPurchase or onFailCallPurchase.
                        IAPActivity.this.mTeamIAP.callPurchase(IAPActivity.this, skuDetails.get(0));
                    }
                });
            }

            @Override
            public void onFailResponseSkuDetails() {
                setFail();
            }
        });
    }

    private void setFail() {
        // After a billing or detail failure, the button shows an error and closes the screen
        // instead of buying.
        findViewById(R.id.purchaseButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getEventInApp().TrackingFirebase(IAPActivity.this, "iap_click_btn_purchase");
                Toast.makeText(IAPActivity.this, "Some Error. Try Later!", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    @Override
    public void onSussceCallPurchase(Purchase purchase) {
        purchasedToGoMain();
    }

    @Override
    public void onFailCallPurchase() {

    }
}
