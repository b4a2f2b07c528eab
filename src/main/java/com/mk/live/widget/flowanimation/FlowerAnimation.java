/*
 * Spawns image views over a root view and moves each one along a randomized curve while it fades
 * and scales. A repeating timer, restarted with a period derived from the current level, posts
 * messages to the handler. The handler calls addFlower on its own thread, which measures the start
 * view, picks start, middle and end points, adds an ImageView and runs an AnimatorSet. That set
 * removes the view when it ends or is cancelled. A click starts a second, short timer that posts
 * nine more adds, faster with each burst. onActivityDestroy stops both timers and cancels every
 * tracked set.
 */
package com.mk.live.widget.flowanimation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**********************************************************
 * 飘心动画类，核心
 * 现有开始点，中间点，结束点，中间点 1/2可控制
 ***********************************************************/
public class FlowerAnimation extends FlowerSendAnimation implements IGetPointFType, IFlowerAnimationClickListener {

    private static final int ANIMATION_DURATION = 2000;

    /**
     * 飘心基础速度
     */
    private static final int FLOWER_GET_SPEED_BASE = 1000;

    /**
     * Lower bound in milliseconds on the auto-add period; startAnimation raises smaller computed
     * periods to this value.
     */
    private static final int SPEED_MAX = 150;

    /**
     * 当前添加飘心的间隔
     */
    private int flowerSpeed;


    public FlowerAnimation(@NonNull ModelFlowerProperty flowerProperty, Context context, ViewGroup rootView) {
        super(flowerProperty, context);
        this.rootView = rootView;
    }

    /**
     * 动画对象集合
     */
    private List<AnimatorSet> animatorSets = new ArrayList<>();

    /**
     * 缩放动画类型
     */
    private byte animtaionSizeType = 3;

    private ViewGroup rootView;

    /**
     * Subtracted from every computed point, turning the screen coordinates from
     * getLocationOnScreen into positions inside rootView; set through setMarginLengh.
     */
    private int leftMarghinLength = 0;

    private int topMarginLength = 0;

    /**
     * 收到消息后创建新的view
     */
    Handler handler = new FlowerAddHandler(this);

    /**
     * 定时添加飘心的计时器
     */
    private Timer timer = new Timer();

    /**
     * 任务
     */
    private TimerTask task = null;

    /******************************
     * 起始view在屏幕上的位置
     *******************************/
    private final int[] location = new int[2];

    /*******************
     * 父FrameLayout中添加的view集合
     ************************/
    private List<View> iv_flowers = new ArrayList<>();


    /**************
     * 动画缩放值
     *****************/
    private float[] animationSize = new float[]{0.4f, 0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1f, 1f, 1f, 1f,
            1f, 1f, 1f, 1f, 1f, 1f, 1f, 0.8f, 0.5f};

    /**************
     * 动画透明度
     *****************/
    private float[] animationAlpha = new float[]{0.2f, 0.3f, 0.4f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f,
            1f, 1f, 1f, 0.8f, 0.5f, 0.2f};


    private long exitTime = 0;

    /**
     * State for a click burst; index counts runs of the burst task and is reset to 0 by
     * stopMoreFlower.
     */
    private Timer timers = null;
    private TimerTask tasks = null;
    private int index = 0;

    private int speedMore = 1500/10;


    /**
     * Burst divisor: starts at 1 and grows by one, up to 10, each time stopMoreFlower finds a
     * burst timer, so burst periods go 150, 75, 50 … down to 15 ms.
     */
    private int times = 1;

    /*******
     * 创建飘心的view
     * 并添加进父view中
     **************/
    final void addFlower() {

        // Must run before the view is placed: it refreshes location and creates new start, middle
        // and end PointF objects that the position below and the new evaluator read.
        getPoint();

        ImageView iv_flower = new ImageView(context);

        // 获取随机的样式
        int flowerIndex = random.nextInt(flowerProperty.getFlowsRes().length);

        // The resource list must not be empty, since nextInt(0) throws.
        iv_flower.setImageResource(flowerProperty.getFlowsRes()[flowerIndex]);
        iv_flower.setX(pointFStart.x);
        iv_flower.setY(pointFStart.y);

        // Without a root view the image is never attached, but it is still animated and tracked in
        // iv_flowers.
        if (rootView != null) {
            rootView.addView(iv_flower, layoutParams);
        }

        // 开始动画
        addFlowerByValueAnim(iv_flower);
    }

