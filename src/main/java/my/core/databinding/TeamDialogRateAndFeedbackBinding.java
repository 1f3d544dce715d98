/*
 * Holds typed references to the views of the team rate-and-feedback dialog layout, obtained either
 * by inflating that layout or by binding a view already inflated from it. Every inflate overload
 * ends in ViewDataBinding.inflateInternal with the same layout id, and the bind overloads end in
 * ViewDataBinding.bind. The overloads without a component argument pass DataBindingUtil's default
 * component. Each view field is final and set once by the constructor.
 */
package my.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.willy.ratingbar.ScaleRatingBar;

import my.core.R;

public abstract class TeamDialogRateAndFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnXCloseFeedback;

  @NonNull
  public final ImageView btnXCloseRate;

  @NonNull
  public final EditText edtFeedbackOther;

  @NonNull
  public final RadioGroup grbChooeeFeedback;

  @NonNull
  public final ImageView icRefeedback;

  @NonNull
  public final ImageView imvFeedbackIcon;

  @NonNull
  public final LinearLayout llFeedbackContent;

  @NonNull
  public final LinearLayout llRateContent;

  /**
   * Star rating widget from the com.willy.ratingbar library, not the platform RatingBar, so its
   * rating API is that library's.
   */
  @NonNull
  public final ScaleRatingBar rtbFeedbackStar;

  @NonNull
  public final TextView tvFeedbackContent;

  @NonNull
  public final TextView tvFeedbackSubmit;

  @NonNull
  public final TextView tvRateSubmit;

  /**
   * Only subclasses call this, passing the root view and every child view found in it;
   * _localFieldCount goes to ViewDataBinding unchanged.
   */
  protected TeamDialogRateAndFeedbackBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView btnXCloseFeedback, ImageView btnXCloseRate,
      EditText edtFeedbackOther, RadioGroup grbChooeeFeedback, ImageView icRefeedback,
      ImageView imvFeedbackIcon, LinearLayout llFeedbackContent, LinearLayout llRateContent,
      ScaleRatingBar rtbFeedbackStar, TextView tvFeedbackContent, TextView tvFeedbackSubmit,
      TextView tvRateSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnXCloseFeedback = btnXCloseFeedback;
    this.btnXCloseRate = btnXCloseRate;
    this.edtFeedbackOther = edtFeedbackOther;
    this.grbChooeeFeedback = grbChooeeFeedback;
    this.icRefeedback = icRefeedback;
    this.imvFeedbackIcon = imvFeedbackIcon;
    this.llFeedbackContent = llFeedbackContent;
    this.llRateContent = llRateContent;
    this.rtbFeedbackStar = rtbFeedbackStar;
    this.tvFeedbackContent = tvFeedbackContent;
    this.tvFeedbackSubmit = tvFeedbackSubmit;
    this.tvRateSubmit = tvRateSubmit;
  }

  @NonNull
  public static TeamDialogRateAndFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout parameters and the inflated view is
    // not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TeamDialogRateAndFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TeamDialogRateAndFeedbackBinding>inflateInternal(inflater, R.layout.team_dialog_rate_and_feedback, root, attachToRoot, component);
  }

  @NonNull
  public static TeamDialogRateAndFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TeamDialogRateAndFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated root gets no layout parameters from a container and is not
    // attached, so the caller must add getRoot() to its own container.
    return ViewDataBinding.<TeamDialogRateAndFeedbackBinding>inflateInternal(inflater, R.layout.team_dialog_rate_and_feedback, null, false, component);
  }

  public static TeamDialogRateAndFeedbackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TeamDialogRateAndFeedbackBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on view coming from team_dialog_rate_and_feedback, because the binding is
    // looked up by that layout id.
    return (TeamDialogRateAndFeedbackBinding)bind(component, view, R.layout.team_dialog_rate_and_feedback);
  }
}
