/*
 * Keeps the search history as one ';'-separated preference string, oldest entry first and newest
 * last. addItem rewrites the string so that the item appears only once, at the end. getItems
 * splits the string, and delete clears it.
 */
package com.mirinix.mirinix.db;

import com.mirinix.mirinix.utils.SharedPreferencesUtil;
import com.mirinix.mirinix.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchHistoryCache {
    private static String KEY = "SearchHistory";

    public static void addItem(String item) {
        String data = String.valueOf(SharedPreferencesUtil.getData(KEY, ""));
        if (StringUtil.isEmptyOrWhiteBlack(data)) {
            SharedPreferencesUtil.putData(KEY, item);

            return;
        }

        String[] array = data.split(";");
        String newData = "";
        // Earlier copies of the item are dropped, so searching again moves it to the end: "a;b;c"
        // plus "b" becomes "a;c;b".
        for (String temp : array) {
            if (item.equals(temp)) {
                continue;
            }

            if (StringUtil.isEmptyOrWhiteBlack(newData)) {
                newData = temp;
            } else {
                newData += ";" + temp;
            }
        }

        newData = StringUtil.isEmptyOrWhiteBlack(newData) ? item : newData + ";" + item;
        SharedPreferencesUtil.putData(KEY, newData);
    }

    public static void delete() {
        SharedPreferencesUtil.putData(KEY, "");
    }

    public static List<String> getItems() {
        String data = String.valueOf(SharedPreferencesUtil.getData(KEY, ""));
        if (StringUtil.isEmptyOrWhiteBlack(data)) {
            return new ArrayList<>();
        }

        // Arrays.asList returns a fixed-size list backed by the split array, so callers cannot add
        // or remove entries.
        return Arrays.asList(data.split(";"));
    }
}
