/*
 * Serializable record of a self-selected security with a market id, a label, a time value, a
 * status and a display name. equals and hashCode compare only market id, status, label and time.
 * Two records that differ only in name therefore count as equal and collapse to one in a hash set.
 */
package com.lorlelin.metaltrading.quotation.bean;

import java.io.Serializable;

public class HqSelfSec implements Serializable {
    private static final long serialVersionUID = 1L;
    private String name;

    public short getiMarketID() {
        return iMarketID;
    }

    public void setiMarketID(short iMarketID) {
        this.iMarketID = iMarketID;
    }

    public String getSzLable() {
        return szLable;
    }

    public void setSzLable(String szLable) {
        this.szLable = szLable;
    }

    public long getTime_T() {
        return time_t;
    }

    public void setTime_T(long time_T) {
        this.time_t = time_T;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Takes a short, while getStatus widens the value to int on return.
     */
    public void setStatus(short status) {
        this.status = status;
    }

    private short iMarketID;
    private String szLable;
    private long time_t;
    private short status;
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + iMarketID;
        result = prime * result + status;
        result = prime * result + ((szLable == null) ? 0 : szLable.hashCode());
        // Folds the long into an int as Long.hashCode does: time_t = 1L << 32 gives 0x100000001,
        // which casts to 1.
        result = prime * result + ((int) (time_t ^ (time_t >>> 32)));
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        HqSelfSec other = (HqSelfSec) obj;
        if (iMarketID != other.iMarketID)
            return false;
        if (status != other.status)
            return false;
        // A null label equals only another null label.
        if (szLable == null) {
            if (other.szLable != null)
                return false;
        } else if (!szLable.equals(other.szLable))
            return false;
        if (time_t != other.time_t)
            return false;
        return true;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
