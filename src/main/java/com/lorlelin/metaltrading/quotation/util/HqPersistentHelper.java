/*
 * Saves Serializable objects to private internal-storage files and reads them back through one
 * shared instance that holds the application context. Saving and removal are synchronized; reads
 * return null on any failure and delete a file whose stored class no longer matches.
 */
package com.lorlelin.metaltrading.quotation.util;

import android.content.Context;

import com.lorlelin.metaltrading.quotation.application.HqMyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class HqPersistentHelper {

    /**
     * Created when the class loads, so it captures whatever context HqMyApplication.getInstance()
     * returns at that moment.
     */
    private static HqPersistentHelper sInstance = new HqPersistentHelper();
    private Context context;

    private HqPersistentHelper() {
        this.context = HqMyApplication.getInstance();
    }

    public static HqPersistentHelper getPersistentHelper() {
        if (sInstance == null) {
            sInstance = new HqPersistentHelper();
        }
        return sInstance;
    }

    /**
     * Returns true only if writing and flushing both succeed; MODE_PRIVATE overwrites an existing
     * file, and any exception is printed and yields false.
     */
    public synchronized boolean saveObject(Serializable ser, String file) {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        boolean isSuccess = false;
        try {
            fos = context.openFileOutput(file, Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(ser);
            oos.flush();
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Separate tries keep one failed or null stream, as when opening failed, from skipping
            // the other close.
            try {
                oos.close();
            } catch (Exception e) {
            }
            try {
                fos.close();
            } catch (Exception e) {
            }
        }
        return isSuccess;
    }

    public Serializable readObject(String file) {
        if (!isExistDataCache(file))
            return null;
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        Serializable data = null;
        try {
            fis = context.openFileInput(file);
            ois = new ObjectInputStream(fis);
            data = (Serializable) ois.readObject();
        } catch (FileNotFoundException e) {
        } catch (Exception e) {
            e.printStackTrace();
            // 反序列化失败
            if (e instanceof InvalidClassException) {
                File data2 = context.getFileStreamPath(file);
                data2.delete();
            }
        } finally {
            try {
                ois.close();
            } catch (Exception e) {
            }
            try {
                fis.close();
            } catch (Exception e) {
            }
        }
        return data;
    }

    /**
     * 判断缓存是否存在
     */
    private boolean isExistDataCache(String cachefile) {
        boolean exist = false;
        // Resolves the name in the same private directory that openFileOutput and openFileInput
        // use.
        File data = context.getFileStreamPath(cachefile);
        if (data.exists())
            exist = true;
        return exist;
    }

    /**
     * A missing file is ignored.
     */
    public synchronized void removeObject(String file) {
        if (isExistDataCache(file)) {
            File data = context.getFileStreamPath(file);
            data.delete();
        }
    }
}
