/*
 * Shows a splash overlay on top of the Unity player view and later fades it away. showSplashView
 * inflates the layout, spins its star image without end and adds the overlay. closeSplashView
 * fades the overlay to transparent over 500 ms and then removes it. Both methods post their work
 * to the UI thread, so the two view fields are only touched there. A close that runs before any
 * show, or after the overlay is removed, does nothing.
 */
package com.melsatro;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.unity3d.player.R;
import com.unity3d.player.UnityPlayer;

public class SplashView {
    private UnityPlayer mUnityPlayer;
    private Activity mContext;

    private ImageView starImg;

    private View splashView;

    public SplashView(UnityPlayer mUnityPlayer, Activity mContext) {
        this.mUnityPlayer = mUnityPlayer;
        this.mContext = mContext;
    }

    // starImg play rotateAnimation;
    public void showSplashView() {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The view is inflated on the UI thread, so splashView and starImg are only set
                // once this runnable has run.
                splashView = LayoutInflater.from(mContext).inflate(R.layout.layout,null,false);
                starImg = splashView.findViewById(R.id.slash_star);
                // The pivot is 52% of the image's width and 50% of its height, so a 100 px wide
                // star turns around x = 52, just right of centre.
                Animation rotateAnimation = new RotateAnimation(0,360,Animation.RELATIVE_TO_SELF,0.52f,Animation.RELATIVE_TO_SELF,0.5f);
                // One turn takes 3000 ms at a constant speed, because the interpolator is linear,
                // and it repeats until cleared.
                rotateAnimation.setRepeatCount(Animation.INFINITE);
                rotateAnimation.setDuration(3000);
                rotateAnimation.setInterpolator(new LinearInterpolator());
                starImg.startAnimation(rotateAnimation);
                mUnityPlayer.addView(splashView);
            }
        });
    }

    public void closeSplashView(){
        // Declared final so the posted runnable can capture it; the fade goes from fully opaque
        // (1.0) to fully transparent (0).
        final AlphaAnimation aa = new AlphaAnimation(1.0f,0.f);
        mContext.runOnUiThread(new Runnable() {
            public void run() {
                if (splashView!= null) {
                    aa.setDuration(500);
                    // Keeps the view at alpha 0 after the fade ends, so it does not flash back to
                    // full opacity before it is removed.
                    aa.setFillAfter(true);
                    aa.setAnimationListener(new Animation.AnimationListener() {
                        public void onAnimationEnd(Animation animation) {
                            // Checked again because the view may already be gone by the time the
                            // fade ends, for example if two closes each started a fade.
                            if (null != splashView) {
                                if (starImg != null) {
                                    starImg.clearAnimation();
                                }
                                mUnityPlayer.removeView(splashView);
                                // Clearing the field makes later close calls do nothing, and a
                                // later showSplashView inflates a new overlay.
                                splashView = null;
                            }
                        }
                        public void onAnimationRepeat(Animation animation) {}
                        public void onAnimationStart(Animation animation) {}
                    });
                    splashView.startAnimation(aa);
                }
            }
        });
    }

}
