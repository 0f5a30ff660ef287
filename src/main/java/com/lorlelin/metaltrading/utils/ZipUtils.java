/*
 * Compresses a file or directory tree into a zip archive and extracts a zip archive into a
 * directory, through one shared instance. Both operations reuse a single 4096-byte buffer and keep
 * the open stream or archive in instance fields, so only one call should run at a time. Failures
 * are printed and swallowed, and neither method reports success to its caller.
 */
package com.lorlelin.metaltrading.utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

    private static ZipUtils instance = null;

    private int bufferSize;
    private byte[] buffer;

    private ZipOutputStream zipOutputStream;
    private ZipFile zipFile;

    /**
     * Only creating the instance is synchronized; compress and unzip are not.
     */
    public static synchronized ZipUtils getInstance() {
        if (instance == null) {
            instance = new ZipUtils();
        }

        return instance;
    }

    private ZipUtils() {
        bufferSize = 4096;
        buffer = new byte[bufferSize];
    }

    /**
     * @param srcFilePath
     * @param destFilePath
     */
    public void compress(String srcFilePath, String destFilePath) {
        File srcFile = new File(srcFilePath);

        // The field is reset on each call, so it refers only to the current archive.
        zipOutputStream = null;
        try {
            zipOutputStream = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(destFilePath)));
            // The archive gets a fixed comment. Deflate at best compression favors output size
            // over speed.
            zipOutputStream.setComment("comment");// 注释
            zipOutputStream.setMethod(ZipOutputStream.DEFLATED);
            zipOutputStream.setLevel(Deflater.BEST_COMPRESSION);
            // The top item starts with an empty prefix, so compressing directory "logs" gives
            // entries like "logs/a.txt".
            addToZip(srcFile, zipOutputStream, "");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipOutputStream != null) {
                try {
                    zipOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Recurses through the tree, adding the directory name and File.separator to the prefix at
     * each level. For example, logs/sub/b.txt becomes the entry "logs/sub/b.txt". An empty
     * directory gets an entry ending in the separator, so it still appears after extraction.
     */
    private void addToZip(File srcFile, ZipOutputStream zipOutputStream, String prefix) throws IOException {
        if (!srcFile.isDirectory()) {
            FileInputStream in = new FileInputStream(srcFile);
            try {
                ZipEntry entry = new ZipEntry(prefix + srcFile.getName());
                zipOutputStream.putNextEntry(entry);
                int count;
                // read returns -1 at end of file, which ends the copy.
                while ((count = in.read(buffer)) > 0) {
                    zipOutputStream.write(buffer, 0, count);
                }
                zipOutputStream.closeEntry();
            } finally {
                in.close();
            }
        } else {
            File[] srcDirFiles = srcFile.listFiles();
            // listFiles returns null when the directory cannot be read. The thrown IOException
            // ends the whole compress call, and compress still closes the archive.
            if (srcDirFiles == null) {
                throw new IOException("Cannot list directory: " + srcFile.getPath());
            }
            if (srcDirFiles.length == 0) {
                ZipEntry entry = new ZipEntry(prefix + srcFile.getName() + File.separator);
                zipOutputStream.putNextEntry(entry);
                zipOutputStream.closeEntry();
            } else {
                for (int i = 0, length = srcDirFiles.length; i < length; i++) {
                    addToZip(srcDirFiles[i], zipOutputStream, prefix + srcFile.getName() + File.separator);
                }
            }
        }
    }


    /**
     *
     * @param zipFilePath
     * @param destFileDir
     */
    public void unzip(String zipFilePath, String destFileDir) {
        // Creates the destination directory, with any missing parents, before extracting.
        if(!FileUtil.exists(destFileDir)){
            final File d = new File(destFileDir);
            d.mkdirs();
        }

        zipFile = null;
        try {
            // 目标目录的规范路径，用于拒绝指向目录之外的条目
            String destDirPath = new File(destFileDir).getCanonicalPath() + File.separator;
            zipFile = new ZipFile(zipFilePath);
            for (Enumeration entries = zipFile.entries(); entries.hasMoreElements(); ) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                File destFile = new File(destFileDir + File.separator + entry.getName());
                // Entries whose resolved path falls outside the destination are skipped without
                // notice. For example, "../x.txt" extracted into /data/out resolves to /data/x.txt
                // and is not written.
                if (!destFile.getCanonicalPath().startsWith(destDirPath)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    destFile.mkdirs();
                } else {
                    // Parent folders are created here because a file entry can come before its
                    // directory entry, or without one.
                    File dest = destFile.getParentFile();
                    if (!dest.exists()) {
                        dest.mkdirs();
                    }

                    InputStream in = zipFile.getInputStream(entry);
                    try {
                        // Overwrites any existing file at the same path.
                        FileOutputStream out = new FileOutputStream(destFile);
                        try {
                            int count;
                            while ((count = in.read(buffer)) > 0) {
                                out.write(buffer, 0, count);
                            }
                        } finally {
                            out.close();
                        }
                    } finally {
                        in.close();
                    }
                }
            }
        }catch (IOException e) {
            // An IOException stops extraction at that entry, and files already written stay on
            // disk.
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
