/*
 * A RelativeLayout that slides its content vertically with scrollTo, between a collapsed offset
 * MaxY and an expanded offset MinY of 0. A drag must start on a handle strip at the top of the
 * visible content, and each release animates to the other bound by reposting this layout as a
 * Runnable. setScreen must run before init, because the static screenW and screenH feed every
 * bound, and init also needs a measured height.
 */
package com.pribevan.shoudiantong;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.badlogic.gdx.math.Interpolation;

/** 触摸可移动展开布局 */
@SuppressLint("WrongCall")
public class DragLayout extends RelativeLayout implements Runnable {

  /**
   * MaxY is negative and is the lower clamp bound, while MinY is the upper one.
   */
  private float MinY;
  private float MaxY = 0;
  private float TargetY = 0;
  private float TouchY;
  // 是否能触摸
  private boolean touchAble = true;
  // 是否处于展开状态
  private boolean Up = false;

  // 广告横幅高度
  private float mAdsHeight = 100;

  private int speed = 20;

  public void setTouchable(boolean t) {

    touchAble = t;
  }

  // 屏幕宽度,高度
  private static float screenW;
  private static float screenH;

  private long startTime;
  private float mSource;
  private float mTarget;

  @Override
  public void run() {

    long currentTime;
    float moveTime = 1000;
    currentTime = System.currentTimeMillis();

    // Elapsed time over 1000 ms is capped at 1 and then eased; for example, 500 ms gives a raw
    // value of 0.5.
    float progress = Interpolation.exp5Out.apply(Math.min(1f, (currentTime - startTime) * 1f / moveTime));
    // Once the time is up, it snaps to the exact target and stops reposting.
    if (currentTime - startTime >= moveTime) this.scrollTo(0, (int) this.mTarget);
    else {
      float y = this.mSource + (this.mTarget - this.mSource) * progress;
      this.scrollTo(0, (int) y);
      postDelayed(this, 20);
    }
  }

  public DragLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public DragLayout(Context context) {
    super(context);
  }

  @Override
  public boolean onTouchEvent(MotionEvent te) {

    boolean needRedraw = true;

    final int action = te.getAction();

    final float rawY = te.getRawY();
    switch (action) {
      case MotionEvent.ACTION_MOVE:
        // Moves of 10 px or less leave TouchY unchanged, so small deltas add up until they pass
        // the threshold.
        float dy = rawY - TouchY;
        if (Math.abs(dy) > 10) {
          TargetY = this.getScrollY() - dy;
          // 需要限制范围
          if (TargetY < MaxY) TargetY = MaxY;
          if (TargetY > MinY) TargetY = MinY;

          TouchY = rawY;

          this.scrollTo(0, (int) TargetY);
        }
        break;
      case MotionEvent.ACTION_DOWN:
        Log.d("Touch", "DOWN");
        float px = te.getX();
        float py = te.getY();

        // 只有按在屏幕中间三分之一、顶部把手区域内才开始拖动
        if (px > screenW / 3.0f
            && px < screenW / 3.0f * 2.0f
            && py < (-getScrollY() + 0.104166664f * screenH)
            && py > -getScrollY()
            && touchAble) {
          // The handle band runs from -getScrollY() down about 10.4% of screen height; with
          // screenH 1920 and scroll -1500, it spans y 1500 to 1700. A rejected DOWN returns false,
          // so the rest of that gesture is not delivered here.
          TouchY = rawY;
          removeCallbacks(this); // 重新按住把手时停止未完成的动画
        } else needRedraw = false;
        break;
      case MotionEvent.ACTION_CANCEL:

        Log.d("Touch", "CANCEL");

        break;
      case MotionEvent.ACTION_UP:

        // Every delivered release toggles, so a tap on the handle alone also animates.
        if (Up) {
          Up = false;
          mSource = this.getScrollY();
          mTarget = MaxY;

          this.postDelayed(this, 20); // 动画逻辑
        } else {
          Up = true;
          mSource = this.getScrollY();
          mTarget = MinY;
          this.postDelayed(this, 20); // 动画逻辑
        }
        // Set before the first run, which comes 20 ms later.
        startTime = System.currentTimeMillis();
    }

    if (needRedraw) invalidate();
    return needRedraw;
  }

  /**
   * 广告显示, 设置可滑动范围
   *
   * @param adsHeight 广告横幅高度
   */
  public void adsHasShow(float adsHeight) {

    // 如果已经展开,则计算为展开
    mAdsHeight = adsHeight;

    if (Math.abs(mTarget - MinY) < 1) {
      mTarget = 0;
    }
    MinY = 0;
    // An animation still heading to the old collapsed bound is retargeted to the new one, which
    // includes the banner height.
    if (Math.abs(mTarget - MaxY) < 1) {
      mTarget = -getHeight() + screenH * 0.10208333f + mAdsHeight;
    }
    MaxY = -getHeight() + screenH * 0.10208333f + mAdsHeight;

    // When not expanded, the content jumps straight to the new collapsed position.
    if (Math.abs(getScrollY()) > 1) {
      MaxY = -getHeight() + screenH * 0.10208333f + mAdsHeight;
      this.scrollTo(0, (int) MaxY); // 回到原位
    }
  }

  /** 广告隐藏, 设置可滑动范围 */
  public void adsHasClose() {

    if (Math.abs(getScrollY()) > 1) {
      MaxY = -getHeight() + screenH * 0.10208333f;
      this.scrollTo(0, (int) MaxY); // 回到原位
    }

    MinY = 0;
    MaxY = -getHeight() + screenH * 0.10208333f;
  }

  /** 设置Y的位置 */
  public void init() {

    // With a height of 1800 and screenH 1920, MaxY = -1800 + 196 = -1604, which leaves a 196 px
    // strip visible.
    MaxY = -this.getHeight() + 0.10208333f * screenH;
    // TODO : 最小Y值的计算需要再考虑
    MinY = 0 * screenH;

    TargetY = MaxY;
    this.scrollTo(0, (int) TargetY);
    invalidate();
  }

  /** 设置屏幕的尺寸 */
  public void setScreen(int screenWidth, int screenHeight) {

    screenW = screenWidth;
    screenH = screenHeight;

    // The layout is shown only once the sizes are known.
    this.setVisibility(VISIBLE);
  }
}
