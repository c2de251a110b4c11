/*
 * Draws four red bars of random height that jump like an audio level meter. onMeasure works out
 * the bar geometry from the measured size. onDraw gives every bar a new random top, draws the
 * bars, and then posts a delayed message. That message's handler invalidates the view, which
 * brings the next onDraw, so the bars redraw about every 300 ms for as long as the view is drawn.
 */
package com.mirinix.mirinix.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

public class AudioPlayView extends View {


    private Paint wavePaint = new Paint();
    private RectF rectF1,rectF2,rectF3,rectF4;
    private int beginX,beginY;
    private int rectWidth,rectHeigth;
    private int space;
    private int columnCount = 4;// 指定波形的列数
    private int viewWidth, viewHeight,randomHeight;
    private int waveWidth;
    private Random random;


    /**
     * Built with the no-argument constructor, this handler is bound to the looper of the thread
     * that creates the view, so invalidate runs on that thread; the message content is ignored.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            invalidate();
        }
    };

    public AudioPlayView(Context context) {
        super(context);
        init();
    }

    public AudioPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        // The bars fill a box a quarter of the view's size. Example: a 400 by 200 view gives
        // rectWidth 100, rectHeigth 50, beginX 200-25=175 and beginY 100-12=88.
        rectWidth = viewWidth/4;
        rectHeigth = viewHeight/4;
        beginX =viewWidth/2-rectWidth/4;
        beginY =viewHeight/2-rectHeigth/4;
        // Bar width and gap both equal rectWidth/(2*4+1); with rectWidth 100 that is 11 px, so the
        // bars start 22 px apart from beginX.
        space = waveWidth = rectWidth / (columnCount * 2+1) ;  // 得到每根柱子的宽度，单位为像素

    }



    private void init() {

        //设置画笔颜色为红色
        wavePaint.setColor(Color.RED);
        //设置画笔风格为实心
        wavePaint.setStyle(Paint.Style.FILL);
        random = new Random();
        rectF1 = new RectF();
        rectF2 = new RectF();
        rectF3 = new RectF();
        rectF4 = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        /**
         * 左边的X轴
         * 上边的Y轴
         * 右边的X轴
         * 下边的Y轴
         */

        int dx = waveWidth + space;
        // Each top lies in beginY..beginY+rectHeigth-1 and every bottom is beginY+rectHeigth, so
        // the bars share a baseline and are 1 to rectHeigth px tall; with the example, tops fall
        // in 88..137 above a bottom at 138.
        randomHeight = random.nextInt(rectHeigth)+beginY;
        rectF1.set(beginX + dx * 0, randomHeight,beginX + dx * 0 + waveWidth,beginY + rectHeigth);
        randomHeight = random.nextInt(rectHeigth)+beginY;
        rectF2.set(beginX+ dx * 1, randomHeight,beginX + dx * 1 + waveWidth,beginY + rectHeigth);
        randomHeight = random.nextInt(rectHeigth)+beginY;
        rectF3.set(beginX + dx * 2, randomHeight,beginX + dx * 2 + waveWidth,beginY + rectHeigth);
        randomHeight = random.nextInt(rectHeigth)+beginY;
        rectF4.set(beginX + dx * 3, randomHeight,beginX + dx * 3 + waveWidth,beginY + rectHeigth);

        canvas.drawRect(rectF1, wavePaint);
        canvas.drawRect(rectF2, wavePaint);
        canvas.drawRect(rectF3, wavePaint);
        canvas.drawRect(rectF4, wavePaint);
        handler.sendEmptyMessageDelayed(0,300);//定时刷新，让波形持续动起来
    }
}
