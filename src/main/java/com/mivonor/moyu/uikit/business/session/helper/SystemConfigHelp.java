/*
 * Holds the last system-prompt and robot-config beans passed in, so other code can read them back
 * through one shared instance. getInstance creates that instance lazily on its first call. Each
 * getter returns null until its matching setter has run.
 */
package com.mivonor.moyu.uikit.business.session.helper;

import com.mivonor.moyu.uikit.http.pojo.SystemConfigPOJO;

public class SystemConfigHelp {

    public static SystemConfigHelp getInstance() {
        if (instance == null) instance = new SystemConfigHelp();
        return instance;
    }

    private static SystemConfigHelp instance;

    private SystemConfigPOJO.SystemPromptBean systemPromptBean;
    private SystemConfigPOJO.RobotConfigBean robotConfigBean;

    private final int ON = 1;
    private final int OFF = 0;

    /**
     * Because the constructor is public, an instance built here keeps its own beans, separate from
     * the one getInstance returns.
     */
    public SystemConfigHelp(){}

    public void setSystemPrompt(SystemConfigPOJO.SystemPromptBean bean) {
        systemPromptBean = bean;
    }

    public SystemConfigPOJO.SystemPromptBean getSystemPromptBean() {
        return systemPromptBean;
    }


    public void setRobotConfig(SystemConfigPOJO.RobotConfigBean bean) {
        robotConfigBean = bean;
    }

    public SystemConfigPOJO.RobotConfigBean getRobotConfigBean() {
        return robotConfigBean;
    }

}
