/*
 * Abstract Serializable base over Result; its id has no accessors here.
 */
package com.lorlelin.metaltrading.bean;

import java.io.Serializable;

/**
 * 描 述：基础bean
 */

public abstract class BaseBean extends Result implements Serializable {

    private int id;
}
