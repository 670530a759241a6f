/*
 * Launch activity whose entire content is one MyGoma view created with this activity as its
 * context.
 */
package jp.raltarex.wuena.mygoma;

import android.app.Activity;
import android.os.Bundle;

//起動画面：MyGomaを表示する
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new MyGoma(this));
    }
}
