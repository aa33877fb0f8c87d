// Stand-in for the totyu library's JSON accessor: a real HTTP call with HttpURLConnection and Gson.
package com.totyu.lib.communication.http;

import android.content.Context;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JSONAccessor {
    private static final Pattern UNSAFE = Pattern.compile("[^\\x21-\\x7e]+");

    public JSONAccessor(Context context, int mode) {
    }

    /** POSTs param as JSON (GET when null) and parses the reply into clazz; null on any failure. */
    public <T> T execute(String url, Object param, Class<T> clazz) {
        HttpURLConnection conn = null;
        try {
            Gson gson = new Gson();
            conn = (HttpURLConnection) new URL(target(url)).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            if (param != null) {
                byte[] body = gson.toJson(param).getBytes("UTF-8");
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
            }
            int code = conn.getResponseCode();
            if (code < 200 || code > 299) {
                return null;
            }
            Reader in = new InputStreamReader(conn.getInputStream(), "UTF-8");
            try {
                return gson.fromJson(in, clazz);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Puts the server of the system property "jsonaccessor.server" in place of the URL's scheme, host and port.
     * A path written with "//" goes there with one "/": the JDK server reads a leading "//" as a host and answers 400.
     */
    private static String target(String url) throws Exception {
        String server = System.getProperty("jsonaccessor.server");
        if (server != null && server.length() > 0) {
            int host = url.indexOf("://");
            host = host < 0 ? 0 : host + 3;
            int rest = host;
            while (rest < url.length() && "/?#".indexOf(url.charAt(rest)) < 0) {
                rest++;
            }
            url = server.replaceAll("/+$", "") + url.substring(rest).replaceFirst("^//+", "/");
        }
        Matcher m = UNSAFE.matcher(url);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(sb, URLEncoder.encode(m.group(), "UTF-8").replace("+", "%20"));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
