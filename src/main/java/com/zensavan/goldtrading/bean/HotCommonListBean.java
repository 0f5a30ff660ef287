/*
 * Fixes ResultListBean's element type to HotCommonBean in a reflectable superclass signature.
 */
package com.zensavan.goldtrading.bean;

public class HotCommonListBean extends ResultListBean<HotCommonBean>
{

}
