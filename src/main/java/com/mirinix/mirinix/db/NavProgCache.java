/*
 * Saves the navigation program list as one delimited preference string and rebuilds ColRes objects
 * from it. putData takes any entry of type "1" out of the list and stores its id as a separate
 * home program number. It joins the remaining entries as "id,name,type" records separated by ';'.
 * getNavProgs splits that string back into objects, and getHomeProgNo reads the separate value;
 * both getters fall back to built-in defaults when nothing is stored.
 */
package com.mirinix.mirinix.db;

import com.mirinix.mirinix.apis.entivity.ColRes;
import com.mirinix.mirinix.utils.SharedPreferencesUtil;
import com.mirinix.mirinix.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class NavProgCache {
    public static void putData(List<ColRes> navProgs) {
        if (navProgs == null) {
            return;
        }

        String data = "";
        for (ColRes navProg : navProgs) {
            // Type "1" entries are left out of the list; if several appear, the last one's id
            // becomes the stored home number.
            if ("1".equals(navProg.getType())) {
                SharedPreferencesUtil.putData("HomeProgNo", navProg.getId());

                continue;
            }

            // Reading the data back relies on id, name and type containing no ',' or ';'. Example:
            // the entries ("7","A","1") and ("8","B","2") store HomeProgNo "7" and NavProg
            // "8,B,2".
            String item = String.format("%s,%s,%s", navProg.getId(), navProg.getName(), navProg.getType());
            if (StringUtil.isEmptyOrWhiteBlack(data)) {
                data = item;
            } else {
                data += ";" + item;
            }
        }

        SharedPreferencesUtil.putData("NavProg", data);
    }

    public static String getHomeProgNo() {
        return String.valueOf(SharedPreferencesUtil.getData("HomeProgNo", "6000"));
    }

    public static List<ColRes> getNavProgs() {
        String data = String.valueOf(SharedPreferencesUtil.getData("NavProg", "60001,铃声,2;6002,视频铃声,9"));

        String[] array = data.split(";");
        if (array == null || array.length < 1) {
            return null;
        }

        List<ColRes> results = new ArrayList<>();
        for (String item : array) {
            String[] fields = item.split(",");
            // An empty stored string splits into one empty record, and this check skips it, so the
            // result is an empty list.
            if (fields == null || fields.length < 3) {
                continue;
            }

            ColRes colRes = new ColRes();
            colRes.setId(fields[0]);
            colRes.setName(fields[1]);
            colRes.setType(fields[2]);

            results.add(colRes);
        }

        return results;
    }
}
