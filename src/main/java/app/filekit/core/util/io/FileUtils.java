package app.filekit.core.util.io;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 保证文件所在目录存在，以便随后写入该文件
     *
     * @return 目录存在（或已创建）时为 true
     */
    public static boolean prepareFile(File file) {
        File parent = file.getAbsoluteFile().getParentFile();
        return parent == null || parent.isDirectory() || parent.mkdirs();
    }
}
