package core.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The app's home screen, opened by the splash.
 */
public class HomeActivity extends AppCompatActivity {
}
