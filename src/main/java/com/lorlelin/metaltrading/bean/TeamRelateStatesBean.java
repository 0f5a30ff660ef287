/*
 * Holds a single int relate_status on top of BaseBean; it reads 0 until setRelate_status stores
 * another value.
 */
package com.lorlelin.metaltrading.bean;

public class TeamRelateStatesBean extends BaseBean {



    private int relate_status;

    public int getRelate_status() {
        return relate_status;
    }

    public void setRelate_status(int relate_status) {
        this.relate_status = relate_status;
    }
}
