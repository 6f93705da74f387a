/*
 * Extracts the app's OBB expansion file, read as a zip archive, into a target folder. unZipObb is
 * the entry point. It resolves the path, using getObbFilePath when given an empty string, and
 * checks that the file exists. It then calls unZip only when the output folder is absent or
 * listFiles returns null. unZip streams each entry to disk, skipping any whose canonical path
 * falls outside the target, then stores "isUnCompress" = "true" in the "data" preferences. Both
 * methods rely on the static m_context, which must be set before use.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ObbUtils {

    /**
     * unZipObb returns early when this is null, but unZip dereferences it directly for toasts and
     * preferences.
     */
    public static Context m_context;

    /**
     * Returns true only when the path names an existing regular file and the delete succeeds;
     * directories and missing paths return false without logging.
     */
    private static boolean deleteSingleFile(String filePath) {
        File file = new File(filePath);
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                Log.e("--Method--", "Copy_Delete.deleteSingleFile: 删除单个文件" + filePath + "成功！");
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Canonical paths resolve ".." segments and symlinks first. The separator suffix stops a
     * sibling such as /data/out2 from matching the base /data/out.
     */
    private static boolean isInsideDir(File file, String baseCanonicalPath) throws java.io.IOException {
        String path = file.getCanonicalPath();
        return path.equals(baseCanonicalPath) || path.startsWith(baseCanonicalPath + File.separator);
    }

    /**
     * Creates the whole directory chain when the path is missing or is not a directory; the mkdirs
     * result is not checked, so a failure shows up only when a later write fails.
     */
    public static void createDirectoryIfNeeded(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists() || !dir.isDirectory())
            dir.mkdirs();
    }

    /**
     * Any exception, such as an unreadable archive or a failed write, is caught at the end and
     * only printed, so the preference flag and the success toast are reached only after every
     * entry has been processed.
     */
    public static void unZip(File zipFile, String saveFileDir) {
        Toast toast = Toast.makeText(m_context, "首次安装正在初始化数据，请稍等", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0,0);
        toast.show();
        Log.d("bbt", "unZip " + zipFile.getName() + " to " + saveFileDir);
        try (ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(zipFile))) {
            createDirectoryIfNeeded(saveFileDir);
            // Computed once, after the folder exists, as the base that every entry is checked
            // against.
            String baseCanonicalPath = new File(saveFileDir).getCanonicalPath();
            ZipEntry zipEntry = null;

            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                String fileName = zipEntry.getName();
                if (zipEntry.isDirectory()) {
                    // 去掉目录名末尾的分隔符
                    fileName = fileName.substring(0, fileName.length() - 1);

                    File folder = new File(saveFileDir + File.separator + fileName);
                    // An entry such as "../x" resolves above the target, so it is logged and
                    // skipped rather than created.
                    if (!isInsideDir(folder, baseCanonicalPath)) {
                        Log.d("bbt", "unZip skip entry outside target dir: " + zipEntry.getName());
                        continue;
                    }
                    folder.mkdirs();
                } else {
                    File file = new File(saveFileDir + File.separator + fileName);
                    if (!isInsideDir(file, baseCanonicalPath)) {
                        Log.d("bbt", "unZip skip entry outside target dir: " + zipEntry.getName());
                        continue;
                    }
                    // Parents are created here because an archive may list a file before its
                    // directory entry, or with no directory entry at all.
                    createDirectoryIfNeeded(file.getParent());
                    file.createNewFile();
                    // Only the output stream is closed per file. read returns -1 at the end of the
                    // current entry, not at the end of the archive, so zipInputStream stays open
                    // for the next getNextEntry.
                    try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                        int readLen = 0;
                        byte[] readByte = new byte[1024];
                        while ((readLen = zipInputStream.read(readByte)) != -1) {
                            fileOutputStream.write(readByte, 0, readLen);
                            fileOutputStream.flush();
                        }
                    }
                }

            }
            // commit writes synchronously and returns only after the flag is stored.
            SharedPreferences.Editor editor = m_context.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
            editor.putString("isUnCompress", "true");
            editor.commit();
            Log.d("bbt", "uncompress success");
            toast = Toast.makeText(m_context, "初始化成功", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0,0);
            toast.show();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds <external storage>/Android/obb/<package>/main.<versionCode>.<package>.obb; package
     * com.x at version 12 gives .../Android/obb/com.x/main.12.com.x.obb. Returns null if the
     * package lookup throws, and does not check that the file exists.
     */
    public static String getObbFilePath(Context context) {

        String obbFilePath = "";
        try {
            Log.d("bbt", "getObbFilePath : packetName=" + context.getPackageName());
            Log.d("bbt", "getObbFilePath : absolutePath=" + Environment.getExternalStorageDirectory().getAbsolutePath());

            int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            Log.d("bbt", "getObbFilePath : versionCode=" + versionCode);
            String obbFileName = "main." + versionCode + "." + context.getPackageName() + ".obb";
            obbFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/obb/" + context.getPackageName() + File.separator + obbFileName;

            return obbFilePath;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Returns true only when the path exists; a null path or any exception thrown by File counts
     * as absent.
     */
    public static boolean fileIsExists(String path) {
        try {
            File f = new File(path);
            boolean isexist = f.exists();
            if (!isexist) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }


    /**
     * A null obbFilePath throws at equals and ends in the catch below, which logs and returns
     * without extracting.
     */
    public static void unZipObb(String obbFilePath, String outPutDir) {
        Log.d("bbt", "unZipObb : srcFilePath=" + obbFilePath + ", dstFolderPath=" + outPutDir);

        if (m_context == null) {
            Log.d("bbt", "unZipObb error : context == null");
            return;
        }

        try {
            if (obbFilePath.equals("")) {
                obbFilePath = getObbFilePath(m_context);
            }
            if (obbFilePath == null) {
                Log.d("bbt", "unZipObb error : obbFilePath == null");
                return;
            }
            File obbFile = new File(obbFilePath);

            if (!obbFile.exists()) {
                Log.d("bbt", "unZipObb error : !obbFile.exists()");
                return;
            }
            File outputFolder = new File(outPutDir);
            // listFiles returns null when the path is not a readable directory. An existing empty
            // folder gives an empty array, not null, so it falls to the last branch and nothing is
            // extracted.
            if (!outputFolder.exists()) {
                Log.d("bbt", "start uncompress obb");
                outputFolder.mkdirs();
                unZip(obbFile, outputFolder.getAbsolutePath());
            } else if (outputFolder.listFiles() == null) {
                Log.d("bbt", "uncompress obb 2");
                unZip(obbFile, outputFolder.getAbsolutePath());
            } else {
                Log.d("bbt", "unZipObb error : outputFolder.listFiles() != null");
            }
        } catch (Exception e) {
            Log.d("bbt", "unZipObb error : Exception");
            e.printStackTrace();
            return;
        }

    }

}
