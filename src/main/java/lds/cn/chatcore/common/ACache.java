/*
 * Stores values as files named by key in one cache directory: strings as UTF-8 bytes, other
 * Serializable values through Java serialization. All file access goes through write and read,
 * which log or swallow I/O errors. A missing file, a failed read or an object that cannot be
 * restored all come back as null.
 */
package lds.cn.chatcore.common;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;

/**
 * 文件缓存：每个 key 一个文件，放在应用缓存目录的 ACache 下；取不到时返回 null。
 */
public class ACache {

    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        // mkdirs does nothing when the directory already exists, so each get can build a fresh
        // instance over the same files.
        dir.mkdirs();
    }

    public static ACache get(Context context) {
        return new ACache(new File(context.getCacheDir(), "ACache"));
    }

    public void put(String key, String value) {
        write(key, value.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The overload is chosen by static type: a value declared as String takes put(String, String)
     * above and is stored as text.
     */
    public void put(String key, Serializable value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            // The object is serialized fully in memory before the file is opened, so a
            // serialization failure leaves any earlier value for the key untouched.
            write(key, bytes.toByteArray());
        } catch (Exception e) {
            LogHelper.e("缓存写入失败：" + key, e);
        }
    }

    public String getAsString(String key) {
        byte[] data = read(key);
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    public Object getAsObject(String key) {
        byte[] data = read(key);
        if (data == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    public boolean remove(String key) {
        return new File(dir, key).delete();
    }

    public void clear() {
        // Only the files are deleted, not the directory. listFiles returns null when the directory
        // cannot be listed.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private void write(String key, byte[] data) {
        try {
            // FileOutputStream truncates an existing file, so writing to a key replaces its old
            // value.
            FileOutputStream out = new FileOutputStream(new File(dir, key));
            try {
                out.write(data);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            LogHelper.e("缓存写入失败：" + key, e);
        }
    }

    private byte[] read(String key) {
        File file = new File(dir, key);
        if (!file.exists()) {
            return null;
        }
        try {
            FileInputStream in = new FileInputStream(file);
            try {
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    data.write(buffer, 0, n);
                }
                return data.toByteArray();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
