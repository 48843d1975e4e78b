/*
 * String codes for the resource a notification refers to: event, user or post.
 */
package com.selrovel.openapi.model;

/**
 * 通知的资源类型
 *
 */
public class NotificationResourceType {

    public static final String EVENT = "event";
    public static final String USER  = "user";
    public static final String POST  = "post";
}
