/*
 * Advances a fling on a WheelView by one step each time the task runs. Each step subtracts a
 * hundredth of the current velocity from totalScrollY, moves the velocity 20 closer to zero and
 * sends message 1000 to the view's handler. Once the velocity is within 20 of zero, it cancels
 * further runs and sends message 2000 instead.
 */
package com.lorvafen.azb.view.wheelview;

import java.util.TimerTask;

/**
 * Inertia Timer Task
 *
 */
final class InertiaTimerTask extends TimerTask {

    float                             currentVelocityY;
    final float                       velocityY;
    final WheelView wheelView;

    InertiaTimerTask(WheelView wheelView, float velocityY) {
        super();
        this.wheelView = wheelView;
        this.velocityY = velocityY;
        // Integer.MAX_VALUE marks that the first run has not yet set the starting velocity.
        this.currentVelocityY = Integer.MAX_VALUE;
    }

    @Override
    public final void run() {
        if (currentVelocityY == Integer.MAX_VALUE) {
            // The starting speed is capped at 2000 either way, so -3500 becomes -2000.
            if (Math.abs(velocityY) > 2000F) {
                if (velocityY > 0) {
                    currentVelocityY = 2000F;
                } else {
                    currentVelocityY = -2000F;
                }
            } else {
                currentVelocityY = velocityY;
            }
        }
        if (Math.abs(currentVelocityY) >= 0F && Math.abs(currentVelocityY) <= 20F) {
            wheelView.cancelFuture();
            wheelView.handler.sendEmptyMessage(2000);
            return;
        }
        // A velocity of 2000 moves 20 per step, and any velocity below 100 in size truncates to 0.
        int i = (int) ((currentVelocityY * 10F) / 1000F);
        wheelView.totalScrollY -= i;
        if (!wheelView.isLoop) {
            float itemHeightOuter = wheelView.itemHeightOuter;
            int top = (int) ((-wheelView.initPosition) * itemHeightOuter);
            int bottom = (int) ((wheelView.items.size() - 1 - wheelView.initPosition) * itemHeightOuter);
            if (wheelView.totalScrollY <= top) {
                // When not looping, hitting either end pins the scroll there and sets the velocity
                // to 40 or -40. The decay below cuts that to 20, so the next run stops.
                currentVelocityY = 40F;
                wheelView.totalScrollY = top;
            } else if (wheelView.totalScrollY >= bottom) {
                wheelView.totalScrollY = bottom;
                currentVelocityY = -40F;
            }
        }
        if (currentVelocityY < 0F) {
            currentVelocityY += 20F;
        } else {
            currentVelocityY -= 20F;
        }
        wheelView.handler.sendEmptyMessage(1000);
    }

}
