/*
 * Declares a class with no fields, methods or base class beyond Object.
 */
package com.lorlelin.metaltrading.bean;

public class EventSubTeamNotiBean {
}
