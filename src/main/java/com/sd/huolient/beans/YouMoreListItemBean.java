package com.sd.huolient.beans;

/**
 * A cell of the Favourites grid. Type "0" is a long video.
 */
public class YouMoreListItemBean extends IndexVideoListItemBean {
    /**
     * Gson also reads superclass fields, so these are filled alongside the inherited id, title,
     * length, pic and src. video_id is a separate key from the inherited id.
     */
    private String video_id;
    private String type;
    private String is_fav;
    private String channel_id;
    private String channel_name;

    public String getVideo_id() {
        return video_id;
    }

    public String getType() {
        return type;
    }

    public String getIs_fav() {
        return is_fav;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public String getChannel_name() {
        return channel_name;
    }
}
