package app.util;

import com.dalvavo.camera.magic.App;

import java.io.File;

/** Where the app keeps the images it makes: its own pictures folder. */
public final class PathManager {
    private static final PathManager INSTANCE = new PathManager();

    private PathManager() {
    }

    public static PathManager getInstance() {
        return INSTANCE;
    }

    public String getRootPath() {
        // External storage may be unavailable and give null; the internal files folder is used
        // then.
        File root = App.getInstance().getExternalFilesDir("images");
        if (root == null) {
            root = new File(App.getInstance().getFilesDir(), "images");
        }
        // Its result is not checked; mkdirs also returns false when the folder already exists.
        root.mkdirs();
        return root.getAbsolutePath();
    }
}
