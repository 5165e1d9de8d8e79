/*
 * Parses the server reply to a post request into the inherited status and info fields, and reports
 * whether both were read.
 */
package com.galnovik.whh.announce;

import com.galnovik.model.BaseJsonItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二手交易发布帖子反映的bean
 */
public class AnnounceSecondItems extends BaseJsonItem {

     @Override
     public boolean CreateFromJson(JSONObject jsonData) {
          // Stays false when either key is missing or status is not a number.
          boolean result = false;
          try {
               status = jsonData.getInt("status");
               info = jsonData.getString("info");
               result = true;
          } catch (JSONException e) {
               e.printStackTrace();
          }
          return result;
     }

}
