/*
 * Pairs a task name with an int mipmap_id. Its single constructor takes both values, so no
 * no-argument constructor exists. Because the fields are public, they can be changed without going
 * through the setters.
 */
package com.lorlelin.metaltrading.bean;

public class TaskBean extends BaseBean {
    public String task_name;
    public int mipmap_id;

    public TaskBean(String task_name, int mipmap_id){
        this.task_name = task_name;
        this.mipmap_id = mipmap_id;
    }

    public String getTask_name() {
        return task_name;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }

    public int getMipmap_id() {
        return mipmap_id;
    }

    public void setMipmap_id(int mipmap_id) {
        this.mipmap_id = mipmap_id;
    }
}
