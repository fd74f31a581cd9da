/*
 * Writes byte arrays to files under a folder, either replacing or appending, and reports the
 * outcome as a FileStatus rather than throwing.
 */
package dt.framework.utilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

    public enum FileStatus {
        WRITE_SUCCESSFUL, WRITE_FAILED
    }

    /**
     * Writes data to path/name, creating the folder and replacing any file already there.
     */
    public static FileStatus saveFile(String path, String name, byte[] data) {
        return write(path, name, data, false);
    }

    public static FileStatus appendToFile(String path, String name, byte[] data) {
        return write(path, name, data, true);
    }

    private static FileStatus write(String path, String name, byte[] data, boolean append) {
        File folder = new File(path);
        // The result is ignored: a folder that already exists is fine, and one that cannot be made
        // shows up as an IOException when the stream opens.
        folder.mkdirs();
        // try-with-resources closes the stream on both paths.
        try (FileOutputStream out = new FileOutputStream(new File(folder, name), append)) {
            out.write(data);
            return FileStatus.WRITE_SUCCESSFUL;
        } catch (IOException e) {
            e.printStackTrace();
            return FileStatus.WRITE_FAILED;
        }
    }
}
