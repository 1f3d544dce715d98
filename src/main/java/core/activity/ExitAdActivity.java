/*
 * Exit screen on top of AdExitActivity: when the base class calls onExitApp, it shows
 * layout_exit_app, waits 2.5 seconds, sends the user to the home screen and ends the process.
 */
package core.activity;

import android.content.Intent;
import android.os.CountDownTimer;

import com.example.vn_hair_style.R;

import core.ads.activity.AdExitActivity;
import core.object.EventApp;

public class ExitAdActivity extends AdExitActivity {

    @Override
    protected AdExitActivity.AdExitActivityConfig getAdExitActivityConfig() {
        return new AdExitActivity.AdExitActivityConfig("Exit_Interstitial_4/2/21", new EventApp(), false, "Wait a moment!\n(This action may contain ads)", R.drawable.bg_splash) {
            protected void onExitApp() {
                runIntUIAndExit();
            }
        };
    }
    private void runIntUIAndExit() {
        setContentView(R.layout.layout_exit_app);
        // Ticks are ignored; only the finish at 2,500 ms acts.
        CountDownTimer cdTimer = new CountDownTimer(2500, 1000) {

            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Home is started before System.exit so the launcher comes forward as the process
                // ends.
                startActivity(intent);
                System.exit(0);
            }
        };
        cdTimer.start();

    }

}
