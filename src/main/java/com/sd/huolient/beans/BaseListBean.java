package com.sd.huolient.beans;

import java.util.List;

/**
 * A page of a list, as the server sends it.
 */
public class BaseListBean<T> {
    /**
     * Gson fills this from the list member of data; it is null when that member is absent.
     */
    private List<T> list;

    public List<T> getList() {
        return list;
    }
}
