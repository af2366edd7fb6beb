/*
 * Wraps one SharedPreferences file with typed getters and setters that tolerate being built with a
 * null context; reads then return fixed fallbacks and writes do nothing. One editor is created on
 * the first write and reused, and every put commits synchronously. Objects are stored with Java
 * serialization as Base64 text, and getObject reverses that.
 */
package com.belrario.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class BasePrefs {

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    /**
     * With a null context, prefs stays null, which switches every method below into its fallback
     * path.
     */
    protected BasePrefs(Context context, final String prefsname) {
        if(context != null)
            prefs = context.getSharedPreferences(prefsname, Context.MODE_PRIVATE);
    }

    //读取 ==========================================
    public boolean getBoolean(final String key, final boolean defValue) {
        // Without prefs, each getter returns false, 0 or "" rather than the caller's defValue.
        if(prefs != null)
            return prefs.getBoolean(key, defValue);
        else
            return false;
    }

    public float getFloat(final String key, final float defValue) {
        if(prefs != null)
            return prefs.getFloat(key, defValue);
        else
            return 0;
    }

    public int getInt(final String key, int defValue) {
        if(prefs != null) {
            return prefs.getInt(key, defValue);
        } else {
            return 0;
        }
    }

    public long getLong(String key, long defValue) {

        if(prefs != null) {
            return prefs.getLong(key, defValue);
        } else {
            return 0;
        }
    }

    public String getString(String key, String defValue) {
        if(prefs != null) {
            return prefs.getString(key, defValue);
        } else {
            return "";
        }
    }

    /**
     * Missing, empty or undecodable values all return null. So does a null prefs, because the
     * resulting NullPointerException is caught. The value must have been written by putObject.
     */
    public Object getObject(String key) {
        try {
            String infoBase64 = prefs.getString(key, "");
            if(TextUtils.isEmpty(infoBase64))
                return null;
            // Base64.DEFAULT matches the flag 0 used by putObject, and it accepts the line breaks
            // that encoding inserts.
            byte[] info = Base64.decode(infoBase64.getBytes(), Base64.DEFAULT);
            // 读取字节
            ByteArrayInputStream bais = new ByteArrayInputStream(info);
            // 封装到对象
            ObjectInputStream ois = new ObjectInputStream(bais);
            // 返回对象
            return ois.readObject();
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }

    }

    //存储 ==========================================
    public void putBoolean(final String key, final boolean value) {
        ensureEditorAvailability();
        if(editor == null)
            return;
        editor.putBoolean(key, value);
        save();
    }

    public void putFloat(final String key, final float value) {
        ensureEditorAvailability();
        if(editor == null)
            return;
        editor.putFloat(key, value);
        save();
    }

    public void putInt(final String key, final int value) {
        ensureEditorAvailability();
        if(editor == null)
            return;
        editor.putInt(key, value);
        save();
    }

    public void putLong(final String key, final long value) {
        ensureEditorAvailability();
        if(editor == null)
            return;
        editor.putLong(key, value);
        save();
    }

    public void putString(final String key, final String value) {
        ensureEditorAvailability();
        if(editor == null)
            return;
        editor.putString(key, value);
        save();
    }

    /**
     * The value must be Serializable; otherwise writeObject throws NotSerializableException, an
     * IOException, and nothing is stored.
     */
    public void putObject(String key, Object value) {
        ensureEditorAvailability();
        if(editor == null)
            return;
        try{
            // 创建字节输出流
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // 创建字节对象输出流
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            // 然后通过writeObject()来序列化对象
            oos.writeObject(value);
            // Flag 0 is Base64.DEFAULT, which wraps long output with newlines.
            String infoBase64 = new String(Base64.encode(baos.toByteArray(), 0));
            editor.putString(key, infoBase64);
            save();
        }catch(IOException e){
            e.printStackTrace();
        }

    }

    /**
     * commit writes to disk synchronously and its boolean result is ignored; because every put
     * calls it, each put is a separate write.
     */
    public void save() {
        if(editor != null){
            editor.commit();
        }
    }

    /**
     * The editor stays null when there is no prefs, and every writer checks for that before using
     * it.
     */
    private void ensureEditorAvailability() {
        if(prefs == null)
            return;
        if (editor == null) {
            editor = prefs.edit();
        }
    }

    public void remove(final String key) {
        ensureEditorAvailability();
        if(editor == null)
            return;
        editor.remove(key);
        save();
    }

    /**
     * Removes every key in this file, not only the keys a subclass defines.
     */
    public void clear(){
        ensureEditorAvailability();
        if(editor == null)
            return;
        editor.clear();
        save();
    }

}
