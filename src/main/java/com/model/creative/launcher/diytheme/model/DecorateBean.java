package com.model.creative.launcher.diytheme.model;

import java.io.Serializable;

/** One decoration of the theme server's decorate config. */
public class DecorateBean implements Serializable {
    public String name;
    public String icon_preview;
    /** The decoration's zip, holding theme_back_icon.png. */
    public String download_url;
}
