/*
 * Robolectric tests that start the app through its package launch intent and drive the MyGoma view
 * with synthetic taps and hand-made draw calls. Each frame is drawn onto a fresh canvas whose
 * drawCircle override records seed colors, and the drawn text is read back through the shadow
 * canvas. run keeps drawing while the view still requests invalidation, so it follows scattering
 * to its end. inside parses the displayed counts and checks the shown pi estimate. The tests walk
 * the tap cycle of scatter, stop and reset.
 */
package jp.raltarex.wuena.mygoma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class MyGomaTest {

    private static final String EXPLANATION = "※ (円に入ったゴマの個数)を";
    private Activity activity;
    private MyGoma view;
    private ShadowCanvas canvas;
    private final List<Integer> seedColors = new ArrayList<>();

    //ランチャーと同じくパッケージの起動インテントからアプリを開く
    @Before
    public void launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("jp.raltarex.wuena.mygoma");
        // The activity class comes from the launch intent's component, so the test also fails if
        // the launcher entry does not name an Activity.
        Class<? extends Activity> main = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        activity = Robolectric.buildActivity(main, intent).setup().get();
        // The cast fails unless the content frame's first child is a MyGoma.
        view = (MyGoma) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    //1フレーム描いて画面の文字を返す
    private List<String> frame() {
        // Clearing the flag first makes wasInvalidated afterwards reflect only the invalidation
        // requested during this draw.
        shadowOf(view).clearWasInvalidated();
        seedColors.clear();
        //ゴマの色は描いた時点で記録する(Paintは使い回される)
        Canvas c = new Canvas() {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                // No super call is made, so circles are seen only through these recorded colors.
                seedColors.add(paint.getColor());
            }
        };
        view.draw(c);
        canvas = shadowOf(c);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < canvas.getTextHistoryCount(); i++) {
            texts.add(canvas.getDrawnTextEvent(i).text);
        }
        return texts;
    }

    //再描画が求められる限り描き続ける
    private List<String> run() {
        List<String> texts = null;
        // If the view was not invalidated beforehand, no frame is drawn and null is returned.
        for (int n = 0; shadowOf(view).wasInvalidated(); n++) {
            // Caps the loop at 2000 frames so an animation that never settles fails instead of
            // hanging.
            assertTrue(n < 2000);
            texts = frame();
        }
        return texts;
    }

    //ユーザーと同じく押して動かして離す
    private void tap() {
        long t = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // All three events share one timestamp and the point (200, 200).
            activity.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 200, 200, 0));
        }
    }

    //表示された個数を読み、円周率がその4倍の比であることを確かめる
    private int inside(List<String> screen, int total) {
        assertTrue(screen.contains("まいたゴマの総数＝" + total + " 個"));
        for (String text : screen) {
            if (text.startsWith("円に入ったゴマの個数＝")) {
                // Strips every non-digit, so for example a count line ending in 1571 yields 1571.
                int sum = Integer.parseInt(text.replaceAll("\\D", ""));
                assertTrue(sum <= total);
                // Expected text uses double arithmetic, for example sum 1571 and total 2000 give
                // 6284.0 / 2000 = 3.142.
                assertTrue(screen.contains("円周率π＝" + (double) sum * 4 / total));
                return sum;
            }
        }
        throw new AssertionError(screen);
    }

    @Test
    public void startShowsExperimentWithOneSeed() {
        assertEquals("MyGoma", activity.getTitle().toString());
        List<String> screen = frame();
        assertTrue(screen.containsAll(Arrays.asList("【ゴマをまいて円周率πを求める】",
                "※ 画面をタッチするとゴマを自動でまきます。", "※ もう一度タッチすると止まります。",
                "※ 更にタッチすると初期化されます。", "※ 画面が暗くなったらタイトルバーをタッチ！",
                EXPLANATION, "Copyright(C) T.Sato 2019.11")));
        // The startup frame must contain exactly two arcs.
        assertEquals(2, canvas.getArcPaintHistoryCount());
        inside(screen, 1);
        // Before any tap the view requests no redraw, so nothing animates.
        assertFalse(shadowOf(view).wasInvalidated());
    }

    @Test
    public void tapScattersUntil2000Seeds() {
        frame();
        tap();
        assertFalse(frame().contains(EXPLANATION));
        int sum = inside(run(), 2000);
        // The estimate is random, so it only has to fall within 0.25 of Math.PI.
        assertEquals(Math.PI, sum * 4 / 2000.0, 0.25);
        // Red marks seeds inside the circle and green the rest, and each color appears twice per
        // seed in one frame.
        assertEquals(2 * sum, Collections.frequency(seedColors, Color.RED));
        assertEquals(2 * (2000 - sum), Collections.frequency(seedColors, Color.GREEN));
        //止まった後の再描画ではゴマは増えない
        assertEquals(sum, inside(frame(), 2000));
    }

    @Test
    public void secondTapStops() {
        frame();
        tap();
        frame();
        tap();
        // The stopping tap itself still requests one more redraw, after which the total stays at
        // 2.
        assertTrue(shadowOf(view).wasInvalidated());
        inside(frame(), 2);
        assertFalse(shadowOf(view).wasInvalidated());
        inside(frame(), 2);
    }

    @Test
    public void thirdTapAndTapAfter2000Reset() {
        frame();
        tap();
        frame();
        tap();
        frame();
        tap();
        List<String> screen = frame();
        assertTrue(screen.contains(EXPLANATION));
        inside(screen, 1);
        assertFalse(shadowOf(view).wasInvalidated());
        tap();
        inside(run(), 2000);
        // A tap after scattering has finished at 2000 resets the view.
        tap();
        screen = run();
        assertTrue(screen.contains(EXPLANATION));
        inside(screen, 1);
    }
}
