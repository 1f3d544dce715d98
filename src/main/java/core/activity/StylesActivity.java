package core.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The app's list of hair styles, opened after the interstitials.
 */
public class StylesActivity extends AppCompatActivity {
}
