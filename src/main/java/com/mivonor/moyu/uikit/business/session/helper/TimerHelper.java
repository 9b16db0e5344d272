/*
 * Keeps one lazily created shared instance that stores the robot and customer configuration handed
 * to setConfig, and declares a listener interface through which a timeout hint message is
 * delivered.
 */
package com.mivonor.moyu.uikit.business.session.helper;

import android.os.CountDownTimer;

import com.mivonor.moyu.uikit.http.pojo.SystemConfigPOJO;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUMessage;

import java.util.Timer;

public class TimerHelper {

    private static TimerHelper timerHelper;

    private Timer timer;
    private CountDownTimer countDownTimer;

    private SystemConfigPOJO.RobotConfigBean robotConfigBean;
    private SystemConfigPOJO.CustomerConfigBean customerConfig;


    /**
     * Creates the instance on the first call and returns that stored instance afterward; the
     * private constructor leaves this as the only way to obtain one.
     */
    public static TimerHelper getTimerHelper() {
        if (timerHelper == null) {
            timerHelper = new TimerHelper();
        }
        return timerHelper;
    }

    private TimerHelper() {

    }

    public void setConfig(SystemConfigPOJO.RobotConfigBean robotConfigBean,
                          SystemConfigPOJO.CustomerConfigBean customerConfig) {

        this.robotConfigBean = robotConfigBean;
        this.customerConfig = customerConfig;
    }


    public interface SessionListener {

        void sendTimeOutHint(MOYUMessage moyuMessage);

    }


}
