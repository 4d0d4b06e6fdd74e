/*
 * Reports and clears the image_catch folder under the app cache directory, the same folder name
 * GlideConfigModule gives Glide's disk cache. getCacheSize sums file lengths with getFolderSize
 * and formats the total with formatSize. clearCache removes the folder tree with
 * deleteRecursively. The single instance is created on the first getInstance call.
 */
package com.welnorex.gzny.tool.glide;

import com.welnorex.gzny.MyApplication;

import java.io.File;
import java.math.BigDecimal;

public class CacheManager {
    private static CacheManager instance = null;

    public static CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    /**
     * Divides by 1024 per step and stops at the first unit whose next step would fall below 1,
     * rounding half up to two places. Example: 1536 bytes is 1.5 KB and under 1 MB, so the result
     * is "1.50KB". 500 bytes stays in bytes as "500.0Byte" because size is a double.
     */
    private static String formatSize(double size) {
        // 如果字节数少于1024，则直接以Byte为单位
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + "Byte";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return new BigDecimal(Double.toString(kiloByte))
                    .setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte))
                    .setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return new BigDecimal(Double.toString(gigaByte))
                    .setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        return new BigDecimal(teraBytes)
                .setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }

    /**
     * Any exception raised here turns into a fixed failure text instead of a size.
     */
    public String getCacheSize(){
        String cacheSize;
        try {
            File cacheDir = new File(MyApplication.getInstance().getCacheDir()+"/image_catch");
            long cacheSize_t = getFolderSize(cacheDir);
            cacheSize = formatSize(cacheSize_t);
        } catch (Exception e) {
            cacheSize = "获取失败";
            e.printStackTrace();
        }
        return cacheSize;
    }

    public boolean clearCache(){
        return deleteRecursively(MyApplication.getInstance().getCacheDir()+"/image_catch", true);
    }

    /**
     * A path that cannot be listed makes listFiles return null, and the loop then throws. The
     * catch returns the size summed so far, which is 0 if nothing was listed.
     */
    private long getFolderSize(File file) {
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (File aFileList : fileList) {
                // 如果下面还有文件
                if (aFileList.isDirectory()) {
                    size = size + getFolderSize(aFileList);
                } else {
                    size = size + aFileList.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Deletes children first, then the path itself when deleteSelf is set. A directory is deleted
     * only once its listing is empty, since File.delete does not remove a non-empty directory. The
     * result is false only when this level throws; the nested calls' results are not read.
     */
    private boolean deleteRecursively(String dirPath, boolean deleteSelf){
        boolean isOK = true;
        try {
            File fileDirPath = new File(dirPath);
            if (fileDirPath.isDirectory()){
                File files[] = fileDirPath.listFiles();
                for (File file : files){
                    deleteRecursively(file.getAbsolutePath(),true);
                }
            }

            if (deleteSelf){
                if (!fileDirPath.isDirectory()){
                    fileDirPath.delete();
                }else {
                    if (fileDirPath.listFiles().length == 0){
                        fileDirPath.delete();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            isOK = false;
        }
        return isOK;
    }

}
