/*
 * Paging envelope: count, limit, page and pages around a generic data payload.
 */
package com.draravia.ydd.bean.sms;

import java.io.Serializable;

public class ContactPage<T> implements Serializable {
    public int count;
    public int limit;
    public int page;
    public int pages;
    public T data;
}
