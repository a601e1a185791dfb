package com.sd.huolient.beans;

/**
 * A video's detail for the signed-in user: "1" when it is a favourite, and its share link.
 */
public class IndexVideoInfoBean {
    /**
     * The fields are named as the JSON keys, since Gson matches fields by name.
     */
    private String is_fav;
    private String share_url;

    public String getIs_fav() {
        return is_fav;
    }

    public String getShare_url() {
        return share_url;
    }
}
