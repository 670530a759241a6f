/*
 * Estimates π by Monte Carlo sampling in a view that redraws itself: each frame while running
 * scatters one random point in the unit square, counts it if it lies inside the quarter circle,
 * plots every point so far and shows 4 × inside / total. A tap steps a three-state flag: 1 runs
 * the sprinkling by having onDraw call invalidate again, 2 pauses, and 0 clears the counts. onDraw
 * and onTouchEvent share the point history and counters held in fields, and no more points are
 * added once more than N exist.
 */
package jp.raltarex.wuena.mygoma;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MyGoma extends View {

    private Canvas canvas;
    /**
     * Screen position of the point being plotted, reused across loop passes.
     */
    int px, py;
    /**
     * Used from index 1 to k, with index 0 left unused; k stops at N + 1 = 2000, which is why the
     * size is 2001.
     */
    double x[] = new double[2001];
    double y[] = new double[2001];
    double pai;
    /**
     * sum counts the points inside the quarter circle; N caps how many points are sprinkled.
     */
    int sum = 0, N = 1999;
    int i;
    /**
     * 0 means idle or just reset, 1 running, 2 paused or finished.
     */
    int flag = 0;
    /**
     * Number of points placed so far, and also the index of the newest one.
     */
    int k = 0;

    //3つのメソッドを作ってViewクラスのコンストラクタをオーバーロード

    //親クラスのコンストラクタを呼び出す
    public MyGoma(Context context) {
        super(context);
    }

    public MyGoma(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGoma(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        canvas.drawColor(Color.WHITE);//背景

        //paintには異なる色,光沢度,文字の太さなどを設定させることができる
        Paint paint = new Paint();
        paint.setColor(Color.BLUE);
        paint.setAlpha(50);

        //矩形の色を塗りつぶし
        canvas.drawRect(this.getWidth() / 2 - 240 + 10, this. getHeight() / 2 - 343 + 10, this.getWidth() / 2 - 240 + 470, this.getHeight() / 2 - 343 + 675, paint);

        //罫線枠を描く
        paint.setAlpha(10000);
        paint.setColor(Color.BLUE);
        // Two passes, each inset one pixel more, give a border two pixels thick.
        for (int i = 0; i < 2; i++) {
            canvas.drawLine(this.getWidth() / 2 - 240 + 10 + i, this.getHeight() / 2 - 343 + 10 + i, this.getWidth() / 2 - 240 + 10 + i, this.getHeight() / 2 - 343 + 675 - i, paint);
            canvas.drawLine(this.getWidth() / 2 - 240 + 10 + i, this.getHeight() / 2 - 343 + 675 - i, this.getWidth() / 2 - 240 + 470 - i, this.getHeight() / 2 - 343 + 675 - i, paint);
            canvas.drawLine(this.getWidth() / 2 - 240 + 470 - i, this.getHeight() / 2 - 343 + 675 - i, this.getWidth() / 2 - 240 + 470 - i, this.getHeight() / 2 - 343 + 10 + i, paint);
            canvas.drawLine(this.getWidth() / 2 - 240 + 470 - i, this.getHeight() / 2 - 343 + 10 + i, this.getWidth() / 2 - 240 + 10 + i, this.getHeight() / 2 - 343 + 10 + i, paint);
        }
        //黒枠を描く
        paint.setColor(Color.BLACK);
        // A black square with a white one drawn one pixel inside leaves a 1-pixel outline around
        // the 300 by 300 plot area, whose top-left corner is the origin (90, 100).
        canvas.drawRect(this.getWidth() / 2 - 240 + 90, this.getHeight() / 2 - 343 + 100, this.getWidth() / 2 - 240 + 390, this.getHeight() / 2 - 343 + 400, paint);
        //白枠で塗りつぶし
        paint.setColor(Color.WHITE);
        canvas.drawRect(this.getWidth() / 2 - 240 + 91, this.getHeight() / 2 - 343 + 101, this.getWidth() / 2 - 240 + 389, this.getHeight() / 2 - 343 + 399, paint);
        //四分円(黒線)枠を描く
        paint.setColor(Color.BLACK);
        // The oval bounds are 600 wide and centred on the origin, so the radius is 300, matching
        // the pixel scale. Android angles run clockwise, so a 0 to 90 sweep covers the quarter
        // below and right of the origin, where points land because y grows downward.
        canvas.drawArc(new RectF(this.getWidth() / 2 - 240 + 90 - 300, this.getHeight() / 2 - 343 + 100 - 300, this.getWidth() / 2 - 240 + 390, this.getHeight() / 2 - 343 + 400), 0, 90, true, paint);
        //四分円(白色)枠を描く
        paint.setColor(Color.WHITE);
        canvas.drawArc(new RectF(this.getWidth() / 2 - 240 + 90 - 300, this.getHeight() / 2 - 343 + 100 - 300, this.getWidth() / 2 - 240 + 390 - 1, this.getHeight() / 2 - 343 + 400 - 1), 0, 90, true, paint);
        //x軸、y軸線を描く
        paint.setColor(Color.BLACK);
        canvas.drawLine(this.getWidth() / 2 - 240 + 90, this.getHeight() / 2 - 343 + 100, this.getWidth() / 2 - 240 + 90, this.getHeight() / 2 - 343 + 400, paint);
        canvas.drawLine(this.getWidth() / 2 - 240 + 90, this.getHeight() / 2 - 343 + 100, this.getWidth() / 2 - 240 + 390, this.getHeight() / 2 - 343 + 100, paint);

        //文字(文字は青)
        paint.setColor(Color.BLUE);
        paint.setTextSize(25);
        canvas.drawText("【ゴマをまいて円周率πを求める】", this.getWidth() / 2 - 240 + 60 - 12, this.getHeight() / 2 - 343 + 65, paint);

        //操作方法の説明
        paint.setColor(Color.BLACK);
        paint.setTextSize(19);
        canvas.drawText("※ 画面をタッチするとゴマを自動でまきます。", this.getWidth() / 2 - 240 + 30, this.getHeight() / 2 - 343 + 545, paint);
        canvas.drawText("※ もう一度タッチすると止まります。", this.getWidth() / 2 - 240 + 30, this.getHeight() / 2 - 343 + 570, paint);
        canvas.drawText("※ 更にタッチすると初期化されます。", this.getWidth() / 2 - 240 + 30, this.getHeight() / 2 - 343 + 595, paint);
        canvas.drawText("※ 画面が暗くなったらタイトルバーをタッチ！", this.getWidth() / 2 - 240 + 30, this.getHeight() / 2 - 343 + 620, paint);


        // k is 0 only on the first frame and after a reset, so the hint disappears at the next
        // redraw.
        if(k == 0) {
            canvas.drawText("※ (円に入ったゴマの個数)を", this.getWidth() / 2 - 240 + 100, this.getHeight() / 2 - 343 + 140, paint);
            canvas.drawText(" (まいたゴマの総数)で割った", this.getWidth() / 2 - 240 + 100, this.getHeight() / 2 - 343 + 160, paint);
            canvas.drawText(" 値の４倍が円周率πになって", this.getWidth() / 2 - 240 + 100, this.getHeight() / 2 - 343 + 180, paint);
            canvas.drawText(" いることを観察してみよう。", this.getWidth() / 2 - 240 + 100, this.getHeight() / 2 - 343 + 200, paint);

        }
        paint.setColor(Color.BLUE);
        paint.setTextSize(19);
        canvas.drawText("Copyright(C) T.Sato 2019.11", this.getWidth() / 2 - 240 + 110, this.getHeight() / 2 - 343 + 650, paint);

        //自動更新用(最初の1個と、まいている間だけ増やす)
        if (k == 0 || flag == 1) {
            // A point is added when k is 0 even while paused, so k is at least 1 before the
            // division below.
            k++;
            x[k] = Math.random();
            y[k] = Math.random();

            // With x and y uniform in [0,1), a point lands inside the radius-1 quarter circle with
            // chance π/4.
            if (x[k] * x[k] + y[k] * y[k] <= 1) {
                sum++;
            }
        }

        //ゴマの描画
        for (i = 1; i <= k; i++) {
            if (x[i] * x[i] + y[i] * y[i] <= 1) {
                // Maps unit coordinates to pixels at 300 per unit from the plot origin; for
                // example, x = 0.5 lands 150 pixels to its right.
                px = (int) (300 * x[i]) + this.getWidth() / 2 - 240 + 90;
                py = (int) (300 * y[i]) + this.getHeight() / 2 - 343 + 100;
                paint.setColor(Color.RED);
                canvas.drawCircle(px, py, 1, paint);
                canvas.drawCircle(px, py, 2, paint);

            } else if (x[i] * x[i] + y[i] * y[i] > 1) {
                px = (int) (300 * x[i]) + this.getWidth() / 2 - 240 + 90;
                py = (int) (300 * y[i]) + this.getHeight() / 2 - 343 + 100;
                paint.setColor(Color.GREEN);
                canvas.drawCircle(px, py, 1, paint);
                canvas.drawCircle(px, py, 2, paint);
            }
        }

        // The cast makes this floating-point division; for example, 3 of 4 points inside gives 3 ×
        // 4 / 4 = 3.0.
        pai = (double) sum * 4 / k;

        //円周率、円に入ったゴマの個数、まいたゴマの総数を表示
        paint.setColor(Color.BLUE);
        paint.setTextSize(25);
        canvas.drawText("円周率π＝" + pai, this.getWidth() / 2 - 240 + 60, this.getHeight() / 2 - 343 + 440, paint);
        paint.setTextSize(20);
        paint.setColor(Color.BLACK);
        canvas.drawText("円に入ったゴマの個数＝" + sum + " 個", this.getWidth() / 2 - 240 + 60, this.getHeight() / 2 - 343 + 480, paint);
        paint.setTextSize(20);
        canvas.drawText("まいたゴマの総数＝" + k + " 個", this.getWidth() / 2 - 240 + 60, this.getHeight() / 2 - 343 + 510, paint);

        //再描画(タッチに応じて更新の切り替え)
        if (k <= N && flag == 1) {
            // Calling invalidate from onDraw queues the next frame, which gives one new point per
            // frame until k passes N or a tap changes flag.
            invalidate();
        }
        if (k > N) {
            // Once past N the state counts as paused, so the next tap moves flag to 0 and resets.
            flag = 2;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        flag++;
        // Cycles 0 → 1 → 2 → 0.
        flag %= 3;
        if (flag == 0) {
            // The arrays keep old values, but drawing reads only indices 1..k, and each one is
            // overwritten before k reaches it again.
            sum = 0;
            k = 0;
        }
        invalidate();
        // Returning false for the down event stops the rest of the gesture being delivered, so
        // each tap advances flag once.
        return false;

    }
}
