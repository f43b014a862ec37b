/*
 * Carries a controller click through AspectSingleClick: the args array becomes the closure state,
 * and run unpacks controller, view and join point by position before forwarding them to
 * RotateInFullscreenController.handleClick.
 */
package com.norsaro.cpytrade.utils;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnClickClosure extends AroundClosure {
    public OnClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        RotateInFullscreenController controller = (RotateInFullscreenController) state[0];
        View view = (View) state[1];
        JoinPoint joinPoint = (JoinPoint) state[2];
        RotateInFullscreenController.handleClick(controller, view, joinPoint);
        return null;
    }
}
