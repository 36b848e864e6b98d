package com.tencent.qcloud.tim.demo;

import android.content.Context;
import android.content.ContextWrapper;

import com.by.yuquan.app.AppApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The IM module's view of the application: there is one application only (AppApplication), and
 * instance() is a context over it.
 */
public class DemoApplication extends ContextWrapper {
    /** Red packets seen in chats: "id", "status" (1 taken, 2 all taken, 3 open, 4 expired), "title". */
    public static List<HashMap> mRedHashMaps = new ArrayList<>();
    private static DemoApplication instance;

    private DemoApplication(Context base) {
        super(base);
    }

    public static DemoApplication instance() {
        Context app = AppApplication.getApplication();
        if (instance == null || instance.getBaseContext() != app) {
            instance = new DemoApplication(app);
        }
        return instance;
    }
}
