package core.team_activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import my.core.R;

public class TeamPolicyActivity extends AppCompatActivity {

    /**
     * Same value as MoreAppActivity.POLICY_HTML, so both keys name the same extra.
     */
    public static final String POLICY_HTML = "Asset_Policy_HTML";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.team_policy_activity);
        ((WebView) findViewById(R.id.wv_content)).loadUrl(getIntent().getStringExtra(POLICY_HTML));
        findViewById(R.id.btn_back_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    public static void Open_Policy(Context context, String path_asset) {

        String mUrl = "file:///android_asset/" + path_asset;
        Intent intent = new Intent(context, TeamPolicyActivity.class);
        intent.putExtra(POLICY_HTML, mUrl);
        context.startActivity(intent);
    }
}
