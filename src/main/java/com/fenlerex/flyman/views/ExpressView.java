/*
 * A RelativeLayout that animates a score ring: startDrawArc turns a score into a target angle,
 * then a background thread raises the current angle in 5-degree steps and posts a message after
 * each step. The Handler, made on the thread that builds the view, calls invalidate, and onDraw
 * paints the done arc in black and the rest in grey. It also writes a score into the child
 * TextView tv_stopwork_score. The worker thread and the UI thread share angleNow, totoalAngle,
 * score and isDrawing. The ring geometry comes from the first measure pass.
 */
package com.fenlerex.flyman.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlerex.flyman.R;
import com.fenlerex.flyman.utils.MyUtil;

import java.text.NumberFormat;

public class ExpressView extends RelativeLayout{

    private String circleColor = "#7C7C7C";
    private String arcColor = "#000000";

    private Paint circlePaint;
    private Paint arcPaint;

    private int width;
    private int height;
    private float stokeDistance;

    private int circleR;//圆半径
    private Point center;//圆心
    private RectF rectF;//外接矩形

    private float totoalAngle;//绘制圆环的最大角度 = score*360/totalScore
    private float angleNow;//当前绘制的角度

    /**
     * Set while the worker thread runs, so that startDrawArc rejects new calls until the target
     * angle is reached.
     */
    private boolean isDrawing;
    private float score;

    private float angleDistance = 5;//绘制动画的步长

    private Handler handler;


    public ExpressView(Context context) {
        super(context);
        init();
    }


    public ExpressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        // ViewGroups skip onDraw by default, so without this the ring would never be painted.
        setWillNotDraw(false);
        initPaint();
        initHandler();
    }

    //初始化画笔
    private void initPaint(){
        circlePaint = new Paint();
        circlePaint.setColor(Color.parseColor(circleColor));
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(MyUtil.Dp2Px(getContext(),2));
        circlePaint.setAntiAlias(true);

        arcPaint = new Paint();
        arcPaint.setColor(Color.parseColor(arcColor));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(MyUtil.Dp2Px(getContext(),2));
        arcPaint.setAntiAlias(true);
    }

    //初始化更新UI的Handler
    private void initHandler(){
        // The worker thread cannot touch views itself, so it posts what==1 here to run invalidate
        // on the looper this Handler is bound to.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if(msg.what == 1){
                    //更新UI
                    invalidate();
                }
            }
        };
    }

    //开始画圆环
    public void startDrawArc(float score,float totalScore){
        // Ignores calls while an animation runs, scores outside 0..totalScore and a totalScore of 0.
        if(isDrawing || score>totalScore || score<0 || totalScore<=0){
            return;
        }
        this.score = score;
        // For example, score 3 of 5 gives 216 degrees, and 0 of 5 gives 0 degrees, which ends on
        // the first step.
        this.totoalAngle = 360*score/totalScore;
        this.angleNow = 0f;
        isDrawing = true;//绘制状态
        // For 216 degrees the angle runs 5, 10 … 215, then 220 is clamped to 216: that is 44
        // redraws with a 25 ms pause after each of the first 43.
        new Thread(){
            @Override
            public void run() {
                try {
                    while (true) {
                        angleNow = angleNow + angleDistance;
                        // Clamping to exactly totoalAngle is what lets drawArc's equality test
                        // detect the final frame.
                        if(angleNow>totoalAngle){
                            angleNow = totoalAngle;
                            handler.sendEmptyMessage(1);
                            isDrawing = false;
                            return;
                        }
                        handler.sendEmptyMessage(1);
                        Thread.sleep(25);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawInfo(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Geometry is computed only on the first measure pass with a nonzero width, so later size
        // changes keep the first values.
        if(this.width == 0){
            this.width = getMeasuredWidth();
            this.height = getMeasuredHeight();
            this.stokeDistance = MyUtil.Dp2Px(getContext(),2);
            if(width>height){
                // Radius uses the smaller side, less one stroke width, so the bounding rect starts
                // at the stroke offset and fits the view.
                circleR = height/2-(int)stokeDistance;
            }else{
                circleR = width/2-(int)stokeDistance;
            }
            center = new Point(width/2,height/2);
            // The rectangle is anchored at the stroke offset from the top-left: a 200x100 px view
            // with a 6 px stroke gives radius 44 and rect (6,6,94,94).
            rectF = new RectF(stokeDistance,stokeDistance,2*circleR+stokeDistance,2*circleR+stokeDistance);
        }
    }


    public void drawInfo(Canvas canvas){
        //画弧形
        drawArc(canvas);
    }

    //画已完成部分与剩余部分的圆弧，并更新分数文字
    private void drawArc(Canvas canvas){
        // Android measures angles clockwise from three o'clock, so both arcs start at the bottom,
        // and the two sweeps together always make 360 degrees.
        canvas.drawArc(rectF,90,angleNow,false,arcPaint);
        canvas.drawArc(rectF,90+angleNow,360-angleNow,false,circlePaint);

        // The score text is skipped when the inflated children have no view with this id.
        TextView textView = findViewById(R.id.tv_stopwork_score);
        if(textView!=null) {
            if (angleNow == totoalAngle) {
                // On the final frame the exact float score is shown, such as "3.0 分".
                textView.setText( score + " 分");
            } else {
                NumberFormat numberFormat = NumberFormat.getNumberInstance();
                numberFormat.setMaximumFractionDigits(2);
                // While animating, the angle is mapped onto a 0 to 5 range whatever totalScore is,
                // so 180 degrees shows "2.5 分".
                double score = angleNow * 5 / 360;
                textView.setText(numberFormat.format(score) + " 分");
            }
        }

    }
}
