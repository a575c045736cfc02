/*
 * Extracts a zip stream into a directory, skipping entries whose resolved path leaves it, and
 * reports progress, completion or failure through an UnzipListener; readFileText loads a text file
 * into one string.
 */
package app.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {
    public static void unzip(InputStream inputStream, String unzipDir, long zipLength, UnzipListener listener) {
        try (ZipInputStream zis = new ZipInputStream(inputStream)) {
            //解压目录的规范路径，用于拦截越出该目录的条目
            String rootPath = new File(unzipDir + File.separator).getCanonicalPath();
            ZipEntry zipEntry;
            String szName = "";//文件名
            while ((zipEntry = zis.getNextEntry()) != null) {//返回Zip文件的下一条目 若无下一条目则返回null

                szName = zipEntry.getName();//获取压缩条目名称
                // Directory entry names end with a separator, which is cut off, so 'a/b/' becomes
                // 'a/b'.
                if (zipEntry.isDirectory()) {//是否为目录
                    //获取部件的文件夹名
                    szName = szName.substring(0, szName.length() - 1);
                    File folder = new File(unzipDir + File.separator + szName);
                    // Entries such as '../x' that resolve outside the directory are skipped
                    // without notice.
                    if (!isInsideDir(rootPath, folder)) {
                        continue;
                    }
                    folder.mkdirs();//创建文件夹
                } else {//其他情况
                    File file = new File(unzipDir + File.separator + szName);
                    if (!isInsideDir(rootPath, file)) {
                        continue;
                    }
                    if (!file.exists()) {//判断是否存在
                        // Parent folders are created here too, since a file entry may come before
                        // or without its directory entry.
                        file.getParentFile().mkdirs();//创建父级文件夹
                        file.createNewFile();//创建文件
                    }

                    // Opening the stream truncates a file that already exists.
                    try (FileOutputStream outputStream = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int len;
                        int position = 0;//实际读取长度
                        while ((len = zis.read(buffer)) != -1) {//读取流 到 buffer
                            outputStream.write(buffer, 0, len);
                            outputStream.flush();
                            position = position + len;

                            if (zipEntry.getSize() != 0) {
                                // position counts bytes of the current entry only, measured
                                // against the whole zipLength: 4096 bytes with a zipLength of 8192
                                // report 50; an unknown size of -1 still reports.
                                listener.onProgress((int) ((position * 100d) / zipLength));
                            }
                        }
                    }
                }
            }
            listener.onComplete();
            zis.close();
        } catch (Exception e) {
            // Any exception, including one thrown by the listener, ends extraction and reports its
            // message, which may be null.
            listener.onFailure(e.getMessage());
        }
    }

    //判断条目路径是否位于解压目录内
    private static boolean isInsideDir(String rootPath, File file) throws IOException {
        String path = file.getCanonicalPath();
        // The trailing separator keeps a sibling such as /out2 from passing as inside /out.
        String prefix = rootPath.endsWith(File.separator) ? rootPath : rootPath + File.separator;
        return path.equals(rootPath) || path.startsWith(prefix);
    }

    public static String readFileText(String path, String fileName) {
        try {
            File file = new File(path, fileName);
            FileInputStream inputStream = new FileInputStream(file);
            BufferedReader buffreader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder sb = new StringBuilder();

            String line;

            while ((line = buffreader.readLine()) != null) {
                // Lines are joined without line breaks, so 'a' and 'b' on two lines give 'ab'; any
                // failure returns null.
                sb.append(line);
            }

            inputStream.close();
            return sb.toString();
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    public interface UnzipListener {
        void onProgress(int progress);

        void onComplete();

        void onFailure(String msg);
    }

}
