package garriren.airballoon.dualphoto.frame.util;

import java.io.File;
import java.util.ArrayList;

/**
 * The paths of the saved pictures, as the creations grid, the preview and the share screen use
 * them.
 */
public class GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utilities {
    /**
     * Only ever appended to here, so listing the same folder twice adds its paths twice.
     */
    public static ArrayList<String> IMAGEALLARY = new ArrayList<>();

    /**
     * Adds the path of every JPEG in the folder; a folder that does not exist adds nothing.
     */
    public static void listAllImages(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Lower-cased before the check, so .JPG and .Jpeg count as well.
            String name = file.getName().toLowerCase();
            if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
                IMAGEALLARY.add(file.getAbsolutePath());
            }
        }
    }
}
