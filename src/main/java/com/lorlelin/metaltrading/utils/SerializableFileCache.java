/*
 * Stores and reads single Serializable objects as files in the app's private internal storage,
 * through one eagerly created instance bound to the application context. saveObject, loadObject
 * and deleteObject are synchronized on that instance, so calls through it from different threads
 * run one at a time. A missing, unreadable or incompatible file makes loadObject return null
 * rather than throw.
 */
package com.lorlelin.metaltrading.utils;

import android.content.Context;

import com.lorlelin.metaltrading.GoldApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SerializableFileCache {
    private Context context;

    private static SerializableFileCache instance = new SerializableFileCache();

    public static SerializableFileCache getInstance() {
        if (instance == null) {
            instance = new SerializableFileCache();
        }
        return instance;
    }

    private SerializableFileCache() {
        context = GoldApplication.getInstance();
    }

    /**
     * 保存对象到文件中
     */
    public synchronized boolean saveObject(Serializable ser, String file) {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            // MODE_PRIVATE replaces any existing file of that name, so the newest object wins.
            fos = context.openFileOutput(file, Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(ser);
            oos.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // The empty catches also absorb the NullPointerException raised when a stream was
            // never opened.
            try {
                oos.close();
            } catch (Exception e) {
            }
            try {
                fos.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 从文件中读取对象
     */
    public synchronized Serializable loadObject(String file) {
        if (!fileExists(file)) {
            return null;
        }

        FileInputStream fis = null;
        ObjectInputStream ois = null;
        Serializable object = null;
        try {
            fis = context.openFileInput(file);
            ois = new ObjectInputStream(fis);
            object = (Serializable) ois.readObject();
            return object;
        } catch (FileNotFoundException e) {
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            // InvalidClassException means the stored bytes no longer match the current class, for
            // example after its serialVersionUID changed. Deleting the file makes later loads
            // return null through fileExists instead of failing again.
            if (e instanceof InvalidClassException) {
                File data = context.getFileStreamPath(file);
                data.delete();
            }
            return null;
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
    }

    private boolean fileExists(String file) {
        File data = context.getFileStreamPath(file);
        return data.exists();
    }

    public synchronized void deleteObject(String file) {
        if (!fileExists(file)) {
            return;
        }

        File data = context.getFileStreamPath(file);
        data.delete();
    }
}
