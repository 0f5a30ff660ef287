/*
 * Saves one Serializable object to a named file in the app's private files directory using Java
 * serialization, and reads it back. saveObject returns false on failure instead of throwing.
 * loadObject checks fileExists first, then returns null for a missing file, any read failure, or
 * an incompatible class. Callers must cast the loaded result to the type they expect.
 */
package com.lorlelin.metaltrading.utils;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 序列化对象到本地
 */
public class ObjectFileStore {

    public static boolean saveObject(Context context, Serializable ser, String file) {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            // MODE_PRIVATE replaces any existing file of the same name.
            fos = context.openFileOutput(file, Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(ser);
            oos.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Close errors are swallowed, including the NullPointerException thrown when opening
            // failed and a stream is still null.
            try {
                oos.close();
            } catch (Exception e) {
            }
            try {
                fos.close();
            } catch (Exception e) {
            }
        }
        return false;
    }

    public static Serializable loadObject(Context context, String file) {
        if (!fileExists(context, file))
            return null;
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            fis = context.openFileInput(file);
            ois = new ObjectInputStream(fis);
            return (Serializable) ois.readObject();
        } catch (FileNotFoundException e) {
        } catch (Exception e) {
            e.printStackTrace();
            // InvalidClassException means the stored bytes no longer match the current class. The
            // file is deleted, so later loads return null at once instead of failing again.
            if (e instanceof InvalidClassException) {
                context.getFileStreamPath(file).delete();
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
        return null;
    }

    public static boolean fileExists(Context context, String file) {
        // A null context counts as no file, so loadObject also returns null in that case.
        if (context == null) {
            return false;
        }
        return context.getFileStreamPath(file).exists();
    }
}
