/*
 * Holds a type string paired with a name, both fixed at construction and read-only.
 */
package com.zensavan.goldtrading.common;

public class TypeName{
	private String mType;
	private String mName;
	
	public TypeName(String Type,String Name){
		mType = Type;
		mName = Name;
	}
	
	public String getType(){
		return mType;
	}
	
	public String getName(){
		return mName;
	}

}
