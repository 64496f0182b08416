/*
 * Event object that carries one integer command, which can be changed after construction;
 * cmd_addemotion and cmd_delemotion are the two predefined values.
 */
package com.easemob.imui.control.emotion.bean;

public class EmotionAllChangeEvent {
    public static final int cmd_addemotion = 20;
    public static final int cmd_delemotion = 30;
    private int cmd;

    public EmotionAllChangeEvent(int cmd) {
        this.cmd = cmd;
    }

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }
}
