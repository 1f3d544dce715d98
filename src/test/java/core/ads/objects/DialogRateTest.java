/*
 * Tests the rate-and-feedback dialog on a HomeActivity: showDialogRateAndFeedback opens it,
 * ShadowDialog hands back the latest dialog, and the tests set the star rating, click its views
 * and read toasts, started intents, MyCache and Robolectric's log. The OnRate listener only
 * appends "rated" or "not" to calls, so each test checks which outcome was reported and how often.
 * Firebase events are checked through ShadowLog entries under FirebaseAnalytics.TAG. The last test
 * opens a service-bound screen instead and sends feedback through its BybitService.
 */
package core.ads.objects;

import static core.Screens.bindService;
import static core.Screens.idle;
import static core.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import core.activity.HomeActivity;
import core.activity.ToTailPack;
import core.object.EventApp;
import core.utils.MyCache;

import java.util.ArrayList;
import java.util.List;

import my.core.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DialogRateTest {
    private HomeActivity activity;
    private final List<String> calls = new ArrayList<>();
    /**
     * Records each callback in order; calls is an instance field, and JUnit makes a new instance
     * per test, so it starts empty each time.
     */
    private final DialogRate.OnRate onRate = new DialogRate.OnRate() {
        @Override
        public void onRated() {
            calls.add("rated");
        }

        @Override
        public void onNot() {
            calls.add("not");
        }
    };

    @Before
    public void setUp() {
        activity = open(HomeActivity.class);
    }

    /**
     * Returns Robolectric's latest shown dialog; when a call shows no new dialog, this is still
     * the earlier one, which the check that a second show returns the same dialog relies on.
     */
    private Dialog showRateDialog() {
        DialogRate.showDialogRateAndFeedback(activity, onRate, new EventApp());
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Compares whole log messages, for example "feedback value=more braids" for the text typed
     * below; a partial message does not match.
     */
    private static boolean firebaseLogged(String event) {
        return ShadowLog.getLogsForTag(FirebaseAnalytics.TAG).stream().anyMatch(log -> log.msg.equals(event));
    }

    @Test
    public void highRatingOpensStoreOnceAndIsRemembered() {
        Dialog dialog = showRateDialog();
        ((RatingBar) dialog.findViewById(R.id.rtb_feedback_star)).setRating(5);
        // Setting the rating alone updates the dialog's texts, with no click.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_feedback_cta).getVisibility());
        assertEquals(activity.getString(R.string.txt_5_star), text(dialog, R.id.tv_feedback_content));
        assertEquals(activity.getString(R.string.cta_5star), text(dialog, R.id.tv_feedback_cta));
        dialog.findViewById(R.id.tv_feedback_cta).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.vn_hair_style", store.getDataString());
        // The "rate" flag is stored once the store page opens.
        assertTrue(MyCache.getBooleanValueByName(activity, "rate", false));
        assertEquals(List.of("rated"), calls);

        // Once rated, a second show gives no new dialog and reports onRated straight away, so
        // calls holds two "rated".
        assertSame(dialog, showRateDialog());
        assertEquals(List.of("rated", "rated"), calls);
    }

    /**
     * A rating of 3 or less leads to the feedback form; Others asks for text; an empty submit
     * keeps the dialog; a filled one logs the feedback, closes, thanks and calls onNot.
     */
    @Test
    public void lowRatingLeadsToFeedbackThatIsSubmitted() {
        Dialog dialog = showRateDialog();
        ((RatingBar) dialog.findViewById(R.id.rtb_feedback_star)).setRating(3);
        // With 3 stars the CTA switches to the feedback form instead of opening the store, so no
        // activity starts.
        dialog.findViewById(R.id.tv_feedback_cta).performClick();
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_rate_content).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_feedback_content).getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());

        RadioGroup choices = dialog.findViewById(R.id.grb_chooee_feedback);
        // Index 3 picks the fourth radio button; checking it reveals the text field, and
        // submitting with the field empty only toasts and keeps the dialog open.
        choices.check(choices.getChildAt(3).getId());
        EditText other = dialog.findViewById(R.id.edt_feedback_other);
        assertEquals(View.VISIBLE, other.getVisibility());
        dialog.findViewById(R.id.tv_feedback_submit).performClick();
        assertEquals("Feedback is empty!!!", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        other.setText("more braids");
        dialog.findViewById(R.id.tv_feedback_submit).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Your feedback has been sent! Many thanks!", ShadowToast.getTextOfLatestToast());
        assertTrue(firebaseLogged("feedback value=more braids"));
        // The zero-time idle runs any queued main-looper tasks before calls is checked.
        idle(0);
        assertEquals(List.of("not"), calls);
    }

    /**
     * Each whole star count shows its own band.
     */
    @Test
    public void ratingBandsPickTheirText() {
        Dialog dialog = showRateDialog();
        RatingBar bar = dialog.findViewById(R.id.rtb_feedback_star);
        // Pairs each whole rating from 1 to 5 with the string resource expected at the same index.
        float[] ratings = {1f, 2f, 3f, 4f, 5f};
        int[] texts = {R.string.txt_1_star, R.string.txt_2_star, R.string.txt_3_star, R.string.txt_4_star, R.string.txt_5_star};
        for (int i = 0; i < ratings.length; i++) {
            bar.setRating(ratings[i]);
            assertEquals(activity.getString(texts[i]), text(dialog, R.id.tv_feedback_content));
        }
    }

    @Test
    public void feedbackDialogLogsThroughTheBoundService() {
        bindService();
        ToTailPack screen = open(ToTailPack.class);
        // bindService ran before open, so the screen's bind finds the registered service.
        DialogRate.showDialogFeedback(screen, screen.getBybitService());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_feedback_content).getVisibility());
        RadioGroup choices = dialog.findViewById(R.id.grb_chooee_feedback);
        // Child 0 is a preset choice, so the submit needs no typed text; the logged value is the
        // feedback_ads string.
        choices.check(choices.getChildAt(0).getId());
        dialog.findViewById(R.id.tv_feedback_submit).performClick();
        // activity is the HomeActivity from setUp, used here only to read the string resource.
        assertTrue(firebaseLogged("feedback value=" + activity.getString(R.string.feedback_ads)));
        assertFalse(dialog.isShowing());
    }
}
