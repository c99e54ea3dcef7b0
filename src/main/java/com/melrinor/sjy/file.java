/*
 * Static helpers for JSON and plain-text files through libGDX file handles. The bundled question
 * set comes from internal storage, and the save file lives in local storage. A failed parse yields
 * an empty JSONObject rather than an exception.
 */
package com.melrinor.sjy;

import com.badlogic.gdx.Gdx;

import org.json.JSONException;
import org.json.JSONObject;

public class file {
    file() {


    }

    public static JSONObject getQuestions() {
        JSONObject jsonObject = new JSONObject();
        try {
            // On a JSONException the empty object created above is returned.
            jsonObject = new JSONObject(Gdx.files.internal("questions.json").readString());
        } catch (JSONException e) {
        }
        return jsonObject;
    }

    public static JSONObject getFile() {
        JSONObject jsonObject;
        try {
            // The read result is discarded; this call only tests whether the file can be read.
            Gdx.files.local("file.json").readString();
        } catch (Exception e) {
            // An empty file is written, so the parse below throws JSONException and a new save
            // starts as an empty object.
            file.write("file.json", "", true);
        }
        try {
            jsonObject = new JSONObject(Gdx.files.local("file.json").readString());
        } catch (JSONException e) {
            jsonObject = new JSONObject();
        }
        return jsonObject;
    }


    static void keep(String s, String q) {
        write(s, q, true);
    }

    /**
     * Returns 0 for any text that does not parse, for example "12a".
     */
    public static int Int(String str) {
        int re = 0;
        try {
            re = Integer.parseInt(str);
        } catch (NumberFormatException e) {

        }

        return re;
    }

    /**
     * Prefers the local file and falls back to external storage.
     */
    String readString(String s) {
        String q = "";
        if (Gdx.files.local(s).exists()) {
            q = Gdx.files.local(s).readString();
        } else {
            q = Gdx.files.external(s).readString();
        }
        return q;
    }

    int readInt(String s) {
        return Int(readString(s));
    }


    public static void write(String s, String c, boolean local) {
        if (local) {
            // The false flag overwrites any existing content instead of appending.
            Gdx.files.local(s).writeString(c, false);
        } else {
            Gdx.files.external(s).writeString(c, false);
        }

    }

}
