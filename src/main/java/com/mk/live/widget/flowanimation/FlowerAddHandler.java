/*
 * Carries add requests from timer threads to the thread that owns this handler. A message with
 * what 1 makes the owning animation create and launch one flower there. Any other code only
 * reaches the base handling.
 */
package com.mk.live.widget.flowanimation;

import android.os.Handler;
import android.os.Message;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

/************************
 * 方便操作，创建一个全局的Handler子类
 *************************/
@NBSInstrumented
class FlowerAddHandler extends Handler {

    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    final FlowerAnimation flowerAnimation;
    FlowerAddHandler(FlowerAnimation flowerAnimation) {
        this.flowerAnimation = flowerAnimation;
    }

    @Override
    public void handleMessage(Message msg) {
        // The instrumentation hooks open before the add and close after the base handling.
        NBSRunnableInstrumentation.preRunMethod(this);
        // 收到消息后添加飘心
        if (msg.what == 1) {
            flowerAnimation.addFlower();
        }
        super.handleMessage(msg);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
