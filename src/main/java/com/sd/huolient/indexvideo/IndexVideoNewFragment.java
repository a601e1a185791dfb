/*
 * Grid of videos from the "getList" endpoint, using the base fragment's cursor paging.
 */
package com.sd.huolient.indexvideo;

public class IndexVideoNewFragment extends BaseIndexVideoListFragment {
    @Override
    public String getApiName() {
        return "getList";
    }
}
