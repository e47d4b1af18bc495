/*
 * Models one purchasable item. amount is shown through getPrice, while label, notes and the
 * original price are read on demand by parsing the display string as JSON into GoodsExtra. Each
 * getter parses display again, so repeated calls repeat the parse.
 */
package com.tool.doodle.http.model;

import android.text.TextUtils;

import unnamed.JsonUtils;
import unnamed.Preconditions2;

public class GoodsResp {
    public String id;
    public String type;
    public String name;
    public String notes;
    public int amount;
    public String display;

    public int originPrice;

    public Boolean isdefault;

    public String getPrice(){
        // The int becomes a String through "" + amount before formatting, and the unit 元 is
        // appended.
        return Preconditions2.formatAmount("" + amount) + "元";
    }

    public static class GoodsExtra{
        public String label;
        public int price;
        public String notes;
    }

    public String getLabel(){
        // A display that is empty or does not start with "{" is treated as not JSON, so no parse
        // is attempted.
        if (TextUtils.isEmpty(display) || !display.startsWith("{")) {
            return "";
        }
        try {
            String label = ((GoodsExtra) JsonUtils.getInstance().fromJson(GoodsExtra.class, display)).label;
            // A missing label comes back as ""; getNotes below returns notes without this mapping.
            return label == null ? "" : label;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getNotes(){
        if (TextUtils.isEmpty(display) || !display.startsWith("{")) {
            return "";
        }
        try {
            return ((GoodsExtra) JsonUtils.getInstance().fromJson(GoodsExtra.class, display)).notes;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public int getOriginPrice(){
        if (TextUtils.isEmpty(display) || !display.startsWith("{")) {
            // -1 marks that there is no original price; getOriginPriceStr turns it into "".
            return -1;
        }
        try {
            return ((GoodsExtra) JsonUtils.getInstance().fromJson(GoodsExtra.class, display)).price;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public String getOriginPriceStr(){
        int originPrice = getOriginPrice();
        return originPrice == -1 ? "" : Preconditions2.formatAmount("" + originPrice) + "元";
    }
}
