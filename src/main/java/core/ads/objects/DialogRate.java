/*
 * Builds two dialogs from one feedback layout. showDialogRateAndFeedback first asks for a star
 * rating. A rating up to 3 switches the same view to the feedback form; a higher one opens the
 * app's store page and sets the "rate" flag in MyCache, after which later calls skip the dialog
 * and call onRated straight away. showDialogFeedback opens directly on the feedback form and logs
 * submitted text through the given service's analytic manager. In both, an option labelled
 * "others" swaps the radio group for a free-text field, and each step is reported through
 * TrackingFirebase titles.
 */
package core.ads.objects;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import core.ads.activity.MyAdActivity;
import core.ads.callback.EventInApp;
import core.analytics.AnalyticManager;
import core.service.BybitService;
import core.utils.Debug;
import core.utils.MyCache;

import my.core.R;

public class DialogRate {

    /**
     * onRated fires when the flag is already set or when the store page is opened. onNot fires on
     * any dismissal while the flag is still unset.
     */
    public interface OnRate {
        void onRated();

        void onNot();
    }

    public static boolean SHOW_RATE_PHIEN = false;

    public static void showDialogRateAndFeedback(Context context, OnRate onRate, EventInApp eventInApp) {
        // The context is cast without a check, so any Context that is not an Activity throws
        // ClassCastException before anything is shown.
        Activity myActivity = (Activity) context;
        // rate_show is tracked even when the stored flag makes the method return without showing
        // anything.
        eventInApp.TrackingFirebase(myActivity, "rate_show");
        // The flag defaults to false, so the dialog shows until the store call-to-action sets it
        // true; nothing else here sets it.
        if (MyCache.getBooleanValueByName(context, "rate", false)) {
            onRate.onRated();
            return;
        }
        // A one-element array, so the listeners below can update and read the chosen rating
        // through a final reference. It starts at 0, which falls on the feedback side of the
        // threshold.
        float[] rate = new float[1];
        rate[0] = 0f;
        View view = View.inflate(context, R.layout.dialog_feedback, null);
        // The dialog starts on the rating page, with the feedback page hidden.
        view.findViewById(R.id.ll_rate_content).setVisibility(View.VISIBLE);
        view.findViewById(R.id.ll_feedback_content).setVisibility(View.GONE);
        ImageView imv_feedback_icon = view.findViewById(R.id.imv_feedback_icon);
        TextView tv_feedback_content = view.findViewById(R.id.tv_feedback_content);
        RatingBar bar = view.findViewById(R.id.rtb_feedback_star);
        TextView tv_feedback_cta = view.findViewById(R.id.tv_feedback_cta);
        RadioGroup grb_chooee_feedback = view.findViewById(R.id.grb_chooee_feedback);
        EditText edt_feedback_other = view.findViewById(R.id.edt_feedback_other);
        TextView tv_feedback_submit = view.findViewById(R.id.tv_feedback_submit);
        ImageView ic_re_feedback = view.findViewById(R.id.ic_re_feedback);
        // The call-to-action stays hidden until a star is set, and the back icon and free-text
        // field stay hidden until "others" is picked.
        tv_feedback_cta.setVisibility(View.GONE);
        ic_re_feedback.setVisibility(View.GONE);
        edt_feedback_other.setVisibility(View.GONE);
        // The text field doubles as the submitted value. Picking a listed option copies its label
        // into the field, so submit sends that label even while the field is hidden.
        grb_chooee_feedback.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Debug.elog("onCheckedChanged", checkedId);
                RadioButton r = group.findViewById(group.getCheckedRadioButtonId());
                edt_feedback_other.setText(r.getText());
                // The label match ignores case, so Others or OTHERS also takes this branch. The
                // field is then cleared so the label is not sent as typed feedback.
                if (r.getText().toString().toLowerCase().equals("others")) {
                    edt_feedback_other.setVisibility(View.VISIBLE);
                    tv_feedback_submit.setText("SEND US YOUR FEEDBACK");
                    edt_feedback_other.setText("");
                    ic_re_feedback.setVisibility(View.VISIBLE);
                    grb_chooee_feedback.setVisibility(View.GONE);
                    // The back icon only brings back the list and hides the field. It leaves the
                    // submit label and any typed text as they were.
                    ic_re_feedback.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            grb_chooee_feedback.setVisibility(View.VISIBLE);
                            edt_feedback_other.setVisibility(View.GONE);
                        }
                    });
                    eventInApp.TrackingFirebase(myActivity, "rate_feedback_click_other");
                } else {
                    grb_chooee_feedback.setVisibility(View.VISIBLE);
                    edt_feedback_other.setVisibility(View.GONE);
                    tv_feedback_submit.setText("SUBMIT");
                    ic_re_feedback.setVisibility(View.GONE);
                    eventInApp.TrackingFirebase(myActivity, "rate_feedback_click_item");
                }
            }
        });


        // Every change shows the call-to-action and overwrites rate[0]; fromUser is not checked.
        bar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                tv_feedback_cta.setVisibility(View.VISIBLE);
                // The float goes straight into the title: 4 stars gives rate_rate_4.0.
                eventInApp.TrackingFirebase(myActivity, "rate_rate_" + rating);
                rate[0] = rating;
                // Bands: up to 1 gets 1-star art, above 1 up to 2 gets 2-star, above 2 up to 3 gets
                // 3-star, above 3 up to 4 gets 4-star, and higher gets 5-star.
                if (rating <= 1f) {
                    imv_feedback_icon.setImageResource(R.drawable.ic_rate_1star);
                    tv_feedback_content.setText(R.string.txt_1_star);
                    tv_feedback_cta.setText(R.string.cta_1star);
                } else if (rating <= 2f) {
                    imv_feedback_icon.setImageResource(R.drawable.ic_rate_2star);
                    tv_feedback_content.setText(R.string.txt_2_star);
                    tv_feedback_cta.setText(R.string.cta_2star);
                } else if (rating <= 3f) {
                    imv_feedback_icon.setImageResource(R.drawable.ic_emoji_3star);
                    tv_feedback_content.setText(R.string.txt_3_star);
                    tv_feedback_cta.setText(R.string.cta_3star);
                } else if (rating <= 4f) {
                    imv_feedback_icon.setImageResource(R.drawable.ic_emoji_4star);
                    tv_feedback_content.setText(R.string.txt_4_star);
                    tv_feedback_cta.setText(R.string.cta_4star);
                } else {
                    imv_feedback_icon.setImageResource(R.drawable.ic_emoji_feed_5star);
                    tv_feedback_content.setText(R.string.txt_5_star);
                    tv_feedback_cta.setText(R.string.cta_5star);
                }
            }
        });
        // The threshold is inclusive: 3.0 opens the feedback form, while 3.5 or more opens the
        // store.
        tv_feedback_cta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Low ratings go to the feedback form, high ones to the store page
                if (rate[0] <= 3f) {
                    view. findViewById(R.id.ll_rate_content).setVisibility(View.GONE);
                    view. findViewById(R.id.ll_feedback_content).setVisibility(View.VISIBLE);
                    eventInApp.TrackingFirebase(myActivity, "rate_feedback");
                } else {
                    eventInApp.TrackingFirebase(myActivity, "rate_rate_app");
                    // The flag is written before the dialog closes, so the dismiss listener sees
                    // it and skips onNot, and later calls return early with onRated.
                    MyCache.putBooleanValueByName(context, "rate", true);
                    // The store page is built from this app's own package name.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
                    context.startActivity(intent);
                    // onRated runs before the dialog is closed, so the caller is notified while
                    // the dialog is still showing.
                    onRate.onRated();
                    // Closes the dialog as the close icon does.
                    view.findViewById(R.id.imv_feedback_close).performClick();
                }
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        // The dialog is not cancelable: back and outside taps are ignored, so the close icon, the
        // store call-to-action and a non-empty submit are the only ways out.
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
        // The listener is attached after show, but it covers every later dismissal, whichever
        // button causes it.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // rate_close is tracked on every dismissal, including after a feedback submit and
                // on the store path.
                eventInApp.TrackingFirebase(myActivity, "rate_close");
                if (!MyCache.getBooleanValueByName(context, "rate", false)) {
                    onRate.onNot();
                }
            }
        });

        view.findViewById(R.id.imv_feedback_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing())
                    dialog.dismiss();
            }
        });

        // An empty field, as after choosing "others" with nothing typed, only shows a toast and
        // keeps the dialog open.
        tv_feedback_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = edt_feedback_other.getText().toString();
                if (s.isEmpty()) {
                    Toast.makeText(context, "Feedback is empty!!!", Toast.LENGTH_SHORT).show();
                } else {
                    // Submitting does not set the flag, so the dismiss that follows calls onNot
                    // and the dialog can show again on the next call.
                    AnalyticManager.ActivityLog(context, "feedback", s);
                    if (dialog.isShowing())
                        dialog.dismiss();
                    Toast.makeText(context, "Your feedback has been sent! Many thanks!", Toast.LENGTH_SHORT).show();
                }


            }
        });

    }


    /**
     * The context must be a MyAdActivity, because it is cast without a check. Its config supplies
     * the EventInApp, which is fetched again for every tracking call.
     */
    public static void showDialogFeedback(Context context, BybitService bybitService) {

        MyAdActivity myAdActivity = (MyAdActivity) context;
        myAdActivity.getBybitActivityConfig().getEventInApp().TrackingFirebase(myAdActivity, "feedback_show");
        View view = View.inflate(context, R.layout.dialog_feedback, null);
        // The dialog opens straight on the feedback page, and the rating widgets are never wired
        // up here.
        view.findViewById(R.id.ll_rate_content).setVisibility(View.GONE);
        view.findViewById(R.id.ll_feedback_content).setVisibility(View.VISIBLE);
        RadioGroup grb_chooee_feedback = view.findViewById(R.id.grb_chooee_feedback);
        EditText edt_feedback_other = view.findViewById(R.id.edt_feedback_other);
        TextView tv_feedback_submit = view.findViewById(R.id.tv_feedback_submit);
        ImageView ic_re_feedback = view.findViewById(R.id.ic_re_feedback);
        ic_re_feedback.setVisibility(View.GONE);
        edt_feedback_other.setVisibility(View.GONE);
        // The option handling matches the rating dialog, including the label copy and the clearing
        // for "others", but with feedback_ titles.
        grb_chooee_feedback.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton r = group.findViewById(group.getCheckedRadioButtonId());
                edt_feedback_other.setText(r.getText());
                if (r.getText().toString().toLowerCase().equals("others")) {
                    edt_feedback_other.setVisibility(View.VISIBLE);
                    tv_feedback_submit.setText("SEND US YOUR FEEDBACK");
                    edt_feedback_other.setText("");
                    ic_re_feedback.setVisibility(View.VISIBLE);
                    grb_chooee_feedback.setVisibility(View.GONE);
                    ic_re_feedback.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            grb_chooee_feedback.setVisibility(View.VISIBLE);
                            edt_feedback_other.setVisibility(View.GONE);
                        }
                    });
                    myAdActivity.getBybitActivityConfig().getEventInApp().TrackingFirebase(myAdActivity, "feedback_click_other");
                } else {
                    myAdActivity.getBybitActivityConfig().getEventInApp().TrackingFirebase(myAdActivity, "feedback_click_item");
                    grb_chooee_feedback.setVisibility(View.VISIBLE);
                    edt_feedback_other.setVisibility(View.GONE);
                    tv_feedback_submit.setText("SUBMIT");
                    ic_re_feedback.setVisibility(View.GONE);
                }
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        // Unlike the rating dialog, this one is cancelable, so the back key also closes it. That
        // path tracks feedback_close but not feedback_click_back.
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                myAdActivity.getBybitActivityConfig().getEventInApp().TrackingFirebase(myAdActivity, "feedback_close");
            }
        });

        view.findViewById(R.id.imv_feedback_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A close-icon tap tracks feedback_click_back first, then feedback_close from the
                // dismiss listener.
                myAdActivity.getBybitActivityConfig().getEventInApp().TrackingFirebase(myAdActivity, "feedback_click_back");
                if (dialog.isShowing())
                    dialog.dismiss();
            }
        });

        tv_feedback_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // feedback_click_submit is tracked on every tap, including one that is rejected as
                // empty.
                myAdActivity.getBybitActivityConfig().getEventInApp().TrackingFirebase(myAdActivity, "feedback_click_submit");
                String s = edt_feedback_other.getText().toString();
                if (s.isEmpty()) {
                    Toast.makeText(context, "Feedback is empty!!!", Toast.LENGTH_SHORT).show();
                } else {
                    // Text is logged through the service's analytic manager, not the static
                    // AnalyticManager.ActivityLog that the rating dialog uses. No flag or callback
                    // follows a submit here.
                    bybitService.getAnalyticManager().Log("feedback", s);
                    if (dialog.isShowing())
                        dialog.dismiss();
                    Toast.makeText(context, "Your feedback has been sent! Many thanks!", Toast.LENGTH_SHORT).show();
                }


            }
        });

    }
}
