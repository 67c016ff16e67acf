package com.galnetia.beautymakeupphoto.face_makeup;

import android.os.Environment;

import com.galnetia.beautymakeupphoto.Util.CommonUtil;

public class AppGlobal {

    /**
     * Parent of the creations folder (appFolder + app_name), kept apart from the image picker's
     * folder, which home deletes on exit.
     */
    public static String appFolder = CommonUtil.path + "/" + Environment.DIRECTORY_PICTURES + "/";
}
