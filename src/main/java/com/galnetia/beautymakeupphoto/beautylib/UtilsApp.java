package com.galnetia.beautymakeupphoto.beautylib;

import com.galnetia.beautymakeupphoto.Util.CommonUtil;

public final class UtilsApp {

    /**
     * Working copies of the picture being edited; removed when the editor is left.
     */
    public static final String TEMP_FOLDER_NAME = CommonUtil.path + "/.MakeupPhotoTemp";

    /**
     * Where the image picker copies picked photos: "<storage>/<app label>/<app label> Pictures", so
     * the label here follows R.string.app_name.
     */
    public static final String BICHOOSER_FOLDER = CommonUtil.path + "/Makeup Photo/Makeup Photo Pictures";

    public static final String FONT_STYLE = "fonts/DejaVuSans.ttf";
}
