package com.model.creative.launcher.diytheme.model;

import java.io.Serializable;

/** One icon pack of the theme server's icon pack config. */
public class ThemeIconBeans implements Serializable {
    public String theme_name_cn;
    public String icon_preview;
    /** The pack's zip: one PNG a icon, named as DIYThemeIconPreview.themeIconName. */
    public String download_url;
}
