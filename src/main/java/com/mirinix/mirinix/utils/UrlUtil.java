package com.mirinix.mirinix.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlUtil {
    public UrlUtil() {
    }

    public static final String getFileNameFromUrl(String filePath) {
        // Null or blank input is returned unchanged, and a path that ends in '/' gives null.
        if (filePath != null && !"".equalsIgnoreCase(filePath.trim())) {
            // The string is lower-cased before slicing, so the returned name is lower case.
            String filePathlowercase = filePath.toLowerCase();
            int lastindex = filePathlowercase.lastIndexOf("/");
            if (lastindex == filePath.length() - 1) {
                return null;
            } else {
                int frist_index = filePathlowercase.indexOf("?");
                if (frist_index > 0) {
                    // The name ends at the last '/' before the query; the query may hold '/' too.
                    filePath = decode(filePathlowercase.substring(filePathlowercase.lastIndexOf("/", frist_index) + 1, frist_index));
                } else {
                    filePath = decode(filePathlowercase.substring(lastindex + 1));
                }

                int filelength = filePath.length();
                if (filePath != null && filelength > 7) {
                    filePath = filePath.substring(filelength - 7);
                }

                return filePath;
            }
        } else {
            return filePath;
        }
    }

    public static String decode(String url) {
        try {
            return URLDecoder.decode(url, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String encode(String url, String encode) {
        if (url == null) {
            return url;
        } else {
            Pattern pattern = Pattern.compile("[\\u4e00-\\u9fa5]");
            Matcher matcher = pattern.matcher(url);

            // The matcher scans the original string, and replaceAll swaps every occurrence of a
            // found character at once, so later finds of the same character change nothing. An
            // unsupported charset leaves that character unchanged.
            while (matcher.find()) {
                String chinese = matcher.group();
                try {
                    url = url.replaceAll(chinese, URLEncoder.encode(chinese, encode));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            return url;
        }
    }

    public static String encodeGBK(String url) {
        return encode(url, "gbk");
    }

    public static String encodeUTF8(String url) {
        return encode(url, "utf-8");
    }
}