    /**
     * Ends any running burst first, which also advances times, then posts an add on each run for
     * index 1 to 9 and stops on the tenth. Example: times 1 gives 150 ms, so nine flowers arrive
     * over 1.2 s; the stop then makes times 2, and the next burst runs at 75 ms.
     */
    private void addFlowerMore(){

        stopMoreFlower();

        speedMore = 150/times;

        timers = new Timer();
        tasks =  new TimerTask() {

            @Override
            public void run() {
                index ++;
                if(index<10){
                    // The timer thread only posts messages. Points and views are created on the
                    // handler's thread, which is the thread that constructed this object.
                    handler.sendEmptyMessage(1);

                }else{
                    // Cancelling from inside the task lets the current run finish; no further runs
                    // occur.
                    stopMoreFlower();
                }
            }
        };
        timers.schedule(tasks, 0,speedMore);
    }

    /**
     * 获取速度
     *
     * @return 返回当前的飘心速度
     */
    private int getAnimationSpeed() {

        // The period shrinks as the current level rises, and the division runs first in integer
        // math. Example: with a maximum of 5, 1000/5 = 200, so level 1 gives 1000 ms and level 5
        // gives 200 ms. A maximum of 0 throws ArithmeticException.
        return FLOWER_GET_SPEED_BASE / animationLevelMax * (animationLevelMax + 1 - animationLevelCurrent);

    }

    private void getPoint() {

        viewStart.getLocationOnScreen(location);

        getStartPoint();
        getMiddle1Point();

        getEndPoint();
    }

