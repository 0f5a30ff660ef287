/*
 * Immutable pair of a type string and a name string, both set once by the constructor.
 */
package com.lorlelin.metaltrading.common;

public class TypeName {

    private String mType;
    private String mName;

    public TypeName(String mType, String mName) {
        this.mType = mType;
        this.mName = mName;
    }

    public String getType(){
        return mType;
    }

    public String getName (){
        return mName;
    }
}
