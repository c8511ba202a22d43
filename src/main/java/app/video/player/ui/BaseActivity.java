package app.video.player.ui;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import tools.app.hdvideoplayer.TextViewlato;

/**
 * AppCompat screen with a toolbar and its title view, which the subclasses find and set.
 */
public class BaseActivity extends AppCompatActivity {
    public Toolbar mainToolbar;
    public TextViewlato toolbarTitle;
}