    /**
     * 根据点获取方程式
     *
     * @param view 一个可点的view
     * @return 值动画
     */
    @NonNull
    private ValueAnimator getValueAnimator(@NonNull final View view) {
        // 自定义点
        ValueAnimator animator = ValueAnimator.ofObject(
                new MyTypeEvaluator(pointFStart, pointFMiddle),
                pointFEnd
        );

        // 设置动画数值
        animator.setDuration(2000);
        animator.setRepeatCount(0);

        // 设置动画插值器
        animator.setInterpolator(interpolators[random.nextInt(interpolators.length)]);
        // 设置监听器
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {

                //获取对应的点，并更换位置
                PointF pointF = (PointF) valueAnimator.getAnimatedValue();
                // The evaluator holds this flower's own point objects, so later getPoint calls do
                // not shift a flower already in flight.
                view.setX(pointF.x);
                view.setY(pointF.y);


            }
        });

        return animator;
    }

    private float getXByRandom() {

        float random_X = 0;

        // Equal odds for each side, but a right offset reaches up to flowerMoveWidth-1 and a left
        // one only half that; width 80 gives location[0]-39 to location[0]+79.
        if (random.nextBoolean()) {
            //向右边飘
            random_X = location[0] + random.nextInt(flowerMoveWidth);
        } else {
            //向左边飘
            random_X = location[0] - random.nextInt((int) (flowerMoveWidth * 0.5));
        }
        return random_X;

    }


    /**
     * 初始化计时任务
     */
    private void initTask() {


        // A new task is built on every start because a cancelled TimerTask can't be scheduled
        // again.
        task = new TimerTask() {
            @Override
            public void run() {

                handler.sendEmptyMessage(1);

            }
        };
    }


    /**
     * Runs from the burst task, before each new burst and on destroy; times advances only when a
     * burst timer existed.
     */
    private void stopMoreFlower(){

        index=0;

        if (timers != null) {
            times++;
            if(times>=10){
                times = 10;
            }
            timers.cancel();
            timers = null;
        }

        if (tasks != null) {
            tasks.cancel();
            tasks = null;
        }
    }

    /**
     * 动画效果（透明，缩放，方程）
     *
     * @param iv_flower 可点击的view
     */
    public void addFlowerByValueAnim(@NonNull final View iv_flower) {


        // 创建动画
        ObjectAnimator alpha_Animator = ObjectAnimator.ofFloat(iv_flower, "alpha", animationAlpha);


        // 创建动画集合
        final AnimatorSet set = new AnimatorSet();

        // After destroy animatorSets is null, so this check also keeps new sets out of it.
        if (!isOnDestory) {
            // 将集合添加到list，统一管理,当activity销毁的时候，可以停止所有的动画
            animatorSets.add(set);
        }


        // Tracked so stopAnimation can detach every flower still on screen.
        iv_flowers.add(iv_flower);


        // 设置动画持续时间
        set.setDuration(ANIMATION_DURATION);

        //放大2倍消失
        if(animtaionSizeType==2) {
            // Grows this one flower to double size, then switches the type to 1 so later flowers
            // take the alpha-and-path branch.
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(iv_flower, "scaleX", 1f, 2f);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(iv_flower, "scaleY", 1f, 2f);
            set.play(alpha_Animator).with(animator1).with(animator2).with(getValueAnimator(iv_flower));
            animtaionSizeType = 1;
        }else if(animtaionSizeType==3){
            // The starting type: scale runs through the animationSize keyframes over 2000 ms,
            // growing from 0.4, holding at 1, then shrinking to 0.5.
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(iv_flower, "scaleX", animationSize);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(iv_flower, "scaleY", animationSize);
            set.play(alpha_Animator).with(animator1).with(animator2).with(getValueAnimator(iv_flower));
        } else {
            set.play(alpha_Animator).with(getValueAnimator(iv_flower));
        }
        // 设置动画插值器
        set.setInterpolator(interpolators[random.nextInt(interpolators.length)]);

        // 添加监听器
        set.addListener(new AnimatorListenerAdapter() {
            // End and cancel both detach the view and drop it from the lists, so a flower leaves
            // whichever way its set finishes.
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                if (rootView != null) {
                    rootView.removeView(iv_flower);
                }

                iv_flowers.remove(iv_flower);

                // 动画执行完毕，从集合中移除
                if (!isOnDestory) {
                    animatorSets.remove(set);
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);


                if (rootView != null) {
                    rootView.removeView(iv_flower);
                }

                iv_flowers.remove(iv_flower);

                // 动画取消，从集合中移除
                if (!isOnDestory) {
                    // Skipped after destroy, because the destroy loop cancels sets while iterating
                    // this list and cancel runs this listener.
                    animatorSets.remove(set);
                }

            }
        });

        // 开始动画
        set.start();


    }

    @Override
    public PointF getStartPoint() {

        // For location[0] 300 and width 80, x falls in 260..339 before the left margin is
        // subtracted. y subtracts the view's height, its top and the top margin from its screen y.
        float startX = location[0] - flowerMoveWidth / 2 + random.nextInt(flowerMoveWidth) - leftMarghinLength;
        int top = viewStart.getTop();
        float startY = location[1] - viewStart.getHeight() - top - topMarginLength;
        this.pointFStart = new PointF(startX, startY);
        return pointFStart;

    }

    @Override
    public PointF getMiddle1Point() {
        float x = getXByRandom() - leftMarghinLength;
        // y is random between animationHeight above the start view's screen y and that y itself.
        float y = location[1] - animationHeight + random.nextFloat() * animationHeight - topMarginLength;
        this.pointFMiddle = new PointF(x, y);
        return pointFMiddle;
    }

    @Override
    public PointF getMiddle2Point() {
        // No second middle point; the curve uses only start, one middle and the end.
        return null;
    }

    @Override
    public PointF getEndPoint() {
        float x = getXByRandom() - leftMarghinLength;
        // The end always sits a full animationHeight above the start view's screen y; only x is
        // random.
        float y = location[1] - animationHeight - topMarginLength;
        this.pointFEnd = new PointF(x, y);
        return pointFEnd;
    }

    /**
     * Cubic Bezier with pointF1 (the start) as both of the first two control points, pointF2 as
     * the third and the animator's end value as the fourth; the animator's start value is not
     * read.
     */
    public static class MyTypeEvaluator implements TypeEvaluator<PointF> {

        /**
         * 两个点，起始点和中间点
         */
        private PointF pointF1;
        private PointF pointF2;

        public MyTypeEvaluator(PointF pointF1, PointF pointF2) {
            super();
            this.pointF1 = pointF1;
            this.pointF2 = pointF2;
        }

        @Override
        public PointF evaluate(float fraction, PointF pointF0, PointF pointF3) {

            PointF pointFf = new PointF();

            // The weights sum to 1. At fraction 0.5 they are 0.125, 0.375, 0.375, 0.125, giving
            // 0.5 start + 0.375 middle + 0.125 end.
            float factor = 1 - fraction;
            float factor30 = factor * factor * factor;
            float factor31 = 3 * factor * factor * fraction;
            float factor32 = 3 * factor * fraction * fraction;
            float factor33 = fraction * fraction * fraction;

            // 起始值未设置，起点使用pointF1
            pointFf.x = factor30 * pointF1.x + factor31 * pointF1.x + factor32 * pointF2.x + factor33 * pointF3.x;
            pointFf.y = factor30 * pointF1.y + factor31 * pointF1.y + factor32 * pointF2.y + factor33 * pointF3.y;

            return pointFf;
        }
    }


    /**
     * 动画是否在运行
     */
    public boolean isAnimationRunning() {
        // startAnimation sets both and stopAnimation clears both; a burst timer does not count.
        return (timer != null && task != null);
    }


    /**
     * 当活动销毁的时候停止动画
     */
    public void onActivityDestroy() {
        // The flag goes first so the cancel listeners run by the loop below leave animatorSets
        // untouched.
        isOnDestory = true;
        stopAnimation();
        stopMoreFlower();
        // Drops adds already queued by either timer, so no flower is created after destroy.
        handler.removeCallbacksAndMessages(null);
        //销毁所有的ValueAnimation动画效果
        for (AnimatorSet elem : animatorSets) {

            if (elem != null && elem.isRunning()) {
                elem.cancel();
            }
        }


        // 清楚集合
        animatorSets.clear();
        animatorSets = null;
        System.gc();

    }


    /**
     * The argument order is top first, then left.
     */
    public void setMarginLengh(int topMarginLength, int leftMarghinLength) {
        this.leftMarghinLength = leftMarghinLength;
        this.topMarginLength = topMarginLength;
    }

    /*****
     * 根据人数实时改变速度
     *
     * @param numberOnLine 房间在线人数
     */
    @Override
    public void resetFlowerSpeedByNumber(int numberOnLine) {

        // Updates the level from the count, then restarts so the new period applies at once.
        this.onlineUserNumber = numberOnLine;

        //循序渐进
        getCurrentLevelByNumbers(numberOnLine);

        //继续执行
        startAnimation(viewStart);

    }

    public void resetFlowerSpeedByView(View viewStart) {

        //继续执行
        startAnimation(viewStart);
    }

    /**
     * 开始动画
     *
     * @param view 开始动画的view
     */
    @Override
    public void startAnimation(View view) {

        this.viewStart = view;

        // A cancelled Timer can't be reused, so both are replaced on every call.
        if (null != task) {
            task.cancel();
            task = null;
        }

        if (null != timer) {
            timer.cancel();
            timer = null;
        }

        initTask();

        if (timer == null) {
            timer = new Timer();
        }

        if (null != view) {
            // 获取宽度，也就是飘心可以飘动的范围

            int width = view.getWidth();
            // A width of 0 falls back to an 80 px drift range.
            flowerMoveWidth = width == 0 ? 80 : width;

            // Example: a computed 100 ms is raised to 150, so adds come at most about 6.7 per
            // second, the first with no delay.
            flowerSpeed = getAnimationSpeed();

            // 设置速度
            flowerSpeed = flowerSpeed < SPEED_MAX ? SPEED_MAX : flowerSpeed;


            // 设置频率
            timer.schedule(task, 0, flowerSpeed);

        }

    }

    @Override
    public void stopAnimation() {

        // Acts only while auto-add is scheduled; it detaches the tracked views and ends the timer.
        if (task != null && timer != null) {

            for (View view : iv_flowers) {
                if (rootView != null) {
                    rootView.removeView(view);
                }
            }
            timer.cancel();
            timer = null;
            task.cancel();
            task = null;

        }

    }

    public void startAnimation() {

        startAnimation(viewStart);
    }

    @Override
    public void addFlowerClick() {

        // A burst needs auto-add running and at least one flower placed, since only getPoint sets
        // pointFStart.
        if(task!=null&&pointFStart!=null) {
            addFlowerMore();
        }

    }
}
