/*
 * Drops repeated clicks on one view. Around every OnClickListener.onClick it compares the clicked
 * view and the time with the last accepted click, which is held in the one shared instance
 * returned by aspectOf.
 */
package com.selnora.common.utils;

import android.os.SystemClock;
import android.view.View;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

import java.lang.ref.WeakReference;

/**
 * Around advice for click listeners: a click goes on to the listener unless the same view was
 * clicked less than CLICK_INTERVAL ms before.
 */
@Aspect
public class AspectSingleClick {

    private static final long CLICK_INTERVAL = 500;

    private static final AspectSingleClick INSTANCE = new AspectSingleClick();

    private WeakReference<View> lastView = new WeakReference<>(null);
    private long lastClickTime;

    public static AspectSingleClick aspectOf() {
        return INSTANCE;
    }

    @Around("execution(* android.view.View.OnClickListener.onClick(..))")
    public void onClickLitener(ProceedingJoinPoint joinPoint) throws Throwable {
        Object[] args = joinPoint.getArgs();
        View view = args != null && args.length > 0 && args[0] instanceof View ? (View) args[0] : null;
        long now = SystemClock.elapsedRealtime();
        // Clicks at 1000 and 1300 ms on the same view: the second is dropped. A dropped click does
        // not move lastClickTime, and a null view always proceeds.
        if (view != null && view == lastView.get() && now - lastClickTime < CLICK_INTERVAL) {
            return;
        }
        lastView = new WeakReference<>(view);
        lastClickTime = now;
        joinPoint.proceed();
    }
}
