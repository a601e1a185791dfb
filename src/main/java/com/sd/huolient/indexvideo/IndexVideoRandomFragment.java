/*
 * Same video grid, fed by the "getRandList" endpoint.
 */
package com.sd.huolient.indexvideo;

public class IndexVideoRandomFragment extends BaseIndexVideoListFragment {
    @Override
    public String getApiName() {
        return "getRandList";
    }
}
