package com.sd.huolient.beans;

/**
 * A cell of the New and Random grids.
 */
public class IndexVideoListItemBean {
    /**
     * Field names follow the server's JSON keys, which Gson matches by name; all values are kept
     * as strings, length included.
     */
    private String id;
    private String title;
    private String length;
    private String pic;
    private String src;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLength() {
        return length;
    }

    public String getPic() {
        return pic;
    }

    public String getSrc() {
        return src;
    }
}
